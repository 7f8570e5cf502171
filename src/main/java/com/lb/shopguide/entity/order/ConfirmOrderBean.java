/*
 * Request data for confirming an order before it is submitted: the member code, the coupon and the
 * product list. It uses the same CommitGoodsBean list type as CommitOrderBean but has no payment,
 * message or channel fields.
 */
package com.lb.shopguide.entity.order;

import java.util.List;

/**
 * 功能：确认订单数据bean
 */

public class ConfirmOrderBean {

    private  String memberCode;
    private String couponId;//优惠券编码
    private List<CommitGoodsBean> productList;

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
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
}
