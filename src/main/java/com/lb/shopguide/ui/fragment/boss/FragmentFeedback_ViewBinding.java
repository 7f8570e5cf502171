/*
 * Connects FragmentFeedback to its layout. The constructor fills the title bar, text field and
 * submit button fields by id and routes debounced submit-button clicks to submit(). unbind clears
 * those fields and removes the click listener, and it may run only once.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.ClearTitleBar;

public class FragmentFeedback_ViewBinding implements Unbinder {
  private FragmentFeedback target;

  /**
   * Kept apart from target.tvSubmit so the listener can still be removed after the fragment's
   * fields are cleared.
   */
  private View submitClickView;

  @UiThread
  public FragmentFeedback_ViewBinding(final FragmentFeedback target, View source) {
    this.target = target;

    View view;
    target.ctb = Utils.findRequiredViewAsType(source, R.id.ctb, "field 'ctb'", ClearTitleBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'submit'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFeedback target = this.target;
    // Calling unbind a second time throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctb = null;
    target.etContent = null;
    target.tvSubmit = null;

    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
