/*
 * Connects FragmentBossHome's bottom bar field to the view with id bottom_bar under a root view,
 * and clears it on unbind.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.LbBottomBarBoss;

public class FragmentBossHome_ViewBinding implements Unbinder {
  private FragmentBossHome target;

  @UiThread
  public FragmentBossHome_ViewBinding(FragmentBossHome target, View source) {
    this.target = target;

    target.lbBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'lbBottomBar'", LbBottomBarBoss.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBossHome target = this.target;
    // Throws on a second unbind, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lbBottomBar = null;
  }
}
