/*
 * Connects FragmentAllShopData's two view fields to the views found under a root view, and clears
 * them again on unbind.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.ClearTitleBar;

public class FragmentAllShopData_ViewBinding implements Unbinder {
  private FragmentAllShopData target;

  @UiThread
  public FragmentAllShopData_ViewBinding(FragmentAllShopData target, View source) {
    this.target = target;

    // Looks up each id under source and casts the view. If the view is missing or has another
    // type, binding stops with an exception that names the field.
    target.ctb = Utils.findRequiredViewAsType(source, R.id.ctb, "field 'ctb'", ClearTitleBar.class);
    target.layoutShopData = Utils.findRequiredViewAsType(source, R.id.layout_all_shop_data, "field 'layoutShopData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAllShopData target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctb = null;
    target.layoutShopData = null;
  }
}
