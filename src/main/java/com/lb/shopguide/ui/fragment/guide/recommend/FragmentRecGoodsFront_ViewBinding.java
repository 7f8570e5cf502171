/*
 * Attaches each view field of FragmentRecGoodsFront to its view inside the given root, and routes
 * taps on the category row to onCategoryClick. unbind undoes this: it nulls the fields and removes
 * the listener, and throws on a second call.
 */
package com.lb.shopguide.ui.fragment.guide.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.marquee.MarqueeView;
import com.youth.banner.Banner;

public class FragmentRecGoodsFront_ViewBinding implements Unbinder {
  private FragmentRecGoodsFront target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View layoutShowCategoryView;

  @UiThread
  public FragmentRecGoodsFront_ViewBinding(final FragmentRecGoodsFront target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // message names the field.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.ivLimitSale = Utils.findRequiredViewAsType(source, R.id.iv_limit_sale, "field 'ivLimitSale'", ImageView.class);
    target.layoutService = Utils.findRequiredViewAsType(source, R.id.layout_service, "field 'layoutService'", LinearLayout.class);
    target.layoutSaleOut = Utils.findRequiredViewAsType(source, R.id.layout_goods_sale_out, "field 'layoutSaleOut'", RelativeLayout.class);
    target.layoutSecWillStart = Utils.findRequiredViewAsType(source, R.id.layout_sec_will_start, "field 'layoutSecWillStart'", RelativeLayout.class);
    target.layoutSecStarting = Utils.findRequiredViewAsType(source, R.id.layout_sec_starting, "field 'layoutSecStarting'", RelativeLayout.class);
    target.layoutOrdinary = Utils.findRequiredViewAsType(source, R.id.layout_goods_ordinary, "field 'layoutOrdinary'", RelativeLayout.class);
    // This row is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.layout_show_category, "field 'rlCategory' and method 'onCategoryClick'");
    target.rlCategory = Utils.castView(view, R.id.layout_show_category, "field 'rlCategory'", RelativeLayout.class);
    layoutShowCategoryView = view;
    // The debouncing listener suppresses rapid repeated taps, so the dialog is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCategoryClick();
      }
    });
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.tv_marquee_view, "field 'mMarqueeView'", MarqueeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRecGoodsFront target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.banner = null;
    target.tvGoodsName = null;
    target.tvService = null;
    target.ivLimitSale = null;
    target.layoutService = null;
    target.layoutSaleOut = null;
    target.layoutSecWillStart = null;
    target.layoutSecStarting = null;
    target.layoutOrdinary = null;
    target.rlCategory = null;
    target.mMarqueeView = null;

    // Removing the listener stops the row from keeping a reference to the fragment.
    layoutShowCategoryView.setOnClickListener(null);
    layoutShowCategoryView = null;
  }
}
