/*
 * Serializable profile of one staff member: staff and store codes, names, picture, logo and QR
 * URLs, mobile number, status, type, monthly sales and wallet balance. The status and type are
 * bare ints whose codes appear only in the field comments. The two money values use different
 * types: monthlySales is a float and accountBalance is a String.
 */
package com.lb.shopguide.entity;

import java.io.Serializable;

public class UserBean implements Serializable {
    private String staffCode;
    private String storeCode;
    private String mobileNum;
    private String staffNickName;
    private String staffHeadPicUrl;
    private String staffName;
    private String storeName;
    private String storeLogoUrl;
    /**
     * Stored as given; nothing here builds or checks the QR link.
     */
    private String qrUrl;
    /**
     * An unset bean reads 0, which is not the normal value 2.
     */
    private int staffStatus;//简拓状态 2为正常状态
    /**
     * An unset bean reads 0, outside the listed range of 6 to 9, so a switch on this needs a
     * default branch.
     */
    private int staffType;//用户类型（6-普通简拓,7-优市服务简拓,8-超级简拓,9-测试简拓）
    /**
     * A float holds amounts only approximately, so totals built from many such values can drift by
     * small fractions.
     */
    private float monthlySales;//月度销售额
    /**
     * Kept as a String, as in MerchantBean, so it cannot be combined with monthlySales without
     * parsing, which throws on null or non-numeric text.
     */
    private String accountBalance;//钱包账户余额

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStaffNickName() {
        return staffNickName;
    }

    public void setStaffNickName(String staffNickName) {
        this.staffNickName = staffNickName;
    }

    public String getStaffHeadPicUrl() {
        return staffHeadPicUrl;
    }

    public void setStaffHeadPicUrl(String staffHeadPicUrl) {
        this.staffHeadPicUrl = staffHeadPicUrl;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public int getStaffStatus() {
        return staffStatus;
    }

    public void setStaffStatus(int staffStatus) {
        this.staffStatus = staffStatus;
    }

    public int getStaffType() {
        return staffType;
    }

    public void setStaffType(int staffType) {
        this.staffType = staffType;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public float getMonthlySales() {
        return monthlySales;
    }

    public void setMonthlySales(float monthlySales) {
        this.monthlySales = monthlySales;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    public String getStoreLogoUrl() {
        return storeLogoUrl;
    }

    public void setStoreLogoUrl(String storeLogoUrl) {
        this.storeLogoUrl = storeLogoUrl;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }
}
