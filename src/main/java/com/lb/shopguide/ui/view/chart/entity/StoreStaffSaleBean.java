/*
 * Carries staff sales for a store: the counts of shop guides and shop owners as ints, plus a
 * PerformanceBean chart of staff sale counts. Fields are written and read directly, so unset
 * counts read as 0 and an unset chart reads as null.
 */
package com.lb.shopguide.ui.view.chart.entity;

/**
 * 员工销量
 */

public class StoreStaffSaleBean {
    private int shopGuideCount;
    private int shopOwnerCount;
    private PerformanceBean storeStaffSaleCountData;

    public int getShopGuideCount() {
        return shopGuideCount;
    }

    public void setShopGuideCount(int shopGuideCount) {
        this.shopGuideCount = shopGuideCount;
    }

    public int getShopOwnerCount() {
        return shopOwnerCount;
    }

    public void setShopOwnerCount(int shopOwnerCount) {
        this.shopOwnerCount = shopOwnerCount;
    }

    public PerformanceBean getStoreStaffSaleCountData() {
        return storeStaffSaleCountData;
    }

    public void setStoreStaffSaleCountData(PerformanceBean storeStaffSaleCountData) {
        this.storeStaffSaleCountData = storeStaffSaleCountData;
    }
}
