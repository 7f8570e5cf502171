/*
 * Serializable record of a merchant profile: name, person in charge, contact mobile, payee account
 * and real name, login user name, region, address, balance and store counts. Every field,
 * including the balance and the counts, is a String. Any arithmetic therefore needs parsing first
 * and must cope with null or non-numeric text.
 */
package com.lb.shopguide.entity;

import java.io.Serializable;

public class MerchantBean implements Serializable{
    private String merchantName;
    private String chargeMan;
    private String mobileNum;
    /**
     * These are the same two payee fields as in AlipayAccountBean, but the beans hold separate
     * copies, so changing one does not update the other.
     */
    private String receiveAccount;
    private String receiveTrueName;
    private String userName;
    /**
     * Province, city and district are separate strings, and nothing here combines them with
     * connectAddress into one line.
     */
    private String province;
    private String city;
    private String district;
    private String connectAddress;
    /**
     * Kept as a String: Float.parseFloat throws NullPointerException on null and
     * NumberFormatException on non-numeric text.
     */
    private String accountBalance;
    /**
     * Both storeNum and actualStoreSum are counts kept as Strings; nothing here compares one with
     * the other.
     */
    private String storeNum;
    private String actualStoreSum;

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getChargeMan() {
        return chargeMan;
    }

    public void setChargeMan(String chargeMan) {
        this.chargeMan = chargeMan;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getReceiveAccount() {
        return receiveAccount;
    }

    public void setReceiveAccount(String receiveAccount) {
        this.receiveAccount = receiveAccount;
    }

    public String getReceiveTrueName() {
        return receiveTrueName;
    }

    public void setReceiveTrueName(String receiveTrueName) {
        this.receiveTrueName = receiveTrueName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getConnectAddress() {
        return connectAddress;
    }

    public void setConnectAddress(String connectAddress) {
        this.connectAddress = connectAddress;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(String storeNum) {
        this.storeNum = storeNum;
    }

    public String getActualStoreSum() {
        return actualStoreSum;
    }

    public void setActualStoreSum(String actualStoreSum) {
        this.actualStoreSum = actualStoreSum;
    }
}
