/*
 * Connects FragmentChangePrice's fields and click handlers to the views in its layout. The
 * constructor looks up the title bar and the RecyclerView by id, and routes clicks on image_left
 * to popClick and on tv_right to rightClick. unbind reverses this by nulling the fields and
 * listeners, and may be called only once.
 */
package com.lb.shopguide.ui.fragment.guide.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;

public class FragmentChangePrice_ViewBinding implements Unbinder {
  private FragmentChangePrice target;

  private View imageLeftView;
  private View tvRightView;

  @UiThread
  public FragmentChangePrice_ViewBinding(final FragmentChangePrice target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.image_left, "method 'popClick'");
    imageLeftView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before it re-enables itself on
    // the main thread, so a double tap pops only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.popClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'rightClick'");
    tvRightView = view;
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
    FragmentChangePrice target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.mRecyclerView = null;

    imageLeftView.setOnClickListener(null);
    imageLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
