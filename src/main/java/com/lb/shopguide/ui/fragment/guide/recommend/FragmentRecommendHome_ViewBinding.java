/*
 * Looks up each view FragmentRecommendHome needs in the given layout and assigns it to the
 * fragment's fields. It attaches debounced click listeners that call bindAlipay, enterOrder,
 * secretClick and moreClick. The constructor must run before the fragment touches any of these
 * fields, and unbind reverses everything: it nulls the fields and removes the four listeners. A
 * second unbind throws.
 */
package com.lb.shopguide.ui.fragment.guide.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.ViewPagerForScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentRecommendHome_ViewBinding implements Unbinder {
  private FragmentRecommendHome target;

  /**
   * These four fields keep the clickable views only so that unbind can detach their listeners.
   * Their names carry no other meaning.
   */
  private View view2131821445;

  private View view2131821446;

  private View view2131821447;

  private View view2131821131;

  @UiThread
  public FragmentRecommendHome_ViewBinding(final FragmentRecommendHome target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view is of
    // another type, so a layout change shows up here as soon as the fragment binds.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerForScrollView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // This view is both stored in a field and used as a click target, so it is looked up once and
    // then cast separately.
    view = Utils.findRequiredView(source, R.id.tv_acount, "field 'tvAccount' and method 'bindAlipay'");
    target.tvAccount = Utils.castView(view, R.id.tv_acount, "field 'tvAccount'", TextView.class);
    view2131821445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindAlipay();
      }
    });
    target.tvMonthSale = Utils.findRequiredViewAsType(source, R.id.tv_month_sale, "field 'tvMonthSale'", TextView.class);
    target.tvTodaySaleCount = Utils.findRequiredViewAsType(source, R.id.tv_today_sale_count, "field 'tvTodaySaleCount'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.tvNotGetMoney = Utils.findRequiredViewAsType(source, R.id.tv_not_get_money, "field 'tvNotGetMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_entrance, "field 'tvOrderEntrance' and method 'enterOrder'");
    target.tvOrderEntrance = Utils.castView(view, R.id.tv_order_entrance, "field 'tvOrderEntrance'", TextView.class);
    view2131821446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterOrder();
      }
    });
    // The whole earn-secret layout reacts to taps, not just its image.
    view = Utils.findRequiredView(source, R.id.layout_earn_secret, "field 'layoutEarnSecret' and method 'secretClick'");
    target.layoutEarnSecret = Utils.castView(view, R.id.layout_earn_secret, "field 'layoutEarnSecret'", LinearLayout.class);
    view2131821447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.secretClick();
      }
    });
    target.ivEarnSecret = Utils.findRequiredViewAsType(source, R.id.iv_earn_secret, "field 'ivEarnSecret'", ImageView.class);
    target.recyclerViewMaterial = Utils.findRequiredViewAsType(source, R.id.rv_recommend_material, "field 'recyclerViewMaterial'", RecyclerView.class);
    target.rvActivitys = Utils.findRequiredViewAsType(source, R.id.rv_activity, "field 'rvActivitys'", RecyclerView.class);
    target.layoutShareImage = Utils.findRequiredViewAsType(source, R.id.layout_share_image, "field 'layoutShareImage'", LinearLayout.class);
    // The material load-more text is bound only to a method and has no field. The view is kept
    // here just for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_material_load_more, "method 'moreClick'");
    view2131821131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRecommendHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are reset is what makes a repeated unbind fail at the
    // check above.
    this.target = null;

    target.refreshLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.tvName = null;
    target.ivAvatar = null;
    target.tvAccount = null;
    target.tvMonthSale = null;
    target.tvTodaySaleCount = null;
    target.tvAllMoney = null;
    target.tvNotGetMoney = null;
    target.tvOrderEntrance = null;
    target.layoutEarnSecret = null;
    target.ivEarnSecret = null;
    target.recyclerViewMaterial = null;
    target.rvActivitys = null;
    target.layoutShareImage = null;

    // The listeners are removed as well as the references, because each one holds the fragment and
    // would keep it reachable from the views.
    view2131821445.setOnClickListener(null);
    view2131821445 = null;
    view2131821446.setOnClickListener(null);
    view2131821446 = null;
    view2131821447.setOnClickListener(null);
    view2131821447 = null;
    view2131821131.setOnClickListener(null);
    view2131821131 = null;
  }
}
