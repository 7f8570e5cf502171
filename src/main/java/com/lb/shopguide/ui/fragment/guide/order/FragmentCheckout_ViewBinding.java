/*
 * Binds a checkout fragment's view fields and click handlers to views found under a given root
 * view, and later undoes that binding. The constructor looks up each required view by id and casts
 * it into a fragment field. Where a handler is bound, it also attaches a DebouncingOnClickListener
 * that calls a fragment method, and keeps that view in this object. unbind must be called once
 * after construction: it nulls the fragment's fields, detaches every listener and drops the held
 * views, and a second call throws.
 */
package com.lb.shopguide.ui.fragment.guide.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;

public class FragmentCheckout_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private FragmentCheckout target;

    /**
     * Views carrying click listeners are kept here, apart from the fragment fields, so unbind can
     * detach listeners even on views with no fragment field, such as image_left and tv_right.
     */
    private View layoutAddGoodsView;
    private View layoutScanView;
    private View tvDoOrderView;
    private View chkAllView;
    private View imageLeftView;
    private View tvRightView;

    @UiThread
    public FragmentCheckout_ViewBinding(final FragmentCheckout target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not found under source or the view has
        // another type; the description string goes into that error message.
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", RelativeLayout.class);
        target.layoutPriceTotal = Utils.findRequiredViewAsType(source, R.id.layout_price_total, "field 'layoutPriceTotal'", LinearLayout.class);
        // When a view has both a field and a handler, it is looked up once, then cast into the
        // field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.layout_add_goods, "field 'layoutAddGoods' and method 'addGoods'");
        target.layoutAddGoods = Utils.castView(view, R.id.layout_add_goods, "field 'layoutAddGoods'", LinearLayout.class);
        layoutAddGoodsView = view;
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so
        // a quick double tap calls addGoods only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addGoods();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_scan, "field 'layoutScan' and method 'scan'");
        target.layoutScan = Utils.castView(view, R.id.layout_scan, "field 'layoutScan'", LinearLayout.class);
        layoutScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scan();
            }
        });
        target.layoutAction = Utils.findRequiredViewAsType(source, R.id.layout_action, "field 'layoutAction'", LinearLayout.class);
        target.layoutRealBottom = Utils.findRequiredViewAsType(source, R.id.layout_real_bottom, "field 'layoutRealBottom'", RelativeLayout.class);
        target.tvPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tvPriceTotal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_do_order, "field 'tvAction' and method 'doOrder'");
        target.tvAction = Utils.castView(view, R.id.tv_do_order, "field 'tvAction'", TextView.class);
        tvDoOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.chk_all, "field 'chkAll' and method 'checkAll'");
        target.chkAll = Utils.castView(view, R.id.chk_all, "field 'chkAll'", CheckBox.class);
        chkAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkAll();
            }
        });
        // Only a handler is bound here, with no fragment field, so imageLeftView is the only
        // reference unbind can use to remove the listener.
        view = Utils.findRequiredView(source, R.id.image_left, "method 'leftClick'");
        imageLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.leftClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'rightClick'");
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rightClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target into a local before clearing this.target, so the field clearing below
        // still works while a second unbind sees null and throws.
        FragmentCheckout target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ntb = null;
        target.mRecyclerView = null;
        target.layoutEmpty = null;
        target.layoutPriceTotal = null;
        target.layoutAddGoods = null;
        target.layoutScan = null;
        target.layoutAction = null;
        target.layoutRealBottom = null;
        target.tvPriceTotal = null;
        target.tvAction = null;
        target.chkAll = null;

        // Removing the listeners stops these views from keeping anonymous listeners that reference
        // the fragment.
        layoutAddGoodsView.setOnClickListener(null);
        layoutAddGoodsView = null;
        layoutScanView.setOnClickListener(null);
        layoutScanView = null;
        tvDoOrderView.setOnClickListener(null);
        tvDoOrderView = null;
        chkAllView.setOnClickListener(null);
        chkAllView = null;
        imageLeftView.setOnClickListener(null);
        imageLeftView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
