/*
 * Connects FragmentGuideMine's layout to its bound fields and routes taps on the balance block and
 * on the title bar's right image to moneyClick and rightClick. The constructor looks every view up
 * in the inflated source, and unbind reverses that, nulling the fields and detaching both click
 * listeners so the fragment and the views stop referring to each other.
 */
package com.lb.shopguide.ui.fragment.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.ui.view.chart.LbTwoLineView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentGuideMine_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value is how a second unbind is detected.
   */
  private FragmentGuideMine target;

  /**
   * Kept only so unbind can remove the listener set on each view.
   */
  private View layoutMoneyView;
  private View imageRightView;

  @UiThread
  public FragmentGuideMine_ViewBinding(final FragmentGuideMine target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // requested type, so layout changes fail here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChart'", LbTwoLineView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvGuideName = Utils.findRequiredViewAsType(source, R.id.tv_guider_name, "field 'tvGuideName'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // Looked up once and used twice: cast into the layoutMoney field and given the moneyClick
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_money, "field 'layoutMoney' and method 'moneyClick'");
    target.layoutMoney = Utils.castView(view, R.id.layout_money, "field 'layoutMoney'", RelativeLayout.class);
    layoutMoneyView = view;
    // The debouncing listener drops a repeat tap that comes before the previous one has been
    // dispatched, so a quick double tap normally opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moneyClick();
      }
    });
    // image_right has no field in the fragment; the view is needed only for the rightClick
    // listener.
    view = Utils.findRequiredView(source, R.id.image_right, "method 'rightClick'");
    imageRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGuideMine target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ntb = null;
    target.mRecyclerView = null;
    target.mLineChart = null;
    target.ivAvatar = null;
    target.tvGuideName = null;
    target.tvShopName = null;
    target.tvMoney = null;
    target.layoutMoney = null;

    layoutMoneyView.setOnClickListener(null);
    layoutMoneyView = null;
    imageRightView.setOnClickListener(null);
    imageRightView = null;
  }
}
