/*
 * Butter Knife binder for FragmentActivityIntroduce that fills its three view fields and sends
 * taps on tv_activity_detail to gotoActivityDetail.
 */
package com.lb.shopguide.ui.fragment.boss.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;

public class FragmentActivityIntroduce_ViewBinding implements Unbinder {
    private FragmentActivityIntroduce target;

    private View viewActivityDetail;

    @UiThread
    public FragmentActivityIntroduce_ViewBinding(final FragmentActivityIntroduce target, View source) {
        this.target = target;

        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_activity_intro, "field 'ivBack'", ImageView.class);

        View view;
        // tv_activity_detail is both a field and a click target, so it is found once without a
        // type check, then cast to TextView by castView, which throws if the view has another
        // type.
        view = Utils.findRequiredView(source, R.id.tv_activity_detail, "field 'tvActivityDetail' and method 'gotoActivityDetail'");
        target.tvActivityDetail = Utils.castView(view, R.id.tv_activity_detail, "field 'tvActivityDetail'", TextView.class);
        // Kept separately because unbind nulls the fragment's field before it uses this view to
        // drop the listener.
        viewActivityDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoActivityDetail();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FragmentActivityIntroduce target = this.target;
        // A second unbind throws; removing the listener keeps the view from calling back into a
        // fragment whose view fields are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ntb = null;
        target.ivBack = null;

        target.tvActivityDetail = null;

        viewActivityDetail.setOnClickListener(null);
        viewActivityDetail = null;
    }
}
