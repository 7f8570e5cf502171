/*
 * Immutable event carrying one product code string, set once at construction.
 */
package com.lb.shopguide.event.guide;

public class OnMessageGoodsClickEvent {

    private String productCode;

    public OnMessageGoodsClickEvent(String productCode) {
        this.productCode = productCode;
    }

    public String getProductCode() {
        return productCode;
    }
}
