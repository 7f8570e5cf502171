/*
 * Connects FragmentBossSettings' view fields and click methods to its layout. Each view is found
 * by id, with an IllegalStateException naming the field if it is missing or of the wrong type, and
 * the four clickable views get DebouncingOnClickListener instances that forward to
 * togglePushFromRow, clearCache, setPush and logout. Those four views are kept in this class's
 * view fields so unbind can detach their listeners; unbind also clears the fragment's fields and
 * throws if called twice.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.ClearTitleBar;

public class FragmentBossSettings_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses null to refuse a second call.
   */
  private FragmentBossSettings target;

  private View view2131820982;

  private View view2131820981;

  private View view2131820983;

  private View view2131820985;

  @UiThread
  public FragmentBossSettings_ViewBinding(final FragmentBossSettings target, View source) {
    this.target = target;

    View view;
    // The title bar gets its back listener from initView, not here.
    target.ctb = Utils.findRequiredViewAsType(source, R.id.ctb, "field 'ctb'", ClearTitleBar.class);
    // The row toggles the switch before setPush; the switch calls setPush after its own toggle.
    view = Utils.findRequiredView(source, R.id.layout_setting_push, "field 'layoutPush' and method 'togglePushFromRow'");
    // Casting to RelativeLayout fails with a message naming layoutPush if the layout uses another
    // type.
    target.layoutPush = Utils.castView(view, R.id.layout_setting_push, "field 'layoutPush'", RelativeLayout.class);
    view2131820982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.togglePushFromRow();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear_cache, "field 'layoutClearCache' and method 'clearCache'");
    target.layoutClearCache = Utils.castView(view, R.id.layout_clear_cache, "field 'layoutClearCache'", RelativeLayout.class);
    view2131820981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_push, "field 'switchPush' and method 'setPush'");
    target.switchPush = Utils.castView(view, R.id.switch_push, "field 'switchPush'", SwitchCompat.class);
    view2131820983 = view;
    // Because this is a click listener and not a checked-change listener, setChecked calls such as
    // bindPushToggle do not run setPush again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPush();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'logout'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    view2131820985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    // The version view only displays text, so no listener is attached or stored.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBossSettings target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctb = null;
    target.layoutPush = null;
    target.layoutClearCache = null;
    target.switchPush = null;
    target.tvLogout = null;
    target.tvVersion = null;

    // Detaching each listener drops the view's reference back to the fragment, then the stored
    // view is released.
    view2131820982.setOnClickListener(null);
    view2131820982 = null;
    view2131820981.setOnClickListener(null);
    view2131820981 = null;
    view2131820983.setOnClickListener(null);
    view2131820983 = null;
    view2131820985.setOnClickListener(null);
    view2131820985 = null;
  }
}
