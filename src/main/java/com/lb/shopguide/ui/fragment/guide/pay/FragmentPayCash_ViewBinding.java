/*
 * Attaches FragmentPayCash to its layout. The constructor finds the title bar, price label,
 * pay-type switch and confirm button under the given root view and stores them in the fragment's
 * fields. Taps on the switch go to changeType and taps on the button go to surePay. unbind
 * reverses this and may be called only once.
 */
package com.lb.shopguide.ui.fragment.guide.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;

public class FragmentPayCash_ViewBinding implements Unbinder {
  private FragmentPayCash target;

  /**
   * This field and tvPayView are held only so unbind can remove their click listeners.
   */
  private View tvPayTypeView;

  private View tvPayView;

  @UiThread
  public FragmentPayCash_ViewBinding(final FragmentPayCash target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // One view here serves both a field and a click method, so it is found first and cast second.
    // The lookup throws if the id is missing, and the cast throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_change_type, "field 'tvPayType' and method 'changeType'");
    target.tvPayType = Utils.castView(view, R.id.tv_change_type, "field 'tvPayType'", TextView.class);
    tvPayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeType();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'surePay'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.surePay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPayCash target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.tvPrice = null;
    target.tvPayType = null;
    target.tvPay = null;

    tvPayTypeView.setOnClickListener(null);
    tvPayTypeView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
