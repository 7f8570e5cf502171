/*
 * Holds one store's profile: a numeric id, name, mobile number, contact address, logo link and
 * store code, each behind an unchecked getter and setter pair. It implements Serializable, and all
 * its fields are primitives or Strings.
 */
package com.lb.shopguide.entity.shop;

import java.io.Serializable;

/**
 * Description: 门店实体
 */
public class StoreBean implements Serializable  {
    private int id;
    private String storeName;
    private String mobileNum;
    private String connectAddress;
    private String storeLogoUrl;
    private String storeCode;

    public int getId() {
        return id;
    }

    /**
     * The id defaults to 0 when never set, so an id of 0 cannot be told apart from an unset one
     * here.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getConnectAddress() {
        return connectAddress;
    }

    public void setConnectAddress(String connectAddress) {
        this.connectAddress = connectAddress;
    }

    public String getStoreLogoUrl() {
        return storeLogoUrl;
    }

    public void setStoreLogoUrl(String storeLogoUrl) {
        this.storeLogoUrl = storeLogoUrl;
    }

    public String getStoreCode() {
        return storeCode;
    }

    /**
     * Accepts any string; nothing here checks it against the storeCode held by StaffBean.
     */
    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }
}
