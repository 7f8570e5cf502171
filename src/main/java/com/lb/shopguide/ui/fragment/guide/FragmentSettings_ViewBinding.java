/*
 * Connects FragmentSettings to its layout. It assigns each bound view field, and for the avatar,
 * cache, nickname and logout rows it also attaches a debouncing click listener that calls the
 * matching fragment method. The constructor must run with the inflated root before any of those
 * fields are used. unbind reverses everything, nulling the fields and detaching the listeners, so
 * the fragment stops holding views after they are destroyed.
 */
package com.lb.shopguide.ui.fragment.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;

public class FragmentSettings_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A second unbind then finds null and throws.
     */
    private FragmentSettings target;

    /**
     * These four fields keep the views that received click listeners, so unbind can detach them.
     */
    private View view2131821152;

    private View view2131820981;

    private View view2131821153;

    private View view2131821160;

    @UiThread
    public FragmentSettings_ViewBinding(final FragmentSettings target, View source) {
        this.target = target;

        View view;
        // A missing required view throws at once with the field name in the message, rather than
        // leaving a null field.
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_avatar, "field 'layoutAvatar' and method 'avatarClick'");
        target.layoutAvatar = Utils.castView(view, R.id.rl_avatar, "field 'layoutAvatar'", RelativeLayout.class);
        view2131821152 = view;
        // DebouncingOnClickListener drops extra clicks that arrive before the first one has been
        // handled, so a double tap does not open two dialogs or run logout twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avatarClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_clear_cache, "field 'layoutCleanCache' and method 'clearCache'");
        target.layoutCleanCache = Utils.castView(view, R.id.layout_clear_cache, "field 'layoutCleanCache'", RelativeLayout.class);
        view2131820981 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearCache();
            }
        });
        // Only the field is bound here. Its click handler for the debug taps is set in the
        // fragment's initView.
        target.layoutVersion = Utils.findRequiredViewAsType(source, R.id.layout_version, "field 'layoutVersion'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_nickname, "field 'layoutNickname' and method 'nicknameClick'");
        target.layoutNickname = Utils.castView(view, R.id.rl_nickname, "field 'layoutNickname'", RelativeLayout.class);
        view2131821153 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nicknameClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'logout'");
        target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
        view2131821160 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentSettings target = this.target;
        // A second unbind throws, because the target has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ntb = null;
        target.ivAvatar = null;
        target.tvNickname = null;
        target.tvPhone = null;
        target.tvShopName = null;
        target.tvVersion = null;
        target.tvRealName = null;
        target.layoutAvatar = null;
        target.layoutCleanCache = null;
        target.layoutVersion = null;
        target.layoutNickname = null;
        target.btnLogout = null;

        // Removing the listeners breaks their reference to the fragment, which each anonymous
        // listener holds through its captured target.
        view2131821152.setOnClickListener(null);
        view2131821152 = null;
        view2131820981.setOnClickListener(null);
        view2131820981 = null;
        view2131821153.setOnClickListener(null);
        view2131821153 = null;
        view2131821160.setOnClickListener(null);
        view2131821160 = null;
    }
}
