/*
 * Looks up FragmentChooseRole's boss and guide rows in the inflated layout, casts them into the
 * fragment's fields, and forwards taps on them to bossClick and guideClick. unbind clears the
 * fields and listeners so the views no longer reach the fragment.
 */
package com.lb.shopguide.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;

public class FragmentChooseRole_ViewBinding implements Unbinder {
  private FragmentChooseRole target;

  private View layoutBossClickView;
  private View layoutGuideClickView;

  @UiThread
  public FragmentChooseRole_ViewBinding(final FragmentChooseRole target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the message names the field and method bound
    // to it.
    view = Utils.findRequiredView(source, R.id.layout_boss, "field 'layoutBoss' and method 'bossClick'");
    target.layoutBoss = Utils.castView(view, R.id.layout_boss, "field 'layoutBoss'", RelativeLayout.class);
    layoutBossClickView = view;
    // The debouncing listener ignores a tap that arrives before the previous one is handled, so
    // one fast double tap does not push two login screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bossClick();
      }
    });
    // The guide row gets the same required lookup, cast and debounced listener as the boss row.
    view = Utils.findRequiredView(source, R.id.layout_guide, "field 'layoutGuide' and method 'guideClick'");
    target.layoutGuide = Utils.castView(view, R.id.layout_guide, "field 'layoutGuide'", RelativeLayout.class);
    layoutGuideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guideClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentChooseRole target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBoss = null;
    target.layoutGuide = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // the fragment.
    layoutBossClickView.setOnClickListener(null);
    layoutBossClickView = null;
    layoutGuideClickView.setOnClickListener(null);
    layoutGuideClickView = null;
  }
}
