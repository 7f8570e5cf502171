/*
 * Registers the view holder for goods messages and builds one shared one-to-one chat customization
 * with a goods action and an order action, created on first request.
 */
package com.lb.shopguide.im.session;

import com.lb.shopguide.im.session.action.GoodsAction;
import com.lb.shopguide.im.session.action.OrderAction;
import com.lb.shopguide.im.session.extension.GoodsAttachment;
import com.lb.shopguide.im.session.viewholder.MsgViewHolderGoods;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;

import java.util.ArrayList;

/**
 * 会话定制
 */
public class SessionHelper {

    /**
     * Created lazily and then reused; the account argument plays no part in building it.
     */
    private static SessionCustomization p2pCustomization;

    /**
     * 注册自定义消息的显示
     */
    public static void init() {
        // Must run before goods messages are shown so that they render with MsgViewHolderGoods.
        NimUIKit.registerMsgItemViewHolder(GoodsAttachment.class, MsgViewHolderGoods.class);
    }

    /**
     * 单聊会话定制，所有单聊共用
     */
    public static SessionCustomization getP2pCustomization(String account) {
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization();
            p2pCustomization.actions = new ArrayList<>();
            p2pCustomization.actions.add(new GoodsAction());
            p2pCustomization.actions.add(new OrderAction());
        }
        return p2pCustomization;
    }
}
