/*
 * Connects FragmentSelectGoods to its layout. The constructor looks up each required view by id,
 * stores it in the fragment's field and attaches debounced click listeners that call the
 * fragment's handlers. Each clickable view is also kept in a field here so unbind can detach its
 * listener. unbind reverses both steps and may run only once; a second call throws.
 */
package com.lb.shopguide.ui.fragment.guide.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalEdittextTitleBar;
import com.lb.shopguide.ui.view.NormalTitleBar;

public class FragmentSelectGoods_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private FragmentSelectGoods target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View view2131821054;

  private View view2131820955;

  private View view2131821048;

  private View view2131820997;

  private View view2131820829;

  private View view2131820832;

  private View view2131820834;

  @UiThread
  public FragmentSelectGoods_ViewBinding(final FragmentSelectGoods target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.neb = Utils.findRequiredViewAsType(source, R.id.neb, "field 'neb'", NormalEdittextTitleBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", SlidingTabLayout.class);
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", LinearLayout.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_send_goods, "field 'tvSendGoods' and method 'sendGoods'");
    target.tvSendGoods = Utils.castView(view, R.id.tv_send_goods, "field 'tvSendGoods'", TextView.class);
    view2131821054 = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, so a fast double tap runs
    // the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendGoods();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty' and method 'emptyClick'");
    target.tvEmpty = Utils.castView(view, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view2131820955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emptyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_publish_goods, "field 'layoutPublishGoods' and method 'publishGoods'");
    target.layoutPublishGoods = Utils.castView(view, R.id.layout_publish_goods, "field 'layoutPublishGoods'", LinearLayout.class);
    view2131821048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishGoods();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_scan, "field 'layoutScan' and method 'scan'");
    target.layoutScan = Utils.castView(view, R.id.layout_scan, "field 'layoutScan'", LinearLayout.class);
    view2131820997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
    // layoutBottom has no click handler, so it is looked up with the typed finder and no view
    // field is kept.
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    // These three ids have no field in the fragment; only their listeners are attached, and the
    // views are kept for unbind.
    view = Utils.findRequiredView(source, R.id.image_left, "method 'leftClick'");
    view2131820829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_right, "method 'rightClick'");
    view2131820832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'search'");
    view2131820834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSelectGoods target = this.target;
    // Guards against unbinding twice, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views of a destroyed layout; later
    // access fails with a null reference instead of touching stale views.
    target.ntb = null;
    target.neb = null;
    target.mTabLayout = null;
    target.layoutTab = null;
    target.layoutEmpty = null;
    target.mViewPager = null;
    target.tvSendGoods = null;
    target.tvEmpty = null;
    target.layoutPublishGoods = null;
    target.layoutScan = null;
    target.layoutBottom = null;

    // Each listener captures target, so removing them drops the views' reference back to the
    // fragment.
    view2131821054.setOnClickListener(null);
    view2131821054 = null;
    view2131820955.setOnClickListener(null);
    view2131820955 = null;
    view2131821048.setOnClickListener(null);
    view2131821048 = null;
    view2131820997.setOnClickListener(null);
    view2131820997 = null;
    view2131820829.setOnClickListener(null);
    view2131820829 = null;
    view2131820832.setOnClickListener(null);
    view2131820832 = null;
    view2131820834.setOnClickListener(null);
    view2131820834 = null;
  }
}
