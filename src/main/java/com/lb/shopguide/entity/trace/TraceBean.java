/*
 * Carries seven independent string codes, among them a device id and a product code and type, as a
 * plain mutable bean. Each field has a matching getter and setter that read or replace it
 * directly, with no checks or conversion. No field depends on another, so they can be set in any
 * order.
 */
package com.lb.shopguide.entity.trace;

/**
 * No constructor is declared, so the implicit no-argument one leaves all seven fields null until
 * their setters run, and getters return null until then.
 */
public class TraceBean {

    /**
     * xdCode : string
     * ydCode : string
     * tsActivityCode : string
     * relBusinessCode : string
     * productCode : string
     * productType : string
     * deviceId : string
     */

    private String xdCode;
    private String ydCode;
    private String tsActivityCode;
    private String relBusinessCode;
    private String productCode;
    private String productType;
    private String deviceId;

    public String getXdCode() {
        return xdCode;
    }

    public void setXdCode(String xdCode) {
        this.xdCode = xdCode;
    }

    public String getYdCode() {
        return ydCode;
    }

    public void setYdCode(String ydCode) {
        this.ydCode = ydCode;
    }

    public String getTsActivityCode() {
        return tsActivityCode;
    }

    public void setTsActivityCode(String tsActivityCode) {
        this.tsActivityCode = tsActivityCode;
    }

    public String getRelBusinessCode() {
        return relBusinessCode;
    }

    public void setRelBusinessCode(String relBusinessCode) {
        this.relBusinessCode = relBusinessCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
