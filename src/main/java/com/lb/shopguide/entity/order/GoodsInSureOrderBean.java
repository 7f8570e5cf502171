/*
 * Read-only goods line for order confirmation: product and SKU codes, name, color picture URL,
 * color, size, price and discount price strings, and quantity. It is Serializable, so default Java
 * serialization writes all of these fields.
 */
package com.lb.shopguide.entity.order;

import java.io.Serializable;

public class GoodsInSureOrderBean implements Serializable {

    private String productCode;
    private String skuCode;
    private String productName;
    private String colorPicUrl;
    private String color;
    private String size;
    private String price;
    private String discountPrice;
    /**
     * Quantity is an int while both prices stay strings.
     */
    private int productSum;

    public String getProductCode() {
        return productCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getColorPicUrl() {
        return colorPicUrl;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public int getProductSum() {
        return productSum;
    }
}
