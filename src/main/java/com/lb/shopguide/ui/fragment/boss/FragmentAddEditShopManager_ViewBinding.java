/*
 * Binds the staff add/edit fragment to its inflated layout. The constructor looks up each
 * annotated view in source, checks its type, and stores it in the fragment's fields. The submit
 * button is wired to addShopManager and the position row to staffPosition. unbind clears the
 * fields and both listeners, and it may run only once.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.ClearTitleBar;

public class FragmentAddEditShopManager_ViewBinding implements Unbinder {

    /**
     * Nulled by unbind, which also marks the bindings as cleared.
     */
    private FragmentAddEditShopManager target;

    /**
     * These views are kept apart from the target's fields so that unbind can remove their
     * listeners after clearing the fields.
     */
    private View btnAddShopManagerView;
    private View layoutStaffPositionView;

    @UiThread
    public FragmentAddEditShopManager_ViewBinding(final FragmentAddEditShopManager target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.ctb = Utils.findRequiredViewAsType(source, R.id.ctb, "field 'ctb'", ClearTitleBar.class);
        target.etManagerNickName = Utils.findRequiredViewAsType(source, R.id.et_manager_nickname, "field 'etManagerNickName'", EditText.class);
        target.etManagerRealName = Utils.findRequiredViewAsType(source, R.id.et_manager_realname, "field 'etManagerRealName'", EditText.class);
        target.etManagerPhone = Utils.findRequiredViewAsType(source, R.id.et_manager_phone, "field 'etManagerPhone'", EditText.class);
        View view;
        // The same view instance serves both the field and the click listener.
        view = Utils.findRequiredView(source, R.id.tv_add_shop_manager, "field 'btnAddShopManager' and method 'addShopManager'");
        target.btnAddShopManager = Utils.castView(view, R.id.tv_add_shop_manager, "field 'btnAddShopManager'", TextView.class);
        btnAddShopManagerView = view;
        // A debouncing listener drops quick repeat taps, so a double tap does not call
        // addShopManager twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addShopManager();
            }
        });
        target.tvStaffPosition = Utils.findRequiredViewAsType(source, R.id.tv_staff_position, "field 'tvStaffPosition'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_staff_position, "field 'layoutStaffPosition' and method 'staffPosition'");
        target.layoutStaffPosition = Utils.castView(view, R.id.layout_staff_position, "field 'layoutStaffPosition'", RelativeLayout.class);
        layoutStaffPositionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.staffPosition();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FragmentAddEditShopManager target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctb = null;
        target.etManagerNickName = null;
        target.etManagerRealName = null;
        target.etManagerPhone = null;
        target.btnAddShopManager = null;
        target.tvStaffPosition = null;
        target.layoutStaffPosition = null;

        // The listeners are removed so the views no longer reference the fragment through the
        // anonymous classes.
        btnAddShopManagerView.setOnClickListener(null);
        btnAddShopManagerView = null;
        layoutStaffPositionView.setOnClickListener(null);
        layoutStaffPositionView = null;
    }
}
