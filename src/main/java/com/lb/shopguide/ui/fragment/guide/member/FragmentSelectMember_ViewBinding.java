/*
 * Binds a FragmentSelectMember to its layout and nulls those fields on unbind. It finds the title
 * bar, the search bar and the indexable list by ID and assigns them to the fragment's fields.
 */
package com.lb.shopguide.ui.fragment.guide.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;

import me.yokeyword.indexablerv.IndexableLayout;

public class FragmentSelectMember_ViewBinding implements Unbinder {
  private FragmentSelectMember target;

  @UiThread
  public FragmentSelectMember_ViewBinding(FragmentSelectMember target, View source) {
    this.target = target;

    // A missing ID or a view of the wrong type throws at once, and the message names the field.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSelectMember target = this.target;
    // After the first unbind target is null, so a repeat call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.layoutSearch = null;
    target.indexableLayout = null;
  }
}
