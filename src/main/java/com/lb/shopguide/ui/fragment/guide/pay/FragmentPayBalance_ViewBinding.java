/*
 * Binds FragmentPayBalance to its layout. The constructor finds the title bar, price label,
 * pay-type switch and password box under the given root view, stores them in the fragment's fields
 * and sends taps on the switch to changeType. unbind later undoes all of this. The constructor
 * must run on the UI thread before the fragment reads any of those fields.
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
import com.lb.shopguide.ui.view.PasswordEditText;

public class FragmentPayBalance_ViewBinding implements Unbinder {
  private FragmentPayBalance target;

  /**
   * Kept only so unbind can remove the click listener from the pay-type switch.
   */
  private View tvPayTypeView;

  @UiThread
  public FragmentPayBalance_ViewBinding(final FragmentPayBalance target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_type, "field 'tvPayType' and method 'changeType'");
    target.tvPayType = Utils.castView(view, R.id.tv_change_type, "field 'tvPayType'", TextView.class);
    tvPayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeType();
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", PasswordEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPayBalance target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.tvPrice = null;
    target.tvPayType = null;
    target.etPassword = null;

    tvPayTypeView.setOnClickListener(null);
    tvPayTypeView = null;
  }
}
