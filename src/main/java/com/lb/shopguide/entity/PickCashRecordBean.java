/*
 * One withdrawal record: payee account, time, amount, service fee and status code.
 */
package com.lb.shopguide.entity;

public class PickCashRecordBean {
    private String receiveAccount;	//收款人账号
    private String pickTime;
    /**
     * The amount and the fee are both Strings, so subtracting the fee needs parsing first; no net
     * figure is stored.
     */
    private String pickCash;
    /**
     * A bare int status with no constants in this class; it reads 0 when unset.
     */
    private int pickStatus;
    private String pickServiceFee;

    public String getReceiveAccount() {
        return receiveAccount;
    }

    public void setReceiveAccount(String receiveAccount) {
        this.receiveAccount = receiveAccount;
    }

    public String getPickTime() {
        return pickTime;
    }

    public void setPickTime(String pickTime) {
        this.pickTime = pickTime;
    }

    public String getPickCash() {
        return pickCash;
    }

    public void setPickCash(String pickCash) {
        this.pickCash = pickCash;
    }

    public int getPickStatus() {
        return pickStatus;
    }

    public void setPickStatus(int pickStatus) {
        this.pickStatus = pickStatus;
    }

    public String getPickServiceFee() {
        return pickServiceFee;
    }

    public void setPickServiceFee(String pickServiceFee) {
        this.pickServiceFee = pickServiceFee;
    }
}
