/*
 * Connects FragmentSetAlipayAccount's fields and click handlers to an inflated layout. The title
 * bar, both inputs and the complete button are looked up by id. The complete button calls
 * completeClick and the image_left view calls leftClick. Both clickable views are kept so unbind
 * can detach their listeners after clearing the fragment's fields. A second unbind throws.
 */
package com.lb.shopguide.ui.fragment.guide.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;

public class FragmentSetAlipayAccount_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value marks the binding as cleared.
   */
  private FragmentSetAlipayAccount target;

  /**
   * Kept only so unbind can detach the completeClick listener.
   */
  private View view2131821151;

  /**
   * Kept only so unbind can detach the leftClick listener.
   */
  private View view2131820829;

  @UiThread
  public FragmentSetAlipayAccount_ViewBinding(final FragmentSetAlipayAccount target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etAlipayAccount = Utils.findRequiredViewAsType(source, R.id.et_alipay_account, "field 'etAlipayAccount'", EditText.class);
    target.etRealname = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'tvComplete' and method 'completeClick'");
    // The view with id btn_complete is cast to TextView, so any TextView subclass fits the
    // tvComplete field.
    target.tvComplete = Utils.castView(view, R.id.btn_complete, "field 'tvComplete'", TextView.class);
    view2131821151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeClick();
      }
    });
    // image_left has no field. It is looked up only to attach leftClick, and it must exist in
    // source or the constructor throws.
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
    FragmentSetAlipayAccount target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.etAlipayAccount = null;
    target.etRealname = null;
    target.tvComplete = null;

    // Listeners are removed before the views are released, so the views no longer call into the
    // fragment.
    view2131821151.setOnClickListener(null);
    view2131821151 = null;
    view2131820829.setOnClickListener(null);
    view2131820829 = null;
  }
}
