/*
 * Connects FragmentPayResult to its layout. The constructor finds the title bar, amount, result
 * icon, result text and the three action buttons under the given root view, and fills the
 * fragment's fields. Taps on the buttons go to checkOrder, goHome and nextStep. unbind clears the
 * fields, removes the listeners and marks the binding as used up, so a second call throws
 * IllegalStateException.
 */
package com.lb.shopguide.ui.fragment.guide.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;

public class FragmentPayResult_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, and a null here is what detects a repeated unbind.
   */
  private FragmentPayResult target;

  /**
   * The three button views are kept only so unbind can detach their listeners.
   */
  private View checkOrderView;

  private View goHomeView;

  private View nextStepView;

  @UiThread
  public FragmentPayResult_ViewBinding(final FragmentPayResult target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_order, "field 'tvCheckOrder' and method 'checkOrder'");
    target.tvCheckOrder = Utils.castView(view, R.id.tv_check_order, "field 'tvCheckOrder'", TextView.class);
    checkOrderView = view;
    // DebouncingOnClickListener filters a tap that follows another within the same main-thread
    // cycle, so a fast double tap runs checkOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_home, "field 'tvGoHome' and method 'goHome'");
    target.tvGoHome = Utils.castView(view, R.id.tv_go_home, "field 'tvGoHome'", TextView.class);
    goHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'nextStep'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextStep();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPayResult target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above rejects any later call even if a
    // step below throws.
    this.target = null;

    target.ntb = null;
    target.tvMoney = null;
    target.ivResult = null;
    target.tvResult = null;
    target.tvCheckOrder = null;
    target.tvGoHome = null;
    target.tvNextStep = null;

    // Removing the listeners drops the references that the inner classes hold to the fragment from
    // views that may outlive it.
    checkOrderView.setOnClickListener(null);
    checkOrderView = null;
    goHomeView.setOnClickListener(null);
    goHomeView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
