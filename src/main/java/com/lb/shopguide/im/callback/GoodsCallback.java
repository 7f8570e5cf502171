/*
 * Single-method callback that receives the list of goods chosen in a chat.
 */
package com.lb.shopguide.im.callback;

import com.lb.shopguide.entity.goods.GoodsInListBean;

import java.util.List;

/**
 * 聊天中选择商品后的回调
 */
public interface GoodsCallback {

    void onGoodsSelected(List<GoodsInListBean> goodsList);
}
