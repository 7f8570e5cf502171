/*
 * Holds one MijiBean reference from its constructor; the getter and setter read and replace that
 * reference directly, without copying the bean.
 */
package com.lb.shopguide.event.guide;

import com.lb.shopguide.entity.MijiBean;

public class MijiLikeEvent {
    private MijiBean mijiBean;

    public MijiLikeEvent(MijiBean mijiBean) {
        this.mijiBean = mijiBean;
    }

    public MijiBean getMijiBean() {
        return mijiBean;
    }

    public void setMijiBean(MijiBean mijiBean) {
        this.mijiBean = mijiBean;
    }
}
