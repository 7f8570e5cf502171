/*
 * Non-serializable holder for one activity entry: its code, name, picture URL and link path. Each
 * is a String that stays null until its setter is called.
 */
package com.lb.shopguide.entity;

public class GuideActivityBean {
    private String activityCode;
    /**
     * Stored exactly as given; nothing here checks that it is a valid path or URL.
     */
    private String actLinkPath;
    private String activityName;
    private String actPicUrl;

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getActLinkPath() {
        return actLinkPath;
    }

    public void setActLinkPath(String actLinkPath) {
        this.actLinkPath = actLinkPath;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActPicUrl() {
        return actPicUrl;
    }

    public void setActPicUrl(String actPicUrl) {
        this.actPicUrl = actPicUrl;
    }
}
