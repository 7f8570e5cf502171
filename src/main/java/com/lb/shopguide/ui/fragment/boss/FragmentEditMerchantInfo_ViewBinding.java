/*
 * Wires a FragmentEditMerchantInfo to its inflated layout. The constructor looks up the title bar,
 * five clickable rows and nine text views by resource id and stores them in the fragment's fields.
 * It also routes each row's clicks to a matching fragment method. unbind reverses this: it clears
 * every one of those fragment fields and detaches the five click listeners, and it may run only
 * once per binding object. The constructor is marked for the UI thread and must receive the root
 * view that holds all these ids.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.ClearTitleBar;

public class FragmentEditMerchantInfo_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private FragmentEditMerchantInfo target;

  /**
   * Each clickable row is kept here as well as in the fragment, so unbind can still remove its
   * listener after the fragment field has been nulled.
   */
  private View merchantNameClickView;

  private View chargeManClickView;

  private View mobilePhoneClickView;

  private View addrClickView;

  private View detailAddrClickView;

  @UiThread
  public FragmentEditMerchantInfo_ViewBinding(final FragmentEditMerchantInfo target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, with the quoted description, if the id is
    // absent from source or the view has the wrong class. A layout change therefore fails at bind
    // time rather than later as a null.
    target.ctb = Utils.findRequiredViewAsType(source, R.id.ctb, "field 'ctb'", ClearTitleBar.class);
    // The same row view serves as both the field and the click source, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.rl_merchant_name, "field 'rlMerchantName' and method 'merchantNameClick'");
    target.rlMerchantName = Utils.castView(view, R.id.rl_merchant_name, "field 'rlMerchantName'", RelativeLayout.class);
    merchantNameClickView = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // dispatched, so a quick double tap calls merchantNameClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.merchantNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_charge_man, "field 'rlChargeMan' and method 'chargeManClick'");
    target.rlChargeMan = Utils.castView(view, R.id.rl_charge_man, "field 'rlChargeMan'", RelativeLayout.class);
    chargeManClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chargeManClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mobile_phone, "field 'rlMobileNumber' and method 'mobilePhoneClick'");
    target.rlMobileNumber = Utils.castView(view, R.id.rl_mobile_phone, "field 'rlMobileNumber'", RelativeLayout.class);
    mobilePhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mobilePhoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_addr, "field 'rlAddr' and method 'addrClick'");
    target.rlAddr = Utils.castView(view, R.id.rl_addr, "field 'rlAddr'", RelativeLayout.class);
    addrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addrClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_detail_addr, "field 'rlDetailAddr' and method 'detailAddrClick'");
    target.rlDetailAddr = Utils.castView(view, R.id.rl_detail_addr, "field 'rlDetailAddr'", RelativeLayout.class);
    detailAddrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailAddrClick();
      }
    });
    // The value labels from here on are display-only. No listeners are attached to them, so unbind
    // only has to null them.
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    target.tvChargeMan = Utils.findRequiredViewAsType(source, R.id.tv_charge_man, "field 'tvChargeMan'", TextView.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_mobile_phone, "field 'tvMobileNumber'", TextView.class);
    target.tvStoreNum = Utils.findRequiredViewAsType(source, R.id.tv_store_num, "field 'tvStoreNum'", TextView.class);
    target.tvReceiveAccount = Utils.findRequiredViewAsType(source, R.id.tv_receive_account, "field 'tvReceiveAccount'", TextView.class);
    target.tvReceiveTrueName = Utils.findRequiredViewAsType(source, R.id.tv_receive_true_name, "field 'tvReceiveTrueName'", TextView.class);
    // tvReceiveUsername is read from R.id.tv_user_name, an id that does not follow the field name.
    // Keep the two in step if either is renamed.
    target.tvReceiveUsername = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvReceiveUsername'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvDetailAddr = Utils.findRequiredViewAsType(source, R.id.tv_detail_addr, "field 'tvDetailAddr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentEditMerchantInfo target = this.target;
    // A second call finds target already null and throws, so the owner must call unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctb = null;
    target.rlMerchantName = null;
    target.rlChargeMan = null;
    target.rlMobileNumber = null;
    target.rlAddr = null;
    target.rlDetailAddr = null;
    target.tvMerchantName = null;
    target.tvChargeMan = null;
    target.tvMobileNumber = null;
    target.tvStoreNum = null;
    target.tvReceiveAccount = null;
    target.tvReceiveTrueName = null;
    target.tvReceiveUsername = null;
    target.tvAddr = null;
    target.tvDetailAddr = null;

    // Listeners are cleared through the kept view references. This stops the anonymous listeners,
    // each of which holds the fragment, from keeping it reachable through the views.
    merchantNameClickView.setOnClickListener(null);
    merchantNameClickView = null;
    chargeManClickView.setOnClickListener(null);
    chargeManClickView = null;
    mobilePhoneClickView.setOnClickListener(null);
    mobilePhoneClickView = null;
    addrClickView.setOnClickListener(null);
    addrClickView = null;
    detailAddrClickView.setOnClickListener(null);
    detailAddrClickView = null;
  }
}
