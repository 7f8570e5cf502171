/*
 * Binds the four view fields of FragmentRecGoodsDetail by id on the UI thread, and each lookup
 * fails if its view is absent or of the wrong type. unbind nulls the same fields again.
 */
package com.lb.shopguide.ui.fragment.guide.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.ui.view.slidedetail.SlideDetailsLayout;

public class FragmentRecGoodsDetail_ViewBinding implements Unbinder {
  private FragmentRecGoodsDetail target;

  @UiThread
  public FragmentRecGoodsDetail_ViewBinding(FragmentRecGoodsDetail target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mSlideDetailsLayout = Utils.findRequiredViewAsType(source, R.id.slide_layout, "field 'mSlideDetailsLayout'", SlideDetailsLayout.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", BridgeWebView.class);
    target.tvGoodsStatus = Utils.findRequiredViewAsType(source, R.id.tv_goods_status, "field 'tvGoodsStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRecGoodsDetail target = this.target;
    // A second unbind throws here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the binding single-use; the local copy is then used to null each
    // field.
    this.target = null;

    target.ntb = null;
    target.mSlideDetailsLayout = null;
    target.mWebview = null;
    target.tvGoodsStatus = null;
  }
}
