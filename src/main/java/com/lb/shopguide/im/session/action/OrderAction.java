/*
 * Adds a chat-panel action that opens MessageDetailChooseActivity for the account on the other
 * side of the session, passing null and the number 1 with it.
 */
package com.lb.shopguide.im.session.action;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.activity.MessageDetailChooseActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;

/**
 * 会话中查看对方（会员）的订单
 */
public class OrderAction extends BaseAction {

    public OrderAction() {
        super(R.drawable.logo, R.string.im_action_order);
    }

    @Override
    public void onClick() {
        MessageDetailChooseActivity.start(getActivity(), null, getAccount(), 1);
    }
}
