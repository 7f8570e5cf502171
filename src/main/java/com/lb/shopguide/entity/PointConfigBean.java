/*
 * Read-only store point setting: id, store code, name, logo link and an int money value; unset
 * numbers read as 0.
 */
package com.lb.shopguide.entity;

public class PointConfigBean {

    private int msrId;
    private String storeCode;
    private String storeName;
    private String storeLogoUrl;
    private int money;

    public int getMsrId() {
        return msrId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogoUrl() {
        return storeLogoUrl;
    }

    public int getMoney() {
        return money;
    }
}
