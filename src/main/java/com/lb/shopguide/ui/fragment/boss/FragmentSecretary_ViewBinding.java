/*
 * Binds the views of a FragmentSecretary layout into the fragment's fields and routes taps to its
 * handlers, following Butter Knife's generated-binding pattern. The constructor looks up each
 * required view by id in the given source view, casts it to the field's type and assigns it,
 * failing at once if an id is missing or of the wrong type. Three handlers each get two trigger
 * views, a layout row and an icon, so activityClick, customServiceClick and messageClick are each
 * reachable from two places. unbind undoes all of this once and rejects a second call.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.widget.MsgView;
import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.ClearTitleBar;

public class FragmentSecretary_ViewBinding implements Unbinder {
  /**
   * Set only from construction until unbind; a null here is how unbind detects that bindings were
   * already cleared.
   */
  private FragmentSecretary target;

  /**
   * Clickable views are kept apart from the target's fields so unbind can still detach their
   * listeners after it has nulled those fields.
   */
  private View activityClickView;
  private View customServiceClickView;
  private View messageClickView;
  private View ivActivityClickView;
  private View ivCustomServiceClickView;
  private View ivMessageClickView;

  @UiThread
  public FragmentSecretary_ViewBinding(final FragmentSecretary target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with this description in the message, when the id is absent
    // from source or the view is not an AppBarLayout, so a layout change surfaces at bind time
    // rather than as a later null.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.layoutLogos = Utils.findRequiredViewAsType(source, R.id.layout_logos, "field 'layoutLogos'", LinearLayout.class);
    target.layoutLogoToolbar = Utils.findRequiredViewAsType(source, R.id.layout_logos_toolbar, "field 'layoutLogoToolbar'", LinearLayout.class);
    // The view is found once, then cast into the field and reused as the click source, so the
    // field and the listener belong to the same object.
    view = Utils.findRequiredView(source, R.id.layout_activity, "field 'layoutActivity' and method 'activityClick'");
    target.layoutActivity = Utils.castView(view, R.id.layout_activity, "field 'layoutActivity'", LinearLayout.class);
    activityClickView = view;
    // DebouncingOnClickListener drops taps that arrive before it re-enables, so a quick double tap
    // calls activityClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_customer_service, "field 'layoutCustomerService' and method 'customServiceClick'");
    target.layoutCustomerService = Utils.castView(view, R.id.layout_customer_service, "field 'layoutCustomerService'", LinearLayout.class);
    customServiceClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customServiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_message, "field 'layoutMessage' and method 'messageClick'");
    target.layoutMessage = Utils.castView(view, R.id.layout_message, "field 'layoutMessage'", LinearLayout.class);
    messageClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.messageClick();
      }
    });
    // The icon forwards to the same activityClick as the layout row above, so both taps give the
    // same action and changing the handler changes both.
    view = Utils.findRequiredView(source, R.id.iv_activity, "field 'ivActivity' and method 'activityClick'");
    target.ivActivity = Utils.castView(view, R.id.iv_activity, "field 'ivActivity'", ImageView.class);
    ivActivityClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_custom_service, "field 'ivCustomService' and method 'customServiceClick'");
    target.ivCustomService = Utils.castView(view, R.id.iv_custom_service, "field 'ivCustomService'", ImageView.class);
    ivCustomServiceClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customServiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'messageClick'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    ivMessageClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.messageClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.msgView = Utils.findRequiredViewAsType(source, R.id.msgview, "field 'msgView'", MsgView.class);
    target.ctb = Utils.findRequiredViewAsType(source, R.id.ctb, "field 'ctb'", ClearTitleBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared so the rest of unbind can still reach the
    // fragment.
    FragmentSecretary target = this.target;
    // A second unbind hits this guard, since the first one left the field null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.layoutLogos = null;
    target.layoutLogoToolbar = null;
    target.layoutActivity = null;
    target.layoutCustomerService = null;
    target.layoutMessage = null;
    target.ivActivity = null;
    target.ivCustomService = null;
    target.ivMessage = null;
    target.mRecyclerView = null;
    target.msgView = null;
    target.ctb = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the fragment.
    activityClickView.setOnClickListener(null);
    activityClickView = null;
    customServiceClickView.setOnClickListener(null);
    customServiceClickView = null;
    messageClickView.setOnClickListener(null);
    messageClickView = null;
    ivActivityClickView.setOnClickListener(null);
    ivActivityClickView = null;
    ivCustomServiceClickView.setOnClickListener(null);
    ivCustomServiceClickView = null;
    ivMessageClickView.setOnClickListener(null);
    ivMessageClickView = null;
  }
}
