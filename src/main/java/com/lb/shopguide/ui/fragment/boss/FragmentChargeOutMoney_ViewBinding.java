/*
 * Generated ButterKnife binding. The constructor copies each required view from the layout into
 * the fragment's fields, failing if one is missing or of the wrong type, and routes
 * withdraw-button clicks to chargeOut. unbind clears those fields and the listener.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.ClearTitleBar;

public class FragmentChargeOutMoney_ViewBinding implements Unbinder {
  private FragmentChargeOutMoney target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View viewChargeOut;

  @UiThread
  public FragmentChargeOutMoney_ViewBinding(final FragmentChargeOutMoney target, View source) {
    this.target = target;

    View view;
    target.ctb = Utils.findRequiredViewAsType(source, R.id.ctb, "field 'ctb'", ClearTitleBar.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_charge_money, "field 'etMoney'", EditText.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_charge_account, "field 'tvAccount'", TextView.class);
    // Found once and cast, since the same view supplies both the field and the click target.
    view = Utils.findRequiredView(source, R.id.tv_charge_out, "field 'tvChargeOut' and method 'chargeOut'");
    target.tvChargeOut = Utils.castView(view, R.id.tv_charge_out, "field 'tvChargeOut'", TextView.class);
    target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'tvServiceCharge'", TextView.class);
    viewChargeOut = view;
    // The listener is on the withdraw button; debouncing drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chargeOut();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentChargeOutMoney target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call fails the check above instead of clearing
    // twice.
    this.target = null;

    target.ctb = null;
    target.etMoney = null;
    target.tvAccount = null;
    target.tvChargeOut = null;
    target.tvServiceCharge = null;

    viewChargeOut.setOnClickListener(null);
    viewChargeOut = null;
  }
}
