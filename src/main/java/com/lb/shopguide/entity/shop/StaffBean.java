/*
 * Holds one staff member's profile: a numeric id, real and nick names, a store code, a head
 * picture link, a type number, a mobile number and a staff code. Each field has one unchecked
 * getter and setter pair, and storeCode is the only field that refers to a store, as a plain
 * string.
 */
package com.lb.shopguide.entity.shop;

import java.io.Serializable;

/**
 * Description: 店员实体
 */
public class StaffBean implements Serializable {
    private int id;
    private String staffName;
    private String staffNickName;
    private String storeCode;
    private String staffHeadPicUrl;
    private int staffType; //胖员类型
    private String mobileNum;
    private String staffCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffNickName() {
        return staffNickName;
    }

    public void setStaffNickName(String staffNickName) {
        this.staffNickName = staffNickName;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStaffHeadPicUrl() {
        return staffHeadPicUrl;
    }

    /**
     * The parameter name differs, but the value goes into staffHeadPicUrl.
     */
    public void setStaffHeadPicUrl(String headUrlPath) {
        this.staffHeadPicUrl = headUrlPath;
    }

    public int getStaffType() {
        return staffType;
    }

    public void setStaffType(int staffType) {
        this.staffType = staffType;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    /**
     * Stores the mobile argument in mobileNum as given, with no format check.
     */
    public void setMobileNum(String mobile) {
        this.mobileNum = mobile;
    }

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }
}
