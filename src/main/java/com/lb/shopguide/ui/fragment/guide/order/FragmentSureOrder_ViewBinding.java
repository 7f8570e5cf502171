/*
 * Connects the order-confirmation fragment's fields to views in its inflated layout and sends taps
 * on seven of those views to the fragment's handler methods. The constructor looks up each
 * required view from the given root, checks it against the field's declared class and stores it on
 * the target, then attaches a debouncing click listener to each clickable one. unbind reverses
 * this by nulling the same fields and detaching those listeners. The constructor must run on the
 * UI thread after the layout exists, and unbind may be called only once per instance.
 */
package com.lb.shopguide.ui.fragment.guide.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;

public class FragmentSureOrder_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private FragmentSureOrder target;

  /**
   * Views that got a click listener are kept in these fields, one per clickable view, so unbind
   * can detach every listener it attached.
   */
  private View view2131821434;

  private View view2131821436;

  private View view2131821440;

  private View view2131821438;

  private View view2131821175;

  private View view2131821177;

  private View view2131820999;

  @UiThread
  public FragmentSureOrder_ViewBinding(final FragmentSureOrder target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws an IllegalStateException naming the quoted field
    // when the id is missing from the layout or the view is not of the stated class. A layout
    // change that drops or retypes a view therefore fails here, when the binding is made.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // For views that are both a field and a click target, the lookup is split: findRequiredView
    // fetches the raw view, castView checks its class, and the same view is then remembered and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.rl_ali_pay, "field 'layoutAliPay' and method 'alipay'");
    target.layoutAliPay = Utils.castView(view, R.id.rl_ali_pay, "field 'layoutAliPay'", RelativeLayout.class);
    view2131821434 = view;
    // ButterKnife's debouncing listener drops taps that follow each other in quick succession
    // before forwarding to alipay(); the other rows below use the same pattern for their handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat_pay, "field 'layoutWechatPay' and method 'wechatPay'");
    target.layoutWechatPay = Utils.castView(view, R.id.rl_wechat_pay, "field 'layoutWechatPay'", RelativeLayout.class);
    view2131821436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cash_pay, "field 'layoutCashPay' and method 'cashPay'");
    target.layoutCashPay = Utils.castView(view, R.id.rl_cash_pay, "field 'layoutCashPay'", RelativeLayout.class);
    view2131821440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cashPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_balance_pay, "field 'layoutBalancePay' and method 'balancePay'");
    target.layoutBalancePay = Utils.castView(view, R.id.rl_balance_pay, "field 'layoutBalancePay'", RelativeLayout.class);
    view2131821438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.balancePay();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_member, "field 'layoutMember' and method 'onMemberClick'");
    target.layoutMember = Utils.castView(view, R.id.layout_member, "field 'layoutMember'", RelativeLayout.class);
    view2131821175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemberClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ticket, "field 'layoutTicket' and method 'ticketClick'");
    target.layoutTicket = Utils.castView(view, R.id.layout_ticket, "field 'layoutTicket'", RelativeLayout.class);
    view2131821177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ticketClick();
      }
    });
    // The quick-pay container is bound only as a field and gets no click listener, unlike the
    // payment-method rows above.
    target.layoutQuickPay = Utils.findRequiredViewAsType(source, R.id.layout_quick_pay, "field 'layoutQuickPay'", LinearLayout.class);
    target.etPayMoney = Utils.findRequiredViewAsType(source, R.id.et_pay_money, "field 'etPayMoney'", EditText.class);
    target.tvSelectMember = Utils.findRequiredViewAsType(source, R.id.tv_select_member, "field 'tvSelectMember'", TextView.class);
    target.tvSelectTicket = Utils.findRequiredViewAsType(source, R.id.tv_select_ticket, "field 'tvSelectTicket'", TextView.class);
    // The four check boxes are bound apart from the four payment rows; this binding links no row
    // to its check box.
    target.chkAliPay = Utils.findRequiredViewAsType(source, R.id.chk_ali_pay, "field 'chkAliPay'", CheckBox.class);
    target.chkWechatPay = Utils.findRequiredViewAsType(source, R.id.chk_wechat_pay, "field 'chkWechatPay'", CheckBox.class);
    target.chkCashPay = Utils.findRequiredViewAsType(source, R.id.chk_cash_pay, "field 'chkCashPay'", CheckBox.class);
    target.chkBalancePay = Utils.findRequiredViewAsType(source, R.id.chk_balance_pay, "field 'chkBalancePay'", CheckBox.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_price_discount, "field 'tvDiscount'", TextView.class);
    target.etBeizhu = Utils.findRequiredViewAsType(source, R.id.et_beizhu, "field 'etBeizhu'", EditText.class);
    // The order button follows the same lookup, cast and listener steps, forwarding taps to
    // doOrder().
    view = Utils.findRequiredView(source, R.id.tv_do_order, "field 'tvDoOrder' and method 'doOrder'");
    target.tvDoOrder = Utils.castView(view, R.id.tv_do_order, "field 'tvDoOrder'", TextView.class);
    view2131820999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOrder();
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tvTotalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and this.target is cleared first, so a repeated unbind finds
    // null and throws instead of touching the fields a second time.
    FragmentSureOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field means the fragment no longer references views from the layout it is
    // leaving.
    target.ntb = null;
    target.mRecyclerView = null;
    target.layoutAliPay = null;
    target.layoutWechatPay = null;
    target.layoutCashPay = null;
    target.layoutBalancePay = null;
    target.layoutMember = null;
    target.layoutTicket = null;
    target.layoutQuickPay = null;
    target.etPayMoney = null;
    target.tvSelectMember = null;
    target.tvSelectTicket = null;
    target.chkAliPay = null;
    target.chkWechatPay = null;
    target.chkCashPay = null;
    target.chkBalancePay = null;
    target.tvDiscount = null;
    target.etBeizhu = null;
    target.tvDoOrder = null;
    target.tvTotalPrice = null;

    // Listeners are removed through the remembered views because the target's fields were just
    // nulled; these stored references are the only path left to those views.
    view2131821434.setOnClickListener(null);
    view2131821434 = null;
    view2131821436.setOnClickListener(null);
    view2131821436 = null;
    view2131821440.setOnClickListener(null);
    view2131821440 = null;
    view2131821438.setOnClickListener(null);
    view2131821438 = null;
    view2131821175.setOnClickListener(null);
    view2131821175 = null;
    view2131821177.setOnClickListener(null);
    view2131821177 = null;
    view2131820999.setOnClickListener(null);
    view2131820999 = null;
  }
}
