/*
 * Wires FragmentBossMine's annotated view fields and click methods to the views of its layout. The
 * constructor looks up each view by id in source, fails with a message naming the field and method
 * when a required view is absent or has the wrong type, and gives each clickable view a
 * DebouncingOnClickListener that calls the matching fragment method. The clickable views are also
 * kept in this class's view fields so unbind can detach their listeners. unbind clears the
 * fragment's fields and its own, and may run only once per binding.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentBossMine_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private FragmentBossMine target;

  private View view2131820971;

  private View view2131820972;

  private View view2131820974;

  private View view2131820977;

  private View view2131820978;

  private View view2131820979;

  private View view2131820980;

  /**
   * Must run on the UI thread; source is the inflated root that must contain every id looked up
   * below.
   */
  @UiThread
  public FragmentBossMine_ViewBinding(final FragmentBossMine target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is absent or the view is not a
    // SmartRefreshLayout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Lookup and cast are split for views that also take a listener, so the plain View can be
    // stored for unbind; the description names both field and method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_merchant_name, "field 'tvMerchantName' and method 'merchantNameClick'");
    target.tvMerchantName = Utils.castView(view, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    view2131820971 = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
    // runs, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.merchantNameClick();
      }
    });
    // The balance view only displays data, so it gets no listener and is not stored.
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_finance, "field 'layoutFinance' and method 'finance'");
    target.layoutFinance = Utils.castView(view, R.id.layout_finance, "field 'layoutFinance'", RelativeLayout.class);
    view2131820972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finance();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_store_summarize, "field 'layoutStoreSummarize' and method 'storeSummarize'");
    target.layoutStoreSummarize = Utils.castView(view, R.id.layout_store_summarize, "field 'layoutStoreSummarize'", RelativeLayout.class);
    view2131820974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.storeSummarize();
      }
    });
    // Both store count views are display-only, unlike their clickable summary row above.
    target.tvAlreadyStore = Utils.findRequiredViewAsType(source, R.id.tv_already_store, "field 'tvAlreadyStore'", TextView.class);
    target.tvAvailaStore = Utils.findRequiredViewAsType(source, R.id.tv_available_store, "field 'tvAvailaStore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_merchant_info_edit, "field 'tvMerchantInfoEdit' and method 'merchantInfoEdit'");
    target.tvMerchantInfoEdit = Utils.castView(view, R.id.tv_merchant_info_edit, "field 'tvMerchantInfoEdit'", TextView.class);
    view2131820977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.merchantInfoEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_app, "field 'tvRateApp' and method 'rateApp'");
    target.tvRateApp = Utils.castView(view, R.id.tv_rate_app, "field 'tvRateApp'", TextView.class);
    view2131820979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rateApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'feedback'");
    target.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    view2131820978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settings, "field 'tvSettings' and method 'settings'");
    target.tvSettings = Utils.castView(view, R.id.tv_settings, "field 'tvSettings'", TextView.class);
    view2131820980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBossMine target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as spent before the fields are released.
    this.target = null;

    // Nulling the fragment's fields drops its references to the destroyed view tree; the fragment
    // must not touch these views after this.
    target.refreshLayout = null;
    target.tvMerchantName = null;
    target.tvTotalMoney = null;
    target.layoutFinance = null;
    target.layoutStoreSummarize = null;
    target.tvAlreadyStore = null;
    target.tvAvailaStore = null;
    target.tvMerchantInfoEdit = null;
    target.tvRateApp = null;
    target.tvFeedback = null;
    target.tvSettings = null;

    // Removing each listener breaks the link from the view back to the fragment held by the
    // anonymous listener, then the stored view is released.
    view2131820971.setOnClickListener(null);
    view2131820971 = null;
    view2131820972.setOnClickListener(null);
    view2131820972 = null;
    view2131820974.setOnClickListener(null);
    view2131820974 = null;
    view2131820977.setOnClickListener(null);
    view2131820977 = null;
    view2131820979.setOnClickListener(null);
    view2131820979 = null;
    view2131820978.setOnClickListener(null);
    view2131820978 = null;
    view2131820980.setOnClickListener(null);
    view2131820980 = null;
  }
}
