/*
 * Read-only coupon record; quotas and times are kept as the strings received, so any arithmetic or
 * date handling is left to callers.
 */
package com.lb.shopguide.entity;

public class CouponBean {

    /**
     * typeCode is the numeric type while typeName holds its text; nothing here ties the two
     * together.
     */
    private int couponId;
    private int typeCode;
    private String typeName;
    private String storeName;
    private String discountQuota;
    private String moneyQuota;
    private String deductQuota;
    private String useDesc;
    private String startTime;
    private String endTime;

    public int getCouponId() {
        return couponId;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getDiscountQuota() {
        return discountQuota;
    }

    public String getMoneyQuota() {
        return moneyQuota;
    }

    public String getDeductQuota() {
        return deductQuota;
    }

    public String getUseDesc() {
        return useDesc;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
