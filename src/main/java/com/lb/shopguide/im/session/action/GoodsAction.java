/*
 * Chat action that opens a goods picker for the current session account; when goods come back, it
 * builds one custom message per item and sends each.
 */
package com.lb.shopguide.im.session.action;

import com.lb.shopguide.R;
import com.lb.shopguide.entity.goods.GoodsInListBean;
import com.lb.shopguide.im.callback.GoodsCallback;
import com.lb.shopguide.im.session.extension.GoodsAttachment;
import com.lb.shopguide.ui.activity.MessageDetailChooseActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.util.List;

/**
 * 会话中发送商品：选择商品后逐条以商品消息发给对方
 */
public class GoodsAction extends BaseAction {

    public GoodsAction() {
        super(R.drawable.logo, R.string.im_action_goods);
    }

    @Override
    public void onClick() {
        // Passes the session account and 0 to the picker; the callback runs later, once the picker
        // reports its selection.
        MessageDetailChooseActivity.start(getActivity(), new GoodsCallback() {
            @Override
            public void onGoodsSelected(List<GoodsInListBean> goodsList) {
                // An empty list sends nothing; three items send three separate messages in list
                // order.
                for (GoodsInListBean goods : goodsList) {
                    // The product name becomes the message text, and the attachment carries code,
                    // name, picture URL and price.
                    sendMessage(MessageBuilder.createCustomMessage(getAccount(), getSessionType(),
                            goods.getProductName(), new GoodsAttachment(goods.getProductCode(),
                                    goods.getProductName(), goods.getProductPicUrl(), goods.getPrice())));
                }
            }
        }, getAccount(), 0);
    }
}
