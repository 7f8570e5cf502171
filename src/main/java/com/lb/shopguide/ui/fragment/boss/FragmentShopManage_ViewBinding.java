/*
 * Wires a FragmentShopManage's layout into its fields and routes taps on two rows to its handlers,
 * following Butter Knife's generated-binding pattern. The constructor resolves each required view
 * by id and fails on a missing or mistyped one; unbind clears the fields and listeners and throws
 * if it is called twice.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;

public class FragmentShopManage_ViewBinding implements Unbinder {
  private FragmentShopManage target;

  /**
   * Kept so unbind can detach the listeners after it has nulled the fragment's fields.
   */
  private View addShopClickView;
  private View pointPercentClickView;

  @UiThread
  public FragmentShopManage_ViewBinding(final FragmentShopManage target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    // Found once and used as both the layoutAddShop field and the click source, so a tap anywhere
    // on that row calls addShop, with double taps debounced.
    view = Utils.findRequiredView(source, R.id.layout_add_shop, "field 'layoutAddShop' and method 'addShop'");
    target.layoutAddShop = Utils.castView(view, R.id.layout_add_shop, "field 'layoutAddShop'", RelativeLayout.class);
    addShopClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_set_point_percent, "field 'layoutPointPercent' and method 'pointPercentClick'");
    target.layoutPointPercent = Utils.castView(view, R.id.layout_set_point_percent, "field 'layoutPointPercent'", RelativeLayout.class);
    pointPercentClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pointPercentClick();
      }
    });
    target.tvStoreNum = Utils.findRequiredViewAsType(source, R.id.tv_available_store, "field 'tvStoreNum'", TextView.class);
    target.tvActualStoreNum = Utils.findRequiredViewAsType(source, R.id.tv_already_store, "field 'tvActualStoreNum'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentShopManage target = this.target;
    // The first unbind leaves target null, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.layoutAddShop = null;
    target.layoutPointPercent = null;
    target.tvStoreNum = null;
    target.tvActualStoreNum = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;

    // Removing the listeners drops the anonymous listeners that capture the fragment.
    addShopClickView.setOnClickListener(null);
    addShopClickView = null;
    pointPercentClickView.setOnClickListener(null);
    pointPercentClickView = null;
  }
}
