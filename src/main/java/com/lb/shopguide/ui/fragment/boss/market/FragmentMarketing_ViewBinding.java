/*
 * Binds FragmentMarketing's three views from the inflated layout and wires the back text to
 * leftClick through a debouncing click listener. The constructor throws if any required view is
 * missing. unbind nulls the fields, detaches the listener held in tvLeftView, and may be called
 * only once.
 */
package com.lb.shopguide.ui.fragment.boss.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lb.shopguide.R;

public class FragmentMarketing_ViewBinding implements Unbinder {
  private FragmentMarketing target;

  private View tvLeftView;

  @UiThread
  public FragmentMarketing_ViewBinding(final FragmentMarketing target, View source) {
    this.target = target;

    View view;
    target.stbMarket = Utils.findRequiredViewAsType(source, R.id.stb_market, "field 'stbMarket'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'leftClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // Kept so that unbind can remove the click listener after the target's own tvLeft field has
    // been nulled.
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftClick();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMarketing target = this.target;
    // A second unbind finds target already null and fails here with an exception instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stbMarket = null;
    target.tvLeft = null;
    target.mViewPager = null;

    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
