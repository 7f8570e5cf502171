/*
 * Wraps AlertDialog.Builder to produce an input dialog around a caller-supplied view, forwarding
 * the two button clicks to a DialogMakeSure.OnDialogClickListener and recoloring the buttons once
 * the dialog is shown.
 */
package com.lb.shopguide.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.lb.shopguide.R;

/**
 * Builds an AlertDialog with a title, the given input view and confirm/cancel buttons. Like
 * DialogMakeSure, the listener is read at click time, so it may be set after the dialog is shown.
 */
public class DialogCommonEdittext {
    /**
     * This context is used both for the builder and for the color resources.
     */
    private Context mContext;
    private DialogMakeSure.OnDialogClickListener mListener;

    public DialogCommonEdittext(Context context) {
        mContext = context;
    }

    /**
     * Each call builds a new dialog; contentView must not already have a parent, or adding it to
     * the dialog fails. The buttons still dismiss the dialog when no listener is set.
     */
    public AlertDialog getAlertDialog(View contentView, String title) {
        final AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle(title)
                .setView(contentView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (null != mListener) {
                            mListener.onSure(dialog, which);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (null != mListener) {
                            mListener.onCancel(dialog, which);
                        }
                    }
                })
                .create();

        // getButton returns the buttons only after the dialog is shown, so the colors are applied
        // in onShow: cancel red, confirm black.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(R.color.sg_common_red));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.sg_black));
            }
        });

        return dialog;
    }

    public void setOnDialogClickListener(DialogMakeSure.OnDialogClickListener listener) {
        this.mListener = listener;
    }
}
