/*
 * Has the same three fields and accessors as StoreSaleBean: the month and year comparison
 * percentages as text, plus a PerformanceBean of store sale counts. The two classes share no
 * common type, so one cannot be passed where the other is expected without copying the fields.
 */
package com.lb.shopguide.ui.view.chart.entity;

public class StoreSaleDataBean {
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
