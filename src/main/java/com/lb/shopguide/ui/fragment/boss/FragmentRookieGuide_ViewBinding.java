/*
 * Binds FragmentRookieGuide's title bar and guide-step container to their views by ID, failing at
 * once if either is missing or of the wrong type; unbind sets both fields back to null.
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

public class FragmentRookieGuide_ViewBinding implements Unbinder {
  private FragmentRookieGuide target;

  @UiThread
  public FragmentRookieGuide_ViewBinding(FragmentRookieGuide target, View source) {
    this.target = target;

    target.ctb = Utils.findRequiredViewAsType(source, R.id.ctb, "field 'ctb'", ClearTitleBar.class);
    target.layoutGuideStep = Utils.findRequiredViewAsType(source, R.id.layout_guide_step, "field 'layoutGuideStep'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRookieGuide target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctb = null;
    target.layoutGuideStep = null;
  }
}
