/*
 * Immutable event wrapping one CouponBean reference; the object is shared, not copied.
 */
package com.lb.shopguide.event.guide;

import com.lb.shopguide.entity.CouponBean;

public class SelectCouponEvent {

    private CouponBean couponBean;

    public SelectCouponEvent(CouponBean couponBean) {
        this.couponBean = couponBean;
    }

    public CouponBean getCouponBean() {
        return couponBean;
    }
}
