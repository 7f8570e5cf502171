/*
 * Copies the title bar, the swipe-refresh layout and the recycler view from the inflated view into
 * FragmentRecommendGoods' fields. unbind sets all three to null again, so the fragment no longer
 * holds views from a layout that has been destroyed.
 */
package com.lb.shopguide.ui.fragment.guide.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;

/**
 * Binds the three views FragmentRecommendGoods reads; every id must exist in its layout.
 */
public class FragmentRecommendGoods_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were cleared already.
   */
  private FragmentRecommendGoods target;

  @UiThread
  public FragmentRecommendGoods_ViewBinding(FragmentRecommendGoods target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is not found or the view is of a
    // different type.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRecommendGoods target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields turns a repeated unbind into an exception at the check
    // above.
    this.target = null;

    target.ntb = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
