/*
 * Shows a small centred message dialog that closes itself. The text comes from the layout, and
 * nothing is passed in. onStart makes the window 80% of the screen width with a transparent
 * background, and initView schedules a dismissal three seconds after the view is set up.
 */
package com.lb.shopguide.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lb.baselib.base.DialogBase;
import com.lb.shopguide.R;

/**
 * desc ：自动关闭的提示框
 */


public class DialogZoneToast extends DialogBase {
    private TextView tvContent;

    /**
     * No arguments are stored, so each instance shows the fixed content of dialog_zone_toast.
     */
    public static DialogZoneToast getDialogZoneToast() {
        DialogZoneToast dialog = new DialogZoneToast();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // 设置无标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_zone_toast, container, false);
        initData();
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = dialog.getWindow();
            // For example, a 1080px-wide screen gives an 864px-wide window whose height wraps the
            // content.
            window.setLayout((int) (metrics.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void initData() {

    }

    private void initView(View view) {
        tvContent = view.findViewById(R.id.tv_content);
        //3秒后关闭dialog
        tvContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        }, 3000);
    }
}
