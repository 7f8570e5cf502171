/*
 * Bundles a store's sales chart with two comparison figures, one against last month and one
 * against last year. The comparisons are strings, so any sign and percent formatting arrives ready
 * to show and nothing here parses it. The chart is a PerformanceBean that stays null until it is
 * set.
 */
package com.lb.shopguide.ui.view.chart.entity;

/**
 * 销量图表
 */

public class StoreSaleBean {
    private String compareLastMonthPercent;
    private String compareLastYearPercent;
    private PerformanceBean storeSaleCountData;

    public String getCompareLastMonthPercent() {
        return compareLastMonthPercent;
    }

    public void setCompareLastMonthPercent(String compareLastMonthPercent) {
        this.compareLastMonthPercent = compareLastMonthPercent;
    }

    public String getCompareLastYearPercent() {
        return compareLastYearPercent;
    }

    public void setCompareLastYearPercent(String compareLastYearPercent) {
        this.compareLastYearPercent = compareLastYearPercent;
    }

    public PerformanceBean getStoreSaleCountData() {
        return storeSaleCountData;
    }

    public void setStoreSaleCountData(PerformanceBean storeSaleCountData) {
        this.storeSaleCountData = storeSaleCountData;
    }
}
