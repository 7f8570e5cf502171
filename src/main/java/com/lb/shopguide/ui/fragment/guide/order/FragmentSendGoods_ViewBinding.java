/*
 * Links FragmentSendGoods to its layout. The constructor looks up each required view by id, casts
 * it to the field's type and assigns it to the fragment. It attaches debouncing click listeners
 * that call deliverCompanyClick, sendGoods, layoutScanClick and scanClick. The four clickable
 * views are kept in fields so unbind can detach their listeners. unbind works once: it nulls
 * target and every view field on the fragment, and a second call throws.
 */
package com.lb.shopguide.ui.fragment.guide.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;

public class FragmentSendGoods_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private FragmentSendGoods target;

  /**
   * Each of these four fields keeps one clickable view so unbind can remove its listener without
   * looking the view up again.
   */
  private View view2131821144;

  private View view2131821054;

  private View view2131821060;

  private View view2131821147;

  @UiThread
  public FragmentSendGoods_ViewBinding(final FragmentSendGoods target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes the lookup fail; the description string names
    // the field, and for clickable views the method, used in that error.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    view = Utils.findRequiredView(source, R.id.layout_delivery_company, "field 'layoutDeliveryCompany' and method 'deliverCompanyClick'");
    target.layoutDeliveryCompany = Utils.castView(view, R.id.layout_delivery_company, "field 'layoutDeliveryCompany'", RelativeLayout.class);
    view2131821144 = view;
    // The debouncing listener filters rapid repeated clicks before calling into the fragment, so a
    // double tap does not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliverCompanyClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvClientName = Utils.findRequiredViewAsType(source, R.id.tv_client_name, "field 'tvClientName'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderNum'", TextView.class);
    target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'tvReceiverName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvExpressCompany = Utils.findRequiredViewAsType(source, R.id.tv_express_company, "field 'tvExpressCompany'", TextView.class);
    // The submit button is wired the same way, so a quick double tap does not send two ship
    // requests.
    view = Utils.findRequiredView(source, R.id.tv_send_goods, "field 'tvSendGoods' and method 'sendGoods'");
    target.tvSendGoods = Utils.castView(view, R.id.tv_send_goods, "field 'tvSendGoods'", TextView.class);
    view2131821054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendGoods();
      }
    });
    target.tvBillCode = Utils.findRequiredViewAsType(source, R.id.tv_bill_code, "field 'tvBillCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_scanner, "field 'layoutBill' and method 'layoutScanClick'");
    target.layoutBill = Utils.castView(view, R.id.layout_scanner, "field 'layoutBill'", RelativeLayout.class);
    view2131821147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutScanClick();
      }
    });
    // The scan icon starts the scanner, while the surrounding layout, wired just above, opens the
    // manual-entry dialog.
    view = Utils.findRequiredView(source, R.id.iv_scanner, "field 'ivScanner' and method 'scanClick'");
    target.ivScanner = Utils.castView(view, R.id.iv_scanner, "field 'ivScanner'", ImageView.class);
    view2131821060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSendGoods target = this.target;
    // Guards against a second unbind, which would otherwise touch views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields drops its references to the old view hierarchy.
    target.ntb = null;
    target.layoutDeliveryCompany = null;
    target.mRecyclerView = null;
    target.tvClientName = null;
    target.tvOrderNum = null;
    target.tvReceiverName = null;
    target.tvAddress = null;
    target.tvExpressCompany = null;
    target.tvSendGoods = null;
    target.tvBillCode = null;
    target.layoutBill = null;
    target.ivScanner = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // anonymous listener, then the stored view is released.
    view2131821144.setOnClickListener(null);
    view2131821144 = null;
    view2131821054.setOnClickListener(null);
    view2131821054 = null;
    view2131821060.setOnClickListener(null);
    view2131821060 = null;
    view2131821147.setOnClickListener(null);
    view2131821147 = null;
  }
}
