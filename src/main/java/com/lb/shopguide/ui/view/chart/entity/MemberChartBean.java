/*
 * Holds the figures for a member chart: counts of total, new and active members, an active
 * percentage stored as ready-made text, and a nested PerformanceBean with the member quality
 * chart. Accessors read and write the fields directly with no checks, so an unset count reads as 0
 * and an unset percentage or chart reads as null.
 */
package com.lb.shopguide.ui.view.chart.entity;

/**
 * 会员:总会员,新增会员,活跃会员,类型分布
 */

public class MemberChartBean {
    private int totalMemberNum; //会员总数
    private int newMemberNum;  //新增会员
    private int activeMemberNum; //活跃会员数
    /**
     * Stored separately from activeMemberNum; nothing here derives one from the other or limits
     * its values.
     */
    private int activeFlag; //活跃会员
    private String activePercent;//活跃度  活跃会员百分比
    private PerformanceBean memberQuality;

    public int getTotalMemberNum() {
        return totalMemberNum;
    }

    public void setTotalMemberNum(int totalMemberNum) {
        this.totalMemberNum = totalMemberNum;
    }

    public int getNewMemberNum() {
        return newMemberNum;
    }

    public void setNewMemberNum(int newMemberNum) {
        this.newMemberNum = newMemberNum;
    }

    public int getActiveMemberNum() {
        return activeMemberNum;
    }

    public void setActiveMemberNum(int activeMemberNum) {
        this.activeMemberNum = activeMemberNum;
    }

    public int getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
    }

    public String getActivePercent() {
        return activePercent;
    }

    public void setActivePercent(String activePercent) {
        this.activePercent = activePercent;
    }

    public PerformanceBean getMemberQuality() {
        return memberQuality;
    }

    public void setMemberQuality(PerformanceBean memberQuality) {
        this.memberQuality = memberQuality;
    }
}
