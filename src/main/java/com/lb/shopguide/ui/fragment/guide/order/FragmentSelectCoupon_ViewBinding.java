/*
 * Connects FragmentSelectCoupon to its layout. The constructor finds the title bar, the no-coupon
 * option, the count text, the swipe container and the list by id, and casts each to its field
 * type. It also wires the no-coupon option's click to onNoCouponClick. unbind() clears the fields
 * and detaches that click listener, and throws if called a second time.
 */
package com.lb.shopguide.ui.fragment.guide.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;

public class FragmentSelectCoupon_ViewBinding implements Unbinder {
  private FragmentSelectCoupon target;

  /**
   * Kept so unbind() can remove the click listener, which holds a reference to the fragment.
   */
  private View noCouponView;

  @UiThread
  public FragmentSelectCoupon_ViewBinding(final FragmentSelectCoupon target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_select_no_coupon, "field 'tvNoCoupon' and method 'onNoCouponClick'");
    target.tvNoCoupon = Utils.castView(view, R.id.tv_select_no_coupon, "field 'tvNoCoupon'", CheckedTextView.class);
    noCouponView = view;
    // Debounced listener: repeated taps in quick succession are ignored until the earlier one has
    // been handled, so a burst gives one onNoCouponClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoCouponClick();
      }
    });
    target.tvCouponNumber = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tvCouponNumber'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSelectCoupon target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.tvNoCoupon = null;
    target.tvCouponNumber = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;

    // The view may outlive this binder, so the listener is removed to stop it calling into a
    // released fragment.
    noCouponView.setOnClickListener(null);
    noCouponView = null;
  }
}
