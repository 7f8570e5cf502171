/*
 * Butter Knife binder for FragmentActivityApply that looks up the title bar, the web view and the
 * progress bar, and routes taps on tv_refuse and tv_agree to refuseApply and agreeApply. The two
 * button views are kept in fields so unbind can detach their listeners after the fragment
 * reference is dropped.
 */
package com.lb.shopguide.ui.fragment.boss.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.NormalTitleBar;

public class FragmentActivityApply_ViewBinding implements Unbinder {
    private FragmentActivityApply target;

    private View viewRefuse;
    private View viewAgree;

    @UiThread
    public FragmentActivityApply_ViewBinding(final FragmentActivityApply target, View source) {
        this.target = target;

        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", BridgeWebView.class);

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        viewRefuse = Utils.findRequiredView(source, R.id.tv_refuse, "method 'refuseApply'");
        // DebouncingOnClickListener ignores further taps until the main thread re-enables it, so a
        // rapid double tap sends one request, not two.
        viewRefuse.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.refuseApply();
            }
        });

        viewAgree = Utils.findRequiredView(source, R.id.tv_agree, "method 'agreeApply'");
        viewAgree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.agreeApply();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FragmentActivityApply target = this.target;
        // Unbinding twice throws; clearing the click listeners stops the buttons from calling a
        // fragment whose view fields are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ntb = null;
        target.mWebView = null;
        target.progressBar = null;

        viewRefuse.setOnClickListener(null);
        viewRefuse = null;
        viewAgree.setOnClickListener(null);
        viewAgree = null;
    }
}
