/*
 * Butter Knife binder that fills the fragment's four view fields from the inflated layout and
 * clears them on unbind. findRequiredViewAsType throws when an id is missing or the view has
 * another type, so the layout must contain all four.
 */
package com.lb.shopguide.ui.fragment.boss.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;

public class FragmentActivityAdvice_ViewBinding implements Unbinder {
    private FragmentActivityAdvice target;

    @UiThread
    public FragmentActivityAdvice_ViewBinding(FragmentActivityAdvice target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FragmentActivityAdvice target = this.target;
        // A second unbind throws, because target is nulled on the first call; the fields are
        // cleared so the fragment stops referencing the torn-down views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.ntb = null;
        target.mSwipeRefreshLayout = null;

        target.layoutRoot = null;
    }
}
