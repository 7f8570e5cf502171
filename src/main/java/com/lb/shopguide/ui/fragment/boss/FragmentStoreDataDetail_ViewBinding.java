/*
 * Connects FragmentStoreDataDetail to its layout. The constructor looks up each annotated view in
 * the given root by id, casts it to the field's type and stores it in the fragment, then attaches
 * a click listener to image_left that calls leftClick. unbind reverses this by nulling every field
 * and detaching that listener, and it can succeed only once per binding.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.ClearTitleBar;
import com.lb.shopguide.ui.view.chart.LbBarView;
import com.lb.shopguide.ui.view.chart.LbCircleView;
import com.lb.shopguide.ui.view.chart.LbLineView;

public class FragmentStoreDataDetail_ViewBinding implements Unbinder {
  private FragmentStoreDataDetail target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View viewImageLeft;

  @UiThread
  public FragmentStoreDataDetail_ViewBinding(final FragmentStoreDataDetail target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type; the quoted text names the field in that error.
    target.ctb = Utils.findRequiredViewAsType(source, R.id.ctb, "field 'ctb'", ClearTitleBar.class);
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopPhone = Utils.findRequiredViewAsType(source, R.id.tv_shop_phone, "field 'tvShopPhone'", TextView.class);
    target.tvShopAddr = Utils.findRequiredViewAsType(source, R.id.tv_shop_addr, "field 'tvShopAddr'", TextView.class);
    target.tvIncreasePercentLastMonth = Utils.findRequiredViewAsType(source, R.id.tv_increase_percent_last_month, "field 'tvIncreasePercentLastMonth'", TextView.class);
    target.tvIncreasePercentLastYear = Utils.findRequiredViewAsType(source, R.id.tv_increase_percent_last_year, "field 'tvIncreasePercentLastYear'", TextView.class);
    target.tvAllMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_all_member_count, "field 'tvAllMemberCount'", TextView.class);
    target.tvNewMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_new_member_count, "field 'tvNewMemberCount'", TextView.class);
    target.tvGuideNum = Utils.findRequiredViewAsType(source, R.id.tv_guide_num, "field 'tvGuideNum'", TextView.class);
    target.tvManagerNum = Utils.findRequiredViewAsType(source, R.id.tv_manager_num, "field 'tvManagerNum'", TextView.class);
    target.lineChartSale = Utils.findRequiredViewAsType(source, R.id.chart_line_sale, "field 'lineChartSale'", LbLineView.class);
    target.lineChartStaffPerformance = Utils.findRequiredViewAsType(source, R.id.chart_line_guide, "field 'lineChartStaffPerformance'", LbLineView.class);
    target.pieChartMember = Utils.findRequiredViewAsType(source, R.id.chart_pie_member, "field 'pieChartMember'", LbCircleView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_pie_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.layoutBarchart = Utils.findRequiredViewAsType(source, R.id.layout_barchart, "field 'layoutBarchart'", LbBarView.class);
    // Looked up as a plain View because only its click is needed.
    view = Utils.findRequiredView(source, R.id.image_left, "method 'leftClick'");
    viewImageLeft = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive before the previous one is
    // handled, so one quick double tap does not pop twice.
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
    // The target is read into a local before the field is cleared, so a second unbind finds null
    // and throws instead of clearing twice.
    FragmentStoreDataDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the fragment drop its references to views of a layout that is
    // being torn down.
    target.ctb = null;
    target.ivShopLogo = null;
    target.tvShopName = null;
    target.tvShopPhone = null;
    target.tvShopAddr = null;
    target.tvIncreasePercentLastMonth = null;
    target.tvIncreasePercentLastYear = null;
    target.tvAllMemberCount = null;
    target.tvNewMemberCount = null;
    target.tvGuideNum = null;
    target.tvManagerNum = null;
    target.lineChartSale = null;
    target.lineChartStaffPerformance = null;
    target.pieChartMember = null;
    target.layoutEmpty = null;
    target.layoutBarchart = null;

    // Removing the listener breaks the path from the view back to the fragment through the
    // captured target.
    viewImageLeft.setOnClickListener(null);
    viewImageLeft = null;
  }
}
