/*
 * Serializable record of one store: its codes, name, logo, contact person and phone, address,
 * postcode, coordinates, score, open state and two flags. SHOP_SHUT_UP and SHOP_OPEN name the
 * storeStatus values 0 and 1. The field itself is a free int, so any other number is stored as
 * given.
 */
package com.lb.shopguide.entity;

import java.io.Serializable;

public class ShopBean implements Serializable {
    /**
     * A new ShopBean reads storeStatus 0, which equals SHOP_SHUT_UP until a status is set.
     */
    public static final int SHOP_SHUT_UP = 0;
    public static final int SHOP_OPEN = 1;
    /**
     * "connectAddress"    :    关联地址
     * "score"    :    87,    #店铺评分分数
     * "mobileNum"    :    手机号码
     * "storeStatus"    :    1    #开店状态
     */
    private long score;
    /**
     * Compare against SHOP_OPEN or SHOP_SHUT_UP rather than raw numbers; the setter accepts any
     * int, such as 2, without complaint.
     */
    private int storeStatus;
    private String officeNum;
    private String appUserCode;
    private String chargeMan;
    private String memberCode;
    private String storeCode;
    private String storeName;
    /**
     * Kept as a String so that leading zeros survive, which a numeric type would drop.
     */
    private String postCode;
    private String storeLogoUrl;
    private String merchantCode;
    private String connectAddress;
    /**
     * The accessors are isActiveMember and setActiveMember; the is-prefixed field name is hidden
     * behind the bean property activeMember.
     */
    private boolean isActiveMember;
    private String mobileNum;
    /**
     * Longitude and latitude are Strings, so distance maths needs Double.parseDouble, which throws
     * on null or non-numeric text.
     */
    private String longitude;
    private String latitude;
    /**
     * The accessors are isEmptyShop and setEmptyShop, exposing the property emptyShop; the field
     * defaults to false.
     */
    private boolean isEmptyShop;

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getStoreLogoUrl() {
        return storeLogoUrl;
    }

    public void setStoreLogoUrl(String storeLogoUrl) {
        this.storeLogoUrl = storeLogoUrl;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getChargeMan() {
        return chargeMan;
    }

    public void setChargeMan(String chargeMan) {
        this.chargeMan = chargeMan;
    }

    public String getAppUserCode() {
        return appUserCode;
    }

    public void setAppUserCode(String appUserCode) {
        this.appUserCode = appUserCode;
    }

    public String getOfficeNum() {
        return officeNum;
    }

    public void setOfficeNum(String officeNum) {
        this.officeNum = officeNum;
    }

    public int getStoreStatus() {
        return storeStatus;
    }

    public void setStoreStatus(int storeStatus) {
        this.storeStatus = storeStatus;
    }

    public long getScore() {
        return score;
    }

    /**
     * Score is a long, so only whole numbers are kept; a value such as 87 fits, but a fraction
     * cannot be stored.
     */
    public void setScore(long score) {
        this.score = score;
    }

    public String getConnectAddress() {
        return connectAddress;
    }

    public void setConnectAddress(String connectAddress) {
        this.connectAddress = connectAddress;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public boolean isActiveMember() {
        return isActiveMember;
    }

    public void setActiveMember(boolean activeMember) {
        isActiveMember = activeMember;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public boolean isEmptyShop() {
        return isEmptyShop;
    }

    public void setEmptyShop(boolean emptyShop) {
        isEmptyShop = emptyShop;
    }
}
