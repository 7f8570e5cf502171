/*
 * Holds a product's code, name, picture URL and price for a goods chat message; the values are set
 * once in the constructor and only read afterwards, with MsgViewHolderGoods showing them and
 * posting the code when the message is tapped.
 */
package com.lb.shopguide.im.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 聊天中的商品消息
 */
public class GoodsAttachment implements MsgAttachment {

    private String productCode;
    private String productName;
    private String productPicUrl;
    private String price;

    public GoodsAttachment(String productCode, String productName, String productPicUrl, String price) {
        this.productCode = productCode;
        this.productName = productName;
        this.productPicUrl = productPicUrl;
        this.price = price;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public String getPrice() {
        return price;
    }
}
