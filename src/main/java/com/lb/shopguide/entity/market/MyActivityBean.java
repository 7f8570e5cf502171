/*
 * Read-only activity entry tied to an apply code, with a status, store and activity names, two
 * picture fields, begin and end times, and a newness flag.
 */
package com.lb.shopguide.entity.market;

public class MyActivityBean {

    private String applyCode;
    /**
     * Integer status; its set of values is defined outside this class.
     */
    private int activityStatus;
    private String storeName;
    private String activityName;
    private String activityPic;
    private String activityDescPic;
    private String actBeginTime;
    private String actEndTime;
    /**
     * Stays false when nothing fills it.
     */
    private boolean newActivityFlag;

    public String getApplyCode() {
        return applyCode;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityPic() {
        return activityPic;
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

    public boolean isNewActivityFlag() {
        return newActivityFlag;
    }
}
