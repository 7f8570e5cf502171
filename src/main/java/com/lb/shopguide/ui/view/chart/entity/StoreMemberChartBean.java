/*
 * Holds store-level member data: the total member count, the members new this month, and a
 * PerformanceBean with the member scale chart. Unlike MemberChartBean it has no active count or
 * percentage. Accessors are direct, so unset ints read as 0.
 */
package com.lb.shopguide.ui.view.chart.entity;

/**
 * 会员数:总会员和新增会员
 * 会员质量:类型分布
 */

public class StoreMemberChartBean {
    private int totalMemberNum;
    private int curNewMonthMemberNum;
    private PerformanceBean memberScale;

    public int getTotalMemberNum() {
        return totalMemberNum;
    }

    public void setTotalMemberNum(int totalMemberNum) {
        this.totalMemberNum = totalMemberNum;
    }

    public int getCurNewMonthMemberNum() {
        return curNewMonthMemberNum;
    }

    public void setCurNewMonthMemberNum(int curNewMonthMemberNum) {
        this.curNewMonthMemberNum = curNewMonthMemberNum;
    }

    public PerformanceBean getMemberScale() {
        return memberScale;
    }

    public void setMemberScale(PerformanceBean memberScale) {
        this.memberScale = memberScale;
    }
}
