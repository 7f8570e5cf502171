/*
 * Immutable event carrying a MerchantBean; the reference is kept as given, so later changes to
 * that object show through.
 */
package com.lb.shopguide.event.boss;

import com.lb.shopguide.entity.MerchantBean;

public class ChangeMerchantNameEvent {

    private MerchantBean merchantBean;

    public ChangeMerchantNameEvent(MerchantBean merchantBean) {
        this.merchantBean = merchantBean;
    }

    public MerchantBean getMerchantBean() {
        return merchantBean;
    }
}
