/*
 * Wires the views of the order-detail layout into a FragmentOrderDetail and later releases them.
 * The constructor looks up each required view under the given root by id, casts it to the field's
 * type and stores it on the target. unbind() then nulls those same fields and drops the target.
 * The two must run in that order, once each, because a second unbind() throws.
 */
package com.lb.shopguide.ui.fragment.guide.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;

public class FragmentOrderDetail_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. It is set only by the constructor and cleared by
     * unbind(), so null here means the bindings have already been released.
     */
    private FragmentOrderDetail target;

    @UiThread
    public FragmentOrderDetail_ViewBinding(FragmentOrderDetail target, View source) {
        this.target = target;

        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_order_bottom, "field 'layoutBottom'", RelativeLayout.class);
        target.tvCheckDelivery = Utils.findRequiredViewAsType(source, R.id.tv_check_delivery, "field 'tvCheckDelivery'", TextView.class);
        target.tvDeliveryGoods = Utils.findRequiredViewAsType(source, R.id.tv_deliver_goods, "field 'tvDeliveryGoods'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.tvCloseOrder = Utils.findRequiredViewAsType(source, R.id.tv_close_order, "field 'tvCloseOrder'", TextView.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_pay_count_down, "field 'tvCountDown'", TextView.class);
        target.tvChangePrice = Utils.findRequiredViewAsType(source, R.id.tv_change_price, "field 'tvChangePrice'", TextView.class);

        target.layoutDiscount = Utils.findRequiredViewAsType(source, R.id.layout_discount, "field 'layoutDiscount'", RelativeLayout.class);

        // The user-name text comes from the tv_avatar id, which is a different view from the
        // iv_avatar image bound above.
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_avatar, "field 'tvUserName'", TextView.class);
        target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
        target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
        target.tvDeliverType = Utils.findRequiredViewAsType(source, R.id.tv_deliver_type, "field 'tvDeliverType'", TextView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.tvGuiderName = Utils.findRequiredViewAsType(source, R.id.tv_guider_name, "field 'tvGuiderName'", TextView.class);
        target.tvBeizhuInfo = Utils.findRequiredViewAsType(source, R.id.tv_beizhu_info, "field 'tvBeizhuInfo'", TextView.class);
        target.tvPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tvPriceTotal'", TextView.class);
        target.tvPriceDiscount = Utils.findRequiredViewAsType(source, R.id.tv_price_discount, "field 'tvPriceDiscount'", TextView.class);
        target.tvDeliverFee = Utils.findRequiredViewAsType(source, R.id.tv_deliver_fee, "field 'tvDeliverFee'", TextView.class);
        target.tvShouldPay = Utils.findRequiredViewAsType(source, R.id.tv_should_pay, "field 'tvShouldPay'", TextView.class);
        target.tvGoodsSum = Utils.findRequiredViewAsType(source, R.id.tv_order_goods_sum, "field 'tvGoodsSum'", TextView
                .class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentOrderDetail target = this.target;
        // Guards against a double release. The first unbind() nulls target, so any later call
        // lands here and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so this binding no longer holds the fragment even
        // if the binding object is kept around.
        this.target = null;

        // Every field set in the constructor is nulled here, so the fragment keeps no references
        // to views from a destroyed layout. A field added to the constructor needs a matching line
        // below.
        target.ntb = null;
        target.mRecyclerView = null;
        target.ivAvatar = null;
        target.layoutBottom = null;
        target.tvCheckDelivery = null;
        target.tvDeliveryGoods = null;
        target.tvOrderStatus = null;
        target.tvCloseOrder = null;
        target.tvCountDown = null;
        target.tvChangePrice = null;
        target.layoutDiscount = null;

        target.tvUserName = null;
        target.tvOrderCode = null;
        target.tvOrderType = null;
        target.tvOrderTime = null;
        target.tvPayType = null;
        target.tvDeliverType = null;
        target.tvShopName = null;
        target.tvGuiderName = null;
        target.tvBeizhuInfo = null;
        target.tvPriceTotal = null;
        target.tvPriceDiscount = null;
        target.tvDeliverFee = null;
        target.tvShouldPay = null;
        target.tvGoodsSum = null;
    }
}
