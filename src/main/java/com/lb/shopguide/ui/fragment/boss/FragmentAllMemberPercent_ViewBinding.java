/*
 * Binds the title bar and the list container of the member-percent fragment. No click handlers are
 * wired, so the binding holds no extra view references, and unbind only nulls the two fields.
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

public class FragmentAllMemberPercent_ViewBinding implements Unbinder {

    private FragmentAllMemberPercent target;


    @UiThread
    public FragmentAllMemberPercent_ViewBinding(FragmentAllMemberPercent target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing or the view has a different type.
        target.ctb = Utils.findRequiredViewAsType(source, R.id.ctb, "field 'ctb'", ClearTitleBar.class);
        target.layoutMemberPercent = Utils.findRequiredViewAsType(source, R.id.layout_all_member_percent, "field 'layoutMemberPercent'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FragmentAllMemberPercent target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctb = null;
        target.layoutMemberPercent = null;

    }
}
