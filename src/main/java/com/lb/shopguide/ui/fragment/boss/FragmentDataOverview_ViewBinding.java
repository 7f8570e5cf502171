/*
 * Looks up each annotated view of FragmentDataOverview in an inflated layout and writes it into
 * the fragment's fields, then clears those fields again on unbind. The constructor fills all
 * eighteen view fields from the source view, and unbind() nulls the same eighteen. The field
 * mMaterialHeader is not touched here, because the fragment fetches it itself from the refresh
 * layout. unbind() may run only once per binding.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.chart.LbCircleView;
import com.lb.shopguide.ui.view.chart.LbLineView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Keeps the fragment it bound so that unbind() can clear the same instance.
 */
public class FragmentDataOverview_ViewBinding implements Unbinder {
  /**
   * A null target marks a binding that has already been cleared.
   */
  private FragmentDataOverview target;

  /**
   * Must run on the UI thread. A missing id or a view of the wrong type makes
   * findRequiredViewAsType throw, using the quoted field name in its message.
   */
  @UiThread
  public FragmentDataOverview_ViewBinding(FragmentDataOverview target, View source) {
    this.target = target;

    // Each lookup searches the given source view by id and casts the result to the field's
    // declared type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvManagerNum = Utils.findRequiredViewAsType(source, R.id.tv_manager_num, "field 'tvManagerNum'", TextView.class);
    target.tvStoreNum = Utils.findRequiredViewAsType(source, R.id.tv_store_num, "field 'tvStoreNum'", TextView.class);
    target.tvGuideNum = Utils.findRequiredViewAsType(source, R.id.tv_guide_num, "field 'tvGuideNum'", TextView.class);
    target.tvAllPerformance = Utils.findRequiredViewAsType(source, R.id.tv_all_performance, "field 'tvAllPerformance'", TextView.class);
    target.layoutShopData = Utils.findRequiredViewAsType(source, R.id.layout_shop_data, "field 'layoutShopData'", LinearLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spi_date, "field 'spinner'", AppCompatSpinner.class);
    target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tvMemberCount'", TextView.class);
    target.tvNewMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_new_member_count, "field 'tvNewMemberCount'", TextView.class);
    target.tvActiveMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_active_member_count, "field 'tvActiveMemberCount'", TextView.class);
    target.tvActiveMemberState = Utils.findRequiredViewAsType(source, R.id.tv_active_member_state, "field 'tvActiveMemberState'", TextView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_pie_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.layoutMemberPercent = Utils.findRequiredViewAsType(source, R.id.layout_member_percent, "field 'layoutMemberPercent'", LinearLayout.class);
    target.layoutMemberLegend = Utils.findRequiredViewAsType(source, R.id.layout_member_legend, "field 'layoutMemberLegend'", LinearLayout.class);
    target.layoutWholeMemberPercent = Utils.findRequiredViewAsType(source, R.id.layout_whole_member_percent, "field 'layoutWholeMemberPercent'", LinearLayout.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.chart_line, "field 'lineChart'", LbLineView.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.chart_pie, "field 'pieChart'", LbCircleView.class);
  }

  /**
   * Subclasses overriding this must call super so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentDataOverview target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the fragment cannot be reached
    // through this binding afterwards.
    this.target = null;

    // Nulling each view lets the fragment outlive its destroyed view hierarchy without keeping
    // those views alive.
    target.refreshLayout = null;
    target.tvTotalMoney = null;
    target.tvManagerNum = null;
    target.tvStoreNum = null;
    target.tvGuideNum = null;
    target.tvAllPerformance = null;
    target.layoutShopData = null;
    target.spinner = null;
    target.tvMemberCount = null;
    target.tvNewMemberCount = null;
    target.tvActiveMemberCount = null;
    target.tvActiveMemberState = null;
    target.layoutEmpty = null;
    target.layoutMemberPercent = null;
    target.layoutMemberLegend = null;
    target.layoutWholeMemberPercent = null;
    target.lineChart = null;
    target.pieChart = null;
  }
}
