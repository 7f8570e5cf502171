/*
 * Read-only store detail: id, names, contact number, post code, logo link and an address split
 * over four fields.
 */
package com.lb.shopguide.entity;

public class StoreDetailBean {

    /**
     * Getters return the stored values as they are; an unset String is null and an unset id is 0.
     */
    private int id;
    private String storeCode;
    private String storeName;
    private String mobileNum;
    private String postCode;
    private String storeLogoUrl;
    private String userName;
    private String province;
    private String city;
    private String district;
    private String connectAddress;

    public int getId() {
        return id;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getStoreLogoUrl() {
        return storeLogoUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getConnectAddress() {
        return connectAddress;
    }
}
