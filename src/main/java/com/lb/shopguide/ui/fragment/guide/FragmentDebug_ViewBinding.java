/*
 * Connects FragmentDebug's title bar and device-ID text fields to the views with ids ntb and
 * tv_deviceId, and throws if either view is missing or of another type. unbind sets both fields
 * back to null, and calling it a second time throws IllegalStateException.
 */
package com.lb.shopguide.ui.fragment.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;

public class FragmentDebug_ViewBinding implements Unbinder {
  private FragmentDebug target;

  @UiThread
  public FragmentDebug_ViewBinding(FragmentDebug target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_deviceId, "field 'tvDeviceId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentDebug target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.tvDeviceId = null;
  }
}
