/*
 * Order counts for today, week, month and overall, plus two per-month series left as raw Gson
 * JsonArray values.
 */
package com.lb.shopguide.entity;

import com.google.gson.JsonArray;

public class GuidePerformanceBean {

    private int todayOrderCount;
    private int weekOrderCount;
    private int monthOrderCount;
    private int totalOrderCount;
    /**
     * Kept as JsonArray, so the element shape is decided by whoever reads it; nothing here
     * converts the entries.
     */
    private JsonArray monthsOrderList;
    private JsonArray monthsMemberList;

    public int getTodayOrderCount() {
        return todayOrderCount;
    }

    public int getWeekOrderCount() {
        return weekOrderCount;
    }

    public int getMonthOrderCount() {
        return monthOrderCount;
    }

    public int getTotalOrderCount() {
        return totalOrderCount;
    }

    public JsonArray getMonthsOrderList() {
        return monthsOrderList;
    }

    public JsonArray getMonthsMemberList() {
        return monthsMemberList;
    }
}
