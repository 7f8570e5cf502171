/*
 * Copies the image banner from the inflated view into FragmentGoodsImage's field, and nulls it in
 * unbind so the fragment drops the destroyed view.
 */
package com.lb.shopguide.ui.fragment.guide.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.youth.banner.Banner;

/**
 * Binds the one view FragmentGoodsImage reads; every id must exist in its layout.
 */
public class FragmentGoodsImage_ViewBinding implements Unbinder {
  private FragmentGoodsImage target;

  @UiThread
  public FragmentGoodsImage_ViewBinding(FragmentGoodsImage target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view is not a Banner.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGoodsImage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field, so a repeated unbind throws at the check above.
    this.target = null;

    target.banner = null;
  }
}
