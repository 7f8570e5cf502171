/*
 * Copies the title bar, the sliding tab strip and the view pager from the inflated view into
 * FragmentMijiTypes' fields. unbind sets all three back to null, so the fragment drops its
 * references to a view that has been destroyed.
 */
package com.lb.shopguide.ui.fragment.guide.miji;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;

/**
 * Binds the three views FragmentMijiTypes reads; every id must exist in its layout.
 */
public class FragmentMijiTypes_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already released.
   */
  private FragmentMijiTypes target;

  @UiThread
  public FragmentMijiTypes_ViewBinding(FragmentMijiTypes target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field name, if the id is not found or the view is of another
    // type.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMijiTypes target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.ntb = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
