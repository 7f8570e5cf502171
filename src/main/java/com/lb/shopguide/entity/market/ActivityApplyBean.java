/*
 * Read-only application record: an apply code and integer status, store and activity names, a
 * description picture, begin and end times, and a creation time.
 */
package com.lb.shopguide.entity.market;

public class ActivityApplyBean {

    private String applyCode;
    /**
     * Integer status whose meanings live outside this class; all times are kept as raw strings
     * with no parsing.
     */
    private int applyStatus;
    private String storeName;
    private String activityName;
    private String activityDescPic;
    private String actBeginTime;
    private String actEndTime;
    private String createTime;

    public String getApplyCode() {
        return applyCode;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityDescPic() {
        return activityDescPic;
    }

    public String getActBeginTime() {
        return actBeginTime;
    }

    public String getActEndTime() {
        return actEndTime;
    }

    public String getCreateTime() {
        return createTime;
    }
}
