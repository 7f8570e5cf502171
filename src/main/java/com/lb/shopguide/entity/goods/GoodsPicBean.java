/*
 * Holds one product picture link.
 */
package com.lb.shopguide.entity.goods;

import java.io.Serializable;

public class GoodsPicBean implements Serializable {

    private String productPicUrl;

    public String getProductPicUrl() {
        return productPicUrl;
    }
}
