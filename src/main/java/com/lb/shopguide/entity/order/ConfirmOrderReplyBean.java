/*
 * Holds the reply to an order confirmation: the product total, the discount and the list of priced
 * products. Because it is Serializable it can be put into an Intent or Bundle extra. Java
 * serialization writes the list along with the bean, so this only succeeds when the
 * GoodsInSureOrderBean elements are serializable as well.
 */
package com.lb.shopguide.entity.order;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：确认订单返回bean
 */

public class ConfirmOrderReplyBean implements Serializable{

    private String productTotalMoney;//产品金额
    private String productDiscountMoney;//优惠金额

    private List<GoodsInSureOrderBean> productList;//商品列表

    public List<GoodsInSureOrderBean> getProductList() {
        return productList;
    }

    public void setProductList(List<GoodsInSureOrderBean> productList) {
        this.productList = productList;
    }

    public String getProductDiscountMoney() {
        return productDiscountMoney;
    }

    public void setProductDiscountMoney(String productDiscountMoney) {
        this.productDiscountMoney = productDiscountMoney;
    }

    public String getProductTotalMoney() {
        return productTotalMoney;
    }

    public void setProductTotalMoney(String productTotalMoney) {
        this.productTotalMoney = productTotalMoney;
    }
}
