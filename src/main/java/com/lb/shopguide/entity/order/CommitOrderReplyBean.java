/*
 * Order-submission reply holding order number, total amount, pay mode, a pay QR code string and a
 * pay flag, Serializable as a whole.
 */
package com.lb.shopguide.entity.order;

import java.io.Serializable;

public class CommitOrderReplyBean implements Serializable {

    private String orderNum;
    private float orderTotalMoney;
    private String payMode;
    /**
     * payQrCode and payFlag have getters but no setters, unlike the fields above.
     */
    private String payQrCode;
    private boolean payFlag;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public float getOrderTotalMoney() {
        return orderTotalMoney;
    }

    public void setOrderTotalMoney(float orderTotalMoney) {
        this.orderTotalMoney = orderTotalMoney;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getPayQrCode() {
        return payQrCode;
    }

    public boolean isPayFlag() {
        return payFlag;
    }
}
