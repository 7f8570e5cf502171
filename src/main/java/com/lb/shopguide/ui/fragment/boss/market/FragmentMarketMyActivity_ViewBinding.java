/*
 * Wires FragmentMarketMyActivity's annotated views. The constructor looks up each required view by
 * id in the root view and assigns it to the matching fragment field, and it hooks the history text
 * view to gotoHistory. unbind reverses all of this. The constructor needs the inflated layout, and
 * unbind may run only once per binding.
 */
package com.lb.shopguide.ui.fragment.boss.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;

public class FragmentMarketMyActivity_ViewBinding implements Unbinder {
    private FragmentMarketMyActivity target;

    /**
     * Kept so that unbind can clear the click listener after the fragment's field has been nulled.
     */
    private View tvHistoryApplyClickView;

    @UiThread
    public FragmentMarketMyActivity_ViewBinding(final FragmentMarketMyActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException, quoting the field description, when the view is missing or
        // has the wrong type.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerViewApply = Utils.findRequiredViewAsType(source, R.id.recyclerViewApply, "field 'mRecyclerViewApply'", RecyclerView.class);
        target.mRecyclerViewMyActivity = Utils.findRequiredViewAsType(source, R.id.recyclerViewMyActivity, "field 'mRecyclerViewMyActivity'", RecyclerView.class);

        // Looked up once and used for both the field and the click, which is why the message names
        // both.
        View tv_history_apply = Utils.findRequiredView(source, R.id.tv_history_apply, "field 'tvHistoryApply' and method 'gotoHistory'");
        target.tvHistoryApply = Utils.castView(tv_history_apply, R.id.tv_history_apply, "field 'tvHistoryApply'", TextView.class);
        this.tvHistoryApplyClickView = tv_history_apply;
        // DebouncingOnClickListener ignores clicks that arrive before its posted reset runs, so a
        // fast double tap opens the history page only once.
        tv_history_apply.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.gotoHistory();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentMarketMyActivity target = this.target;
        // A null target means unbind already ran. A second call fails immediately instead of
        // touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mRecyclerViewApply = null;
        target.mRecyclerViewMyActivity = null;
        target.tvHistoryApply = null;

        // Removes the listener, which captures target, so the view no longer holds a reference to
        // the fragment.
        tvHistoryApplyClickView.setOnClickListener(null);
        tvHistoryApplyClickView = null;
    }
}
