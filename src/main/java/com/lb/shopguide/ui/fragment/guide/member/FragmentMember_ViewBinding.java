/*
 * Copies the sliding tab strip and the view pager from the inflated view into FragmentMember's
 * fields. unbind nulls them again so the fragment no longer refers to a destroyed view.
 */
package com.lb.shopguide.ui.fragment.guide.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lb.shopguide.R;

/**
 * Binds the two views FragmentMember reads; every id must exist in its layout.
 */
public class FragmentMember_ViewBinding implements Unbinder {
  private FragmentMember target;

  @UiThread
  public FragmentMember_ViewBinding(FragmentMember target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMember target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind throw at the check above.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
