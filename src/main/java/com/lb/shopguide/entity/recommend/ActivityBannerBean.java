/*
 * Holds one activity banner entry as plain mutable state: a code, a picture URL, a link path, a
 * status number and a pair of target and completed counts. Each field is read and written only
 * through its own getter and setter, with no checks, so unset strings are null and unset numbers
 * are 0.
 */
package com.lb.shopguide.entity.recommend;

/**
 * Description: 活动跑马灯数据
 */
public class ActivityBannerBean {

    /** 活动状态:活动正进行中 */
    public static final int ACTIVITY_RUNNING = 1;
    /** 活动状态:显示活动数据 */
    public static final int ACTIVITY_SHOW_DATA = 2;
    //活动编码
    private String activityCode;
    //活动图片地址
    private String sbActPicUrl;
    //活动跳转地址
    private String actLinkPath;
    //活动状态1：显示活动进度条（商品）；2：显示活动的数据
    private int activityStatus;
    //胖员达标默认数值
    private int actPercentNum;
    //胖员当前已完成数值
    private int currentActPercentNum;

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getSbActPicUrl() {
        return sbActPicUrl;
    }

    public void setSbActPicUrl(String sbActPicUrl) {
        this.sbActPicUrl = sbActPicUrl;
    }

    public String getActLinkPath() {
        return actLinkPath;
    }

    public void setActLinkPath(String actLinkPath) {
        this.actLinkPath = actLinkPath;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    /**
     * Any int is stored as given; the two status constants are not enforced, and the default 0
     * matches neither of them.
     */
    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public int getActPercentNum() {
        return actPercentNum;
    }

    public void setActPercentNum(int actPercentNum) {
        this.actPercentNum = actPercentNum;
    }

    public int getCurrentActPercentNum() {
        return currentActPercentNum;
    }

    /**
     * Not clamped against actPercentNum, so a current value of 120 with a target of 100 is kept
     * unchanged.
     */
    public void setCurrentActPercentNum(int currentActPercentNum) {
        this.currentActPercentNum = currentActPercentNum;
    }
}
