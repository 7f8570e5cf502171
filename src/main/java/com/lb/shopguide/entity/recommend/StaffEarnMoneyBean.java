/*
 * Read-only record of a staff member's name, avatar URL and bonus amount, with the amount kept as
 * a string.
 */
package com.lb.shopguide.entity.recommend;

public class StaffEarnMoneyBean {

    private String staffName;
    private String staffHeadPicUrl;
    private String bonusMoney;

    public String getStaffName() {
        return staffName;
    }

    public String getStaffHeadPicUrl() {
        return staffHeadPicUrl;
    }

    public String getBonusMoney() {
        return bonusMoney;
    }
}
