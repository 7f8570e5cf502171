/*
 * Read-only holder for a boss activity entry's status, inner link and picture link; nothing in the
 * class assigns the fields.
 */
package com.lb.shopguide.entity;

public class BossActivityBean {

    private int activityStatus;
    private String innerUrl;
    private String picUrl;

    public int getActivityStatus() {
        return activityStatus;
    }

    public String getInnerUrl() {
        return innerUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
