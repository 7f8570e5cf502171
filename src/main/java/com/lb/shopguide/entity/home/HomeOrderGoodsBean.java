/*
 * Read-only ordered product line; price is kept as a String, so it is shown as received and not
 * used in arithmetic here.
 */
package com.lb.shopguide.entity.home;

public class HomeOrderGoodsBean {

    private String productName;
    private String productPicUrl;
    private String color;
    private String size;
    private String price;

    public String getProductName() {
        return productName;
    }

    public String getProductPicUrl() {
        return productPicUrl;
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
}
