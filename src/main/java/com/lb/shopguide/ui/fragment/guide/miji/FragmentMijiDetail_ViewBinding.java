/*
 * Binds the detail fragment's views to its fields and routes clicks on the like layout to fav. The
 * constructor fills each field by id from the source view. unbind nulls those fields and removes
 * the click listener, and it may run only once.
 */
package com.lb.shopguide.ui.fragment.guide.miji;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;

public class FragmentMijiDetail_ViewBinding implements Unbinder {
  private FragmentMijiDetail target;

  private View layoutFavView;

  @UiThread
  public FragmentMijiDetail_ViewBinding(final FragmentMijiDetail target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with the quoted description when the id is missing or the view has
    // the wrong type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", BridgeWebView.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.chkFav = Utils.findRequiredViewAsType(source, R.id.chk_fav, "field 'chkFav'", CheckBox.class);
    target.tvFav = Utils.findRequiredViewAsType(source, R.id.tv_fav_num, "field 'tvFav'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.layout_fav, "field 'layoutFav' and method 'fav'");
    target.layoutFav = Utils.castView(view, R.id.layout_fav, "field 'layoutFav'", RelativeLayout.class);
    // Kept so unbind can remove the listener after the field is cleared.
    layoutFavView = view;
    // The debouncing listener drops repeat clicks in quick succession, which keeps a double tap
    // from sending two praise requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fav();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMijiDetail target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.ntb = null;
    target.progressBar = null;
    target.chkFav = null;
    target.tvFav = null;
    target.layoutFav = null;

    layoutFavView.setOnClickListener(null);
    layoutFavView = null;
  }
}
