/*
 * Connects FragmentSelectDelivery to its layout. The constructor finds the title bar and the
 * indexable list by id, checks their types and stores them in the fragment. unbind() nulls both
 * and throws if the binder was already cleared.
 */
package com.lb.shopguide.ui.fragment.guide.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;

import me.yokeyword.indexablerv.IndexableLayout;

public class FragmentSelectDelivery_ViewBinding implements Unbinder {
  private FragmentSelectDelivery target;

  @UiThread
  public FragmentSelectDelivery_ViewBinding(FragmentSelectDelivery target, View source) {
    this.target = target;

    // A missing or mistyped view makes the lookup throw, so the layout must define both ids.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSelectDelivery target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.indexableLayout = null;
  }
}
