/*
 * Connects FragmentBossActivity's nine view fields to the views found under a root view, and
 * clears all of them again on unbind. The fields are written directly, so in the fragment they
 * must stay non-private and in this package.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentBossActivity_ViewBinding implements Unbinder {
  private FragmentBossActivity target;

  @UiThread
  public FragmentBossActivity_ViewBinding(FragmentBossActivity target, View source) {
    this.target = target;

    // Every lookup is required. If an id is missing from the inflated layout, or its view has
    // another type, binding stops with an exception whose message names the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ctb = Utils.findRequiredViewAsType(source, R.id.ctb, "field 'ctb'", ClearTitleBar.class);
    // Here the id and field names differ: layout_empty is bound to layoutEmptyView, and
    // layout_whole_his to layoutWholeHistory.
    target.layoutEmptyView = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmptyView'", LinearLayout.class);
    target.layoutActivityHot = Utils.findRequiredViewAsType(source, R.id.layout_activity_hot, "field 'layoutActivityHot'", LinearLayout.class);
    target.layoutActivityMine = Utils.findRequiredViewAsType(source, R.id.layout_activity_mine, "field 'layoutActivityMine'", LinearLayout.class);
    target.layoutActivityHistory = Utils.findRequiredViewAsType(source, R.id.layout_activity_history, "field 'layoutActivityHistory'", LinearLayout.class);
    target.layoutWholeHistory = Utils.findRequiredViewAsType(source, R.id.layout_whole_his, "field 'layoutWholeHistory'", LinearLayout.class);
    target.layoutWholeMine = Utils.findRequiredViewAsType(source, R.id.layout_whole_mine, "field 'layoutWholeMine'", LinearLayout.class);
    target.layoutWholeHot = Utils.findRequiredViewAsType(source, R.id.layout_whole_hot, "field 'layoutWholeHot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBossActivity target = this.target;
    // A second call throws, since the first one set target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so fragment code that runs after this sees null for
    // each of them.
    target.refreshLayout = null;
    target.ctb = null;
    target.layoutEmptyView = null;
    target.layoutActivityHot = null;
    target.layoutActivityMine = null;
    target.layoutActivityHistory = null;
    target.layoutWholeHistory = null;
    target.layoutWholeMine = null;
    target.layoutWholeHot = null;
  }
}
