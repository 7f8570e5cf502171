/*
 * Wraps the ChooseMemberBean given at construction and returns that same reference from its
 * getter; the setter can replace it later, and null passes through unchanged.
 */
package com.lb.shopguide.event.guide;

import com.lb.shopguide.entity.ChooseMemberBean;

public class SelectMemberEvent {

    private ChooseMemberBean chooseMemberBean;

    public SelectMemberEvent(ChooseMemberBean chooseMemberBean) {
        this.chooseMemberBean = chooseMemberBean;
    }

    public ChooseMemberBean getChooseMemberBean() {
        return chooseMemberBean;
    }

    public void setChooseMemberBean(ChooseMemberBean chooseMemberBean) {
        this.chooseMemberBean = chooseMemberBean;
    }
}
