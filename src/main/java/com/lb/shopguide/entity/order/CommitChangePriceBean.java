/*
 * Request data for confirming a price change on one order: the order detail code and the discount
 * amount after the change. Neither setter validates its value, and discountPrice is 0 until it is
 * set.
 */
package com.lb.shopguide.entity.order;

/**
 * 功能：确认改价订单
 */

public class CommitChangePriceBean {

    private String orderDetailCode;//此次改价的订单编码
    private float discountPrice;//改价后订单优惠的金额

    public String getOrderDetailCode() {
        return orderDetailCode;
    }

    public void setOrderDetailCode(String orderDetailCode) {
        this.orderDetailCode = orderDetailCode;
    }

    public float getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(float discountPrice) {
        this.discountPrice = discountPrice;
    }

}
