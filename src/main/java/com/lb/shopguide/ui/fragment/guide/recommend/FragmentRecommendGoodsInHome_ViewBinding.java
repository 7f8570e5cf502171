/*
 * Finds the recycler view and the load-more text in the inflated layout, stores them in the
 * fragment's fields and routes taps on the text to moreClick. unbind later nulls the fields and
 * detaches the listener.
 */
package com.lb.shopguide.ui.fragment.guide.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;

public class FragmentRecommendGoodsInHome_ViewBinding implements Unbinder {
  private FragmentRecommendGoodsInHome target;

  /**
   * Keeps the tapped view so unbind can remove its listener after the fragment's field has been
   * nulled.
   */
  private View view2131821126;

  @UiThread
  public FragmentRecommendGoodsInHome_ViewBinding(final FragmentRecommendGoodsInHome target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_load_more, "field 'tvLoadMore' and method 'moreClick'");
    target.tvLoadMore = Utils.castView(view, R.id.tv_load_more, "field 'tvLoadMore'", TextView.class);
    view2131821126 = view;
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so moreClick
    // does not push the same page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRecommendGoodsInHome target = this.target;
    // Calling unbind a second time throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvLoadMore = null;

    view2131821126.setOnClickListener(null);
    view2131821126 = null;
  }
}
