/*
 * Wires the views of the FragmentMyMoney layout into the fragment's fields and routes two clicks
 * to its methods, then reverses all of it in unbind. The constructor must run after the layout is
 * inflated, because each lookup is a required one. unbind may run once only: it drops the target
 * first, so a second call fails instead of clearing twice.
 */
package com.lb.shopguide.ui.fragment.guide.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.LbFontTextView;
import com.lb.shopguide.ui.view.NormalTitleBar;

public class FragmentMyMoney_ViewBinding implements Unbinder {
  private FragmentMyMoney target;

  /**
   * Holds the alipay-settings row so unbind can detach its click listener. view2131820829 does the
   * same for the left image.
   */
  private View view2131821078;

  private View view2131820829;

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, so a layout
   * change shows up here and not later as a null field.
   */
  @UiThread
  public FragmentMyMoney_ViewBinding(final FragmentMyMoney target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", LbFontTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // One lookup serves both the field and the click handler. The listener is debounced, so a
    // second tap that arrives before the main thread re-enables clicks is dropped.
    view = Utils.findRequiredView(source, R.id.layout_alipay_setting, "field 'layoutAlipaySetting' and method 'alipaySettings'");
    target.layoutAlipaySetting = Utils.castView(view, R.id.layout_alipay_setting, "field 'layoutAlipaySetting'", RelativeLayout.class);
    view2131821078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alipaySettings();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The left image is looked up only for its click; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.image_left, "method 'leftClick'");
    view2131820829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMyMoney target = this.target;
    // Reading and nulling target before clearing anything makes a repeated unbind throw at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.tvTotalMoney = null;
    target.tvStatus = null;
    target.layoutAlipaySetting = null;
    target.mRecyclerView = null;

    // Detaching the listeners releases the anonymous classes that capture the fragment, so the
    // views no longer keep it alive.
    view2131821078.setOnClickListener(null);
    view2131821078 = null;
    view2131820829.setOnClickListener(null);
    view2131820829 = null;
  }
}
