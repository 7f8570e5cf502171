/*
 * Wraps the CommitOrderReplyBean given to its constructor; the getter returns that same reference,
 * and the setter replaces it without copying.
 */
package com.lb.shopguide.event.guide;

import com.lb.shopguide.entity.order.CommitOrderReplyBean;

public class SwitchPayTypeEvent {

    private CommitOrderReplyBean replyBean;

    public SwitchPayTypeEvent(CommitOrderReplyBean replyBean) {
        this.replyBean = replyBean;
    }

    public CommitOrderReplyBean getReplyBean() {
        return replyBean;
    }

    public void setReplyBean(CommitOrderReplyBean replyBean) {
        this.replyBean = replyBean;
    }
}
