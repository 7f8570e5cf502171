/*
 * Renders a goods chat message by reusing the goods-management list item layout:
 * inflateContentView finds the views once and hides two parts the chat item does not use,
 * bindContentView fills them from the message's GoodsAttachment, and a tap posts the product code
 * on EventBus for whichever subscriber opens the details.
 */
package com.lb.shopguide.im.session.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lb.shopguide.R;
import com.lb.shopguide.event.guide.OnMessageGoodsClickEvent;
import com.lb.shopguide.im.session.extension.GoodsAttachment;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品消息：点击打开商品详情
 */
public class MsgViewHolderGoods extends MsgViewHolderBase {

    private ImageView ivProduct;
    private TextView tvProductName;
    private TextView tvPrice;

    @Override
    protected int getContentResId() {
        return R.layout.item_goods_management;
    }

    @Override
    protected void inflateContentView() {
        ivProduct = findViewById(R.id.iv_product);
        tvProductName = findViewById(R.id.tv_product_name);
        tvPrice = findViewById(R.id.tv_price);
        findViewById(R.id.layout_shader).setVisibility(View.GONE);
        findViewById(R.id.tv_distribute_mode).setVisibility(View.GONE);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes the message's attachment is a GoodsAttachment; the price string is
        // shown after a ￥ sign, so "99.00" becomes ￥99.00.
        GoodsAttachment attachment = (GoodsAttachment) message.getAttachment();
        ImageLoaderUtils.displayRound(context, ivProduct, attachment.getProductPicUrl(), 4);
        tvProductName.setText(attachment.getProductName());
        tvPrice.setText("￥" + attachment.getPrice());
    }

    @Override
    protected void onItemClick() {
        EventBus.getDefault().post(new OnMessageGoodsClickEvent(((GoodsAttachment) message.getAttachment()).getProductCode()));
    }
}
