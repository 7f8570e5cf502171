/*
 * Wraps the GoodsDetailBean given at construction and returns that same reference from its getter;
 * the setter can replace it later, and null passes through unchanged.
 */
package com.lb.shopguide.event.guide;

import com.lb.shopguide.entity.goods.GoodsDetailBean;

public class SelectGoodsSkuEvent {

    private GoodsDetailBean goodsDetailBean;

    public SelectGoodsSkuEvent(GoodsDetailBean goodsDetailBean) {
        this.goodsDetailBean = goodsDetailBean;
    }

    public GoodsDetailBean getGoodsDetailBean() {
        return goodsDetailBean;
    }

    public void setGoodsDetailBean(GoodsDetailBean goodsDetailBean) {
        this.goodsDetailBean = goodsDetailBean;
    }
}
