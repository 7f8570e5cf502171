/*
 * Binds the Alipay account detail fragment's title bar and two text views, and routes taps on the
 * back image and the right-hand title text to leftClick and rightClick. unbind may be called once;
 * it nulls the three fields and removes both listeners.
 */
package com.lb.shopguide.ui.fragment.guide.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;

public class FragmentAlipayAccountDetail_ViewBinding implements Unbinder {
  private FragmentAlipayAccountDetail target;

  private View view2131820829;

  private View view2131820833;

  @UiThread
  public FragmentAlipayAccountDetail_ViewBinding(final FragmentAlipayAccountDetail target,
      View source) {
    this.target = target;

    View view;
    // A missing id or wrong view class raises an IllegalStateException naming the quoted field.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvAlipayAccount = Utils.findRequiredViewAsType(source, R.id.tv_alipay_account, "field 'tvAlipayAccount'", TextView.class);
    target.tvRealname = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealname'", TextView.class);
    // These two click targets are kept only in this class, not on the fragment, so unbind can
    // still reach them to remove their listeners.
    view = Utils.findRequiredView(source, R.id.image_left, "method 'leftClick'");
    view2131820829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'rightClick'");
    view2131820833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAlipayAccountDetail target = this.target;
    // Clearing this.target before any cleanup makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.tvAlipayAccount = null;
    target.tvRealname = null;

    view2131820829.setOnClickListener(null);
    view2131820829 = null;
    view2131820833.setOnClickListener(null);
    view2131820833 = null;
  }
}
