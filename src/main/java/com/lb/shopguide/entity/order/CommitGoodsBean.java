/*
 * Line item for an order submission: product code, quantity, SKU code and discount price, set
 * through setters and exposing no getters.
 */
package com.lb.shopguide.entity.order;

public class CommitGoodsBean {

    private String productCode;
    private int productSum;
    private String skuCode;
    /**
     * Price kept as a string, so no rounding or arithmetic happens in this class.
     */
    private String discountPrice;

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductSum(int productSum) {
        this.productSum = productSum;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }
}
