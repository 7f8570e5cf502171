/*
 * Connects FragmentPayWechat's annotated fields and click handlers to the views of an inflated
 * layout, and disconnects them again. The constructor looks up each view by id, and the lookup
 * fails if a view is missing or has the wrong type. It wires the change-type view to changeType
 * and the confirm view to sureOrder. Those two views are kept in fields so unbind can remove their
 * listeners. unbind clears every reference and can succeed only once.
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

public class FragmentPayWechat_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value marks the binding as cleared.
   */
  private FragmentPayWechat target;

  /**
   * Kept only so unbind can detach the change-type click listener.
   */
  private View view2131821085;

  /**
   * Kept only so unbind can detach the confirm click listener.
   */
  private View view2131821086;

  @UiThread
  public FragmentPayWechat_ViewBinding(final FragmentPayWechat target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted text names the field in that error.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // One lookup serves both the tvPayType field and the changeType click handler.
    view = Utils.findRequiredView(source, R.id.tv_change_type, "field 'tvPayType' and method 'changeType'");
    target.tvPayType = Utils.castView(view, R.id.tv_change_type, "field 'tvPayType'", TextView.class);
    view2131821085 = view;
    // The debouncing listener filters repeated clicks before it calls changeType.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeType();
      }
    });
    // Same pattern as the change-type view: one lookup, stored in tvConfirmPayOrder and wired to
    // sureOrder.
    view = Utils.findRequiredView(source, R.id.tv_sure_pay_order, "field 'tvConfirmPayOrder' and method 'sureOrder'");
    target.tvConfirmPayOrder = Utils.castView(view, R.id.tv_sure_pay_order, "field 'tvConfirmPayOrder'", TextView.class);
    view2131821086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureOrder();
      }
    });
    target.ivBarcode = Utils.findRequiredViewAsType(source, R.id.iv_barcode, "field 'ivBarcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPayWechat target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.ivShopLogo = null;
    target.tvPrice = null;
    target.tvPayType = null;
    target.tvConfirmPayOrder = null;
    target.ivBarcode = null;

    // Listeners are removed before the views are released, so the views no longer call into the
    // fragment.
    view2131821085.setOnClickListener(null);
    view2131821085 = null;
    view2131821086.setOnClickListener(null);
    view2131821086 = null;
  }
}
