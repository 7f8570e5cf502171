/*
 * One SKU: color, size, color picture, price, discount price, stock count and a default flag.
 */
package com.lb.shopguide.entity.goods;

import java.io.Serializable;

public class SkuBean implements Serializable {

    private String skuCode;
    private String color;
    private String size;
    private String colorPicUrl;
    private float price;
    /**
     * The only field callers can change after creation.
     */
    private float discountPrice;
    /**
     * Stock count; an unset value reads as 0.
     */
    private int storeSum;
    private boolean isDefault;

    public String getSkuCode() {
        return skuCode;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public String getColorPicUrl() {
        return colorPicUrl;
    }

    public float getPrice() {
        return price;
    }

    public float getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(float discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getStoreSum() {
        return storeSum;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
