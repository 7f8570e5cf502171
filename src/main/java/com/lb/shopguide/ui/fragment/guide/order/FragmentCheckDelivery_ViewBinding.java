/*
 * Copies the title bar, the plain WebView and the progress bar from the inflated view into
 * FragmentCheckDelivery's fields. unbind nulls all three, so the fragment stops referring to views
 * from a destroyed layout.
 */
package com.lb.shopguide.ui.fragment.guide.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;

/**
 * Binds the three views FragmentCheckDelivery reads; every id must exist in its layout.
 */
public class FragmentCheckDelivery_ViewBinding implements Unbinder {
  /**
   * Kept only between construction and unbind; a null value means unbind has already run.
   */
  private FragmentCheckDelivery target;

  @UiThread
  public FragmentCheckDelivery_ViewBinding(FragmentCheckDelivery target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    // The lookup expects a plain WebView here; a view of another type under this id throws, naming
    // the field.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCheckDelivery target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so calling unbind twice throws instead of silently nulling again.
    this.target = null;

    target.ntb = null;
    target.mWebView = null;
    target.progressBar = null;
  }
}
