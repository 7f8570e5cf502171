/*
 * Binds the fragment's annotated views from the inflated layout and wires the two clickable
 * layouts to addShopManager and storeDetail. unbind later nulls those fields and detaches the
 * listeners. Each lookup is required, so a missing or wrongly typed view throws while the binding
 * is built. Clicks go through ButterKnife's debouncing listener.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.ClearTitleBar;

public class FragmentStoreDetail_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null value marks the binding as already released.
   */
  private FragmentStoreDetail target;

  /**
   * The raw views are kept so that unbind can detach their click listeners.
   */
  private View layoutAddShopManagerView;
  private View layoutStoreDetailView;

  @UiThread
  public FragmentStoreDetail_ViewBinding(final FragmentStoreDetail target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click method, so its error description names both.
    view = Utils.findRequiredView(source, R.id.layout_add_shop_manager, "field 'layoutAddShopManager' and method 'addShopManager'");
    target.layoutAddShopManager = Utils.castView(view, R.id.layout_add_shop_manager, "field 'layoutAddShopManager'", RelativeLayout.class);
    layoutAddShopManagerView = view;
    // Forwards the tap to addShopManager on the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addShopManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_store_detail, "field 'layoutStoreDetail' and method 'storeDetail'");
    target.layoutStoreDetail = Utils.castView(view, R.id.layout_store_detail, "field 'layoutStoreDetail'", LinearLayout.class);
    layoutStoreDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.storeDetail();
      }
    });
    target.ctb = Utils.findRequiredViewAsType(source, R.id.ctb, "field 'ctb'", ClearTitleBar.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopAddr = Utils.findRequiredViewAsType(source, R.id.tv_shop_addr, "field 'tvShopAddr'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_shop_phone, "field 'tvPhone'", TextView.class);
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentStoreDetail target = this.target;
    // A second unbind is rejected with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.layoutAddShopManager = null;
    target.layoutStoreDetail = null;
    target.ctb = null;
    target.tvShopName = null;
    target.tvShopAddr = null;
    target.tvPhone = null;
    target.ivShopLogo = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // classes.
    layoutAddShopManagerView.setOnClickListener(null);
    layoutAddShopManagerView = null;
    layoutStoreDetailView.setOnClickListener(null);
    layoutStoreDetailView = null;
  }
}
