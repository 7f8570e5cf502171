/*
 * Connects a FragmentGoodsDetail to its inflated layout. The constructor looks up each annotated
 * view by id, casts it and stores it in the fragment's fields, and attaches click listeners that
 * call back() and publishGoods(). unbind reverses this by clearing the fields and detaching the
 * listeners, and it may run only once per binding.
 */
package com.lb.shopguide.ui.fragment.guide.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.LbSkuDisplayLayout;
import com.youth.banner.Banner;

public class FragmentGoodsDetail_ViewBinding implements Unbinder {

    /**
     * Cleared in unbind; null marks the binding as already released.
     */
    private FragmentGoodsDetail target;

    /**
     * Kept so unbind can detach the listeners from the same views they were set on.
     */
    private View ivBackClickView;
    private View layoutPublishClickView;

    @UiThread
    public FragmentGoodsDetail_ViewBinding(final FragmentGoodsDetail target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout change fails here at bind time.
        target.banner = Utils.findRequiredViewAsType(source,R.id.banner,"field 'banner'",
            Banner.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source,R.id.tv_goods_name,
            "field 'tvGoodsName'",TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source,R.id.tv_price,"field 'tvPrice'",
            TextView.class);
        target.tvDistributeMode = Utils.findRequiredViewAsType(source,R.id.tv_distribute_mode,
            "field 'tvDistributeMode'",TextView.class);

        View tmpView = Utils.findRequiredView(source,R.id.iv_back,"field 'ivBack' and method 'back'");
        target.ivBack = Utils.castView(tmpView,R.id.iv_back,"field 'ivBack'",ImageView.class);
        ivBackClickView = tmpView;
        // DebouncingOnClickListener drops extra clicks that arrive right after one is handled, so
        // a double tap does not pop or start twice.
        tmpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });

        target.layoutSku = Utils.findRequiredViewAsType(source,R.id.layout_sku,"field 'layoutSku'",
            LbSkuDisplayLayout.class);

        tmpView = Utils.findRequiredView(source,R.id.layout_publish_goods,
            "field 'layoutPublishGoods' and method 'publishGoods'");
        target.layoutPublishGoods = Utils.castView(tmpView,R.id.layout_publish_goods,
            "field 'layoutPublishGoods'",RelativeLayout.class);
        layoutPublishClickView = tmpView;

        tmpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.publishGoods();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentGoodsDetail target = this.target;
        // A second unbind fails fast rather than silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.tvGoodsName = null;
        target.tvPrice = null;
        target.tvDistributeMode = null;
        target.ivBack = null;
        target.layoutSku = null;
        target.layoutPublishGoods = null;

        // Detaching the listeners stops the views from holding the fragment through the anonymous
        // listener classes.
        ivBackClickView.setOnClickListener(null);
        ivBackClickView = null;
        layoutPublishClickView.setOnClickListener(null);
        layoutPublishClickView = null;
    }
}
