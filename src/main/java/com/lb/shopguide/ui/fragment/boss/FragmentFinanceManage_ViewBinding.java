/*
 * Connects FragmentFinanceManage to its layout. The constructor fills the title bar, swipe layout,
 * two money labels and the list by id. It also routes debounced clicks on the charge and withdraw
 * areas to charge() and withDraw(). Those two areas are stored only here, not in the fragment, so
 * that unbind can remove their listeners. unbind clears the five fragment fields, detaches both
 * listeners and throws if it runs a second time.
 */
package com.lb.shopguide.ui.fragment.boss;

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
import com.lb.shopguide.ui.view.ClearTitleBar;

public class FragmentFinanceManage_ViewBinding implements Unbinder {
  private FragmentFinanceManage target;

  private View chargeClickView;

  private View withDrawClickView;

  @UiThread
  public FragmentFinanceManage_ViewBinding(final FragmentFinanceManage target, View source) {
    this.target = target;

    View view;
    target.ctb = Utils.findRequiredViewAsType(source, R.id.ctb, "field 'ctb'", ClearTitleBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvFrozeMoney = Utils.findRequiredViewAsType(source, R.id.tv_froze_money, "field 'tvFrozeMoney'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The description names only the method because the charge area has no fragment field; a
    // missing id still fails here with that text.
    view = Utils.findRequiredView(source, R.id.layout_charge, "method 'charge'");
    chargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charge();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_withdraw, "method 'withDraw'");
    withDrawClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withDraw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFinanceManage target = this.target;
    // A null target marks an already-unbound binding, so this check stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctb = null;
    target.mSwipeRefreshLayout = null;
    target.tvTotalMoney = null;
    target.tvFrozeMoney = null;
    target.mRecyclerView = null;

    // Listeners are removed last, through the saved views, since the fragment holds no reference
    // to these two areas.
    chargeClickView.setOnClickListener(null);
    chargeClickView = null;
    withDrawClickView.setOnClickListener(null);
    withDrawClickView = null;
  }
}
