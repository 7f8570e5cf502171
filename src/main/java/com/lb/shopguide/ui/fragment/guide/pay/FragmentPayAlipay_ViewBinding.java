/*
 * Connects the views of the FragmentPayAlipay layout to the fragment's fields and sends taps on
 * the change-type and confirm views to changeType and payOrder. The constructor needs the inflated
 * layout, because every lookup is required, and unbind undoes the fields and listeners exactly
 * once.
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

public class FragmentPayAlipay_ViewBinding implements Unbinder {
  private FragmentPayAlipay target;

  /**
   * Holds the change-type view so unbind can detach its listener; view2131821086 does the same for
   * the confirm view.
   */
  private View view2131821085;

  private View view2131821086;

  @UiThread
  public FragmentPayAlipay_ViewBinding(final FragmentPayAlipay target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view class throws here, before the fragment uses any field.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // Debouncing drops a second tap that comes before clicks are re-enabled on the main thread,
    // which keeps one confirm tap from sending two pay requests.
    view = Utils.findRequiredView(source, R.id.tv_change_type, "field 'tvPayType' and method 'changeType'");
    target.tvPayType = Utils.castView(view, R.id.tv_change_type, "field 'tvPayType'", TextView.class);
    view2131821085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeType();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure_pay_order, "field 'tvConfirmOrderPay' and method 'payOrder'");
    target.tvConfirmOrderPay = Utils.castView(view, R.id.tv_sure_pay_order, "field 'tvConfirmOrderPay'", TextView.class);
    view2131821086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payOrder();
      }
    });
    target.ivBarcode = Utils.findRequiredViewAsType(source, R.id.iv_barcode, "field 'ivBarcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPayAlipay target = this.target;
    // Target is cleared before the fields, so a repeated unbind fails fast rather than touching
    // the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.ivShopLogo = null;
    target.tvPrice = null;
    target.tvPayType = null;
    target.tvConfirmOrderPay = null;
    target.ivBarcode = null;

    // Removing the listeners lets go of the anonymous classes that hold the fragment.
    view2131821085.setOnClickListener(null);
    view2131821085 = null;
    view2131821086.setOnClickListener(null);
    view2131821086 = null;
  }
}
