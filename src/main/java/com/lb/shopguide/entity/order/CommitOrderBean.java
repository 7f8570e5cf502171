/*
 * Collects the parameters of a submit-order request: member, payment mode, message, channel,
 * coupon, the product list and the quick-purchase pair. Every setter stores its value as given
 * with no checks. Fields that are never set stay null, and the quick-purchase flag stays false.
 */
package com.lb.shopguide.entity.order;

import java.util.List;

/**
 * 功能：提交订单请求参数
 */

public class CommitOrderBean {

    private String memberCode;//会员编码
    private String payMode;//支付方式
    private String leaveMessage;//订单留言

    private String appEntranceType;//订单渠道

    private String couponId;//优惠券ID

    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes made to
     * that list also show up in this request.
     */
    private List<CommitGoodsBean> productList;//商品列表

    /**
     * isQuickCash and quickCashMoney belong together. The amount is held as a string, so
     * formatting and parsing it are left to whoever fills or reads this bean.
     */
    private boolean isQuickCash;//是否是快购
    private String quickCashMoney;//快购金额

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getLeaveMessage() {
        return leaveMessage;
    }

    public void setLeaveMessage(String leaveMessage) {
        this.leaveMessage = leaveMessage;
    }

    public String getAppEntranceType() {
        return appEntranceType;
    }

    public void setAppEntranceType(String appEntranceType) {
        this.appEntranceType = appEntranceType;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public List<CommitGoodsBean> getProductList() {
        return productList;
    }

    public void setProductList(List<CommitGoodsBean> productList) {
        this.productList = productList;
    }

    public boolean isQuickCash() {
        return isQuickCash;
    }

    public void setQuickCash(boolean quickCash) {
        isQuickCash = quickCash;
    }

    public String getQuickCashMoney() {
        return quickCashMoney;
    }

    public void setQuickCashMoney(String quickCashMoney) {
        this.quickCashMoney = quickCashMoney;
    }
}
