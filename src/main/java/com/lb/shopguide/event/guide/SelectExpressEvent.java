/*
 * Carries one ExpressBean passed to the constructor; the getter returns that same object, the
 * setter swaps it, and null is stored as given.
 */
package com.lb.shopguide.event.guide;

import com.lb.shopguide.entity.ExpressBean;

public class SelectExpressEvent {

    private ExpressBean expressBean;

    public SelectExpressEvent(ExpressBean expressBean) {
        this.expressBean = expressBean;
    }

    public ExpressBean getExpressBean() {
        return expressBean;
    }

    public void setExpressBean(ExpressBean expressBean) {
        this.expressBean = expressBean;
    }
}
