/*
 * Connects FragmentHome's layout views to its fields and wires its tap targets to six handlers.
 * Scanner, product, order and activity each have a label and an icon, and both views of a pair
 * call the same handler, so ten clickable views map onto quickPay, showBarcode, scan, product,
 * order and activity. Each clickable view is also kept in a private field, so unbind can detach
 * its listener after nulling every bound field of the fragment.
 */
package com.lb.shopguide.ui.fragment.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;

public class FragmentHome_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value marks the binding as already released.
   */
  private FragmentHome target;

  /**
   * One reference per clickable view, held only so unbind can remove its listener; views that only
   * display data need no such field.
   */
  private View layoutQuickPayView;
  private View ivBarcodeView;
  private View tvScannerView;
  private View tvProductView;
  private View tvOrderView;
  private View tvActivityView;
  private View ivScannerView;
  private View ivProductView;
  private View ivOrderView;
  private View ivActivityView;

  /**
   * Each required lookup throws if its id is missing or the view has another type, so the first
   * mismatch stops binding and leaves the later fields unset.
   */
  @UiThread
  public FragmentHome_ViewBinding(final FragmentHome target, View source) {
    this.target = target;

    View view;
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.layoutLogos = Utils.findRequiredViewAsType(source, R.id.layout_logos, "field 'layoutLogos'", LinearLayout.class);
    target.layoutLogoToolbar = Utils.findRequiredViewAsType(source, R.id.layout_logos_toolbar, "field 'layoutLogoToolbar'", LinearLayout.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    target.layoutTopContent = Utils.findRequiredViewAsType(source, R.id.layout_top_content, "field 'layoutTopContent'", RelativeLayout.class);
    // The quick-pay block is both a bound field and a tap target, so it is found once, cast,
    // remembered and given its listener.
    view = Utils.findRequiredView(source, R.id.layout_quick_pay, "field 'layoutQuickPay' and method 'quickPay'");
    target.layoutQuickPay = Utils.castView(view, R.id.layout_quick_pay, "field 'layoutQuickPay'", LinearLayout.class);
    layoutQuickPayView = view;
    // Debounced so that a fast double tap normally runs quickPay only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quickPay();
      }
    });
    target.ivGuider = Utils.findRequiredViewAsType(source, R.id.iv_guider, "field 'ivGuider'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvMonthSale = Utils.findRequiredViewAsType(source, R.id.tv_month_sale, "field 'tvMonthSale'", TextView.class);
    target.tvGuiderName = Utils.findRequiredViewAsType(source, R.id.tv_guider_name, "field 'tvGuiderName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_barcode, "field 'ivBarcode' and method 'showBarcode'");
    target.ivBarcode = Utils.castView(view, R.id.iv_barcode, "field 'ivBarcode'", ImageView.class);
    ivBarcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBarcode();
      }
    });
    // Label half of the scanner pair; the icon at iv_scanner below calls the same scan handler, so
    // tapping either one works.
    view = Utils.findRequiredView(source, R.id.tv_scanner, "field 'tvScanner' and method 'scan'");
    target.tvScanner = Utils.castView(view, R.id.tv_scanner, "field 'tvScanner'", TextView.class);
    tvScannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
    // Product, order and activity follow the same label-plus-icon pattern as the scanner, and each
    // label's listener calls the same method as its icon's.
    view = Utils.findRequiredView(source, R.id.tv_product, "field 'tvProduct' and method 'product'");
    target.tvProduct = Utils.castView(view, R.id.tv_product, "field 'tvProduct'", TextView.class);
    tvProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.product();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'order'");
    target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity, "field 'tvActivity' and method 'activity'");
    target.tvActivity = Utils.castView(view, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    tvActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activity();
      }
    });
    target.tvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'tvLevelName'", TextView.class);
    // Icon half of the scanner pair, with its own field and listener but sharing scan with
    // tv_scanner.
    view = Utils.findRequiredView(source, R.id.iv_scanner, "field 'ivScanner' and method 'scan'");
    target.ivScanner = Utils.castView(view, R.id.iv_scanner, "field 'ivScanner'", ImageView.class);
    ivScannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_product, "field 'ivProduct' and method 'product'");
    target.ivProduct = Utils.castView(view, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    ivProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.product();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_order, "field 'ivOrder' and method 'order'");
    target.ivOrder = Utils.castView(view, R.id.iv_order, "field 'ivOrder'", ImageView.class);
    ivOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activity, "field 'ivActivity' and method 'activity'");
    target.ivActivity = Utils.castView(view, R.id.iv_activity, "field 'ivActivity'", ImageView.class);
    ivActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activity();
      }
    });
    target.ivWave = Utils.findRequiredViewAsType(source, R.id.iv_wave, "field 'ivWave'", ImageView.class);
    // Bound as a plain View with no type cast, unlike the other lookups, so any widget type at
    // iv_bottom_line is accepted.
    target.ivLine = Utils.findRequiredView(source, R.id.iv_bottom_line, "field 'ivLine'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHome target = this.target;
    // A second unbind throws instead of repeating the teardown on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the views of the destroyed
    // layout.
    target.mAppBarLayout = null;
    target.layoutLogos = null;
    target.layoutLogoToolbar = null;
    target.layoutTop = null;
    target.layoutTopContent = null;
    target.layoutQuickPay = null;
    target.ivGuider = null;
    target.tvShopName = null;
    target.tvMonthSale = null;
    target.tvGuiderName = null;
    target.ivBarcode = null;
    target.tvScanner = null;
    target.tvProduct = null;
    target.tvOrder = null;
    target.tvActivity = null;
    target.tvLevelName = null;
    target.ivScanner = null;
    target.ivProduct = null;
    target.ivOrder = null;
    target.ivActivity = null;
    target.ivWave = null;
    target.ivLine = null;
    target.mRecyclerView = null;

    // Each anonymous listener captured the fragment, so it is removed from all ten remembered
    // views before their references are dropped.
    layoutQuickPayView.setOnClickListener(null);
    layoutQuickPayView = null;
    ivBarcodeView.setOnClickListener(null);
    ivBarcodeView = null;
    tvScannerView.setOnClickListener(null);
    tvScannerView = null;
    tvProductView.setOnClickListener(null);
    tvProductView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    tvActivityView.setOnClickListener(null);
    tvActivityView = null;
    ivScannerView.setOnClickListener(null);
    ivScannerView = null;
    ivProductView.setOnClickListener(null);
    ivProductView = null;
    ivOrderView.setOnClickListener(null);
    ivOrderView = null;
    ivActivityView.setOnClickListener(null);
    ivActivityView = null;
  }
}
