/*
 * Connects FragmentPlayVideo's three views and two click handlers to a root view, and disconnects
 * them again on unbind. The constructor looks up each view by id; ButterKnife's findRequiredView
 * fails with the given field description if a view is missing. The close view and the earn-money
 * view each get a DebouncingOnClickListener that calls the matching fragment method. The two view
 * fields keep those views so unbind can remove the listeners. unbind clears the target first, so a
 * second call throws IllegalStateException.
 */
package com.lb.shopguide.ui.fragment.guide.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.lb.shopguide.R;

public class FragmentPlayVideo_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; that null value is how a second unbind is detected.
   */
  private FragmentPlayVideo target;

  /**
   * Kept only so unbind can remove the close-view listener.
   */
  private View view2131820857;

  private View view2131821100;

  @UiThread
  public FragmentPlayVideo_ViewBinding(final FragmentPlayVideo target, View source) {
    this.target = target;

    View view;
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", JzvdStd.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onBack'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131820857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_earn_money, "field 'tvGotoEarnMoney' and method 'gotoEarnMoney'");
    target.tvGotoEarnMoney = Utils.castView(view, R.id.tv_goto_earn_money, "field 'tvGotoEarnMoney'", TextView.class);
    view2131821100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoEarnMoney();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPlayVideo target = this.target;
    // Guards against a second unbind after the bindings are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.ivClose = null;
    target.tvGotoEarnMoney = null;

    // Removing the listeners stops a later click from calling a fragment whose fields are now
    // null.
    view2131820857.setOnClickListener(null);
    view2131820857 = null;
    view2131821100.setOnClickListener(null);
    view2131821100 = null;
  }
}
