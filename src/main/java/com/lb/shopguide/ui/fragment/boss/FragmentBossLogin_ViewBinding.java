/*
 * Connects the login fragment's fields and click handlers to views in an inflated layout, then
 * undoes the connection in unbind. The constructor assigns the view fields and keeps a reference
 * to each clickable view. unbind uses those references to remove the listeners, and it may run
 * only once.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.ClearTitleBar;

public class FragmentBossLogin_ViewBinding implements Unbinder {
  private FragmentBossLogin target;

  /**
   * These references are kept only so unbind can detach the click listeners.
   */
  private View loginClickView;
  private View checkPwdClickView;
  private View leftImageClickView;
  private View leftTextClickView;

  @UiThread
  public FragmentBossLogin_ViewBinding(final FragmentBossLogin target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail with the quoted field description if the layout lacks that
    // id.
    target.ctb = Utils.findRequiredViewAsType(source, R.id.ctb, "field 'ctb'", ClearTitleBar.class);
    target.etBossName = Utils.findRequiredViewAsType(source, R.id.et_boss_name, "field 'etBossName'", EditText.class);
    target.etBossPwd = Utils.findRequiredViewAsType(source, R.id.et_boss_pwd, "field 'etBossPwd'", EditText.class);
    // The login button is looked up once, then serves both as the btnLogin field and as the view
    // carrying the login listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    loginClickView = view;
    // DebouncingOnClickListener ignores a click that comes before an earlier bound click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.chk_pwd, "field 'chkPwd' and method 'checkPwd'");
    target.chkPwd = Utils.castView(view, R.id.chk_pwd, "field 'chkPwd'", CheckBox.class);
    checkPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPwd();
      }
    });
    // The back image and the back text both call leftClick and are not kept as fragment fields.
    view = Utils.findRequiredView(source, R.id.image_left, "method 'leftClick'");
    leftImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'leftClick'");
    leftTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBossLogin target = this.target;
    // Clearing target makes a second unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctb = null;
    target.etBossName = null;
    target.etBossPwd = null;
    target.btnLogin = null;
    target.chkPwd = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous handlers.
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    checkPwdClickView.setOnClickListener(null);
    checkPwdClickView = null;
    leftImageClickView.setOnClickListener(null);
    leftImageClickView = null;
    leftTextClickView.setOnClickListener(null);
    leftTextClickView = null;
  }
}
