/*
 * Wraps the GoodsInListBean given at construction and returns that same reference from its getter;
 * the setter can replace it later, and null passes through unchanged.
 */
package com.lb.shopguide.event.guide;

import com.lb.shopguide.entity.goods.GoodsInListBean;

public class SelectGoodsEvent {

    private GoodsInListBean goodsInListBean;

    public SelectGoodsEvent(GoodsInListBean goodsInListBean) {
        this.goodsInListBean = goodsInListBean;
    }

    public GoodsInListBean getGoodsInListBean() {
        return goodsInListBean;
    }

    public void setGoodsInListBean(GoodsInListBean goodsInListBean) {
        this.goodsInListBean = goodsInListBean;
    }
}
