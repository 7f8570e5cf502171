/*
 * Butter Knife binding for FragmentGuide: the constructor assigns ivBack from the inflated view
 * and unbind clears it, so the fragment should call unbind once when it releases its view.
 */
package com.lb.shopguide.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.shopguide.R;

/**
 * Binds the one view FragmentGuide reads; every id must exist in its layout.
 */
public class FragmentGuide_ViewBinding implements Unbinder {
  private FragmentGuide target;

  @UiThread
  public FragmentGuide_ViewBinding(FragmentGuide target, View source) {
    this.target = target;

    // Throws if iv_back is missing or is not an ImageView.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGuide target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
  }
}
