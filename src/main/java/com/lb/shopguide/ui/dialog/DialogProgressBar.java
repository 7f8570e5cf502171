/*
 * Provides a title-less, wrap-content loading dialog with a transparent window background, so only
 * the layout's content shows; callers get it from the factory and dismiss it themselves.
 */
package com.lb.shopguide.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lb.baselib.base.DialogBase;
import com.lb.shopguide.R;

/**
 * Spinning loading indicator shown while a page waits for its first data. The caller dismisses it;
 * a touch outside does not.
 */
public class DialogProgressBar extends DialogBase {

    public static DialogProgressBar getDialogProgressBar() {
        return new DialogProgressBar();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only outside touches are blocked here; the back key can still cancel the dialog unless
        // cancelable is turned off elsewhere.
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_progress_bar, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The size is set in onStart, after the window exists, so the dialog wraps the layout
            // instead of taking the default dialog width.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
