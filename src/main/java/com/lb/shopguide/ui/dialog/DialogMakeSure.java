/*
 * Wraps a platform AlertDialog with a message and confirm and cancel buttons, forwarding button
 * clicks to one optional listener. getDialog builds a new dialog on each call. The listener field
 * is read only at click time, so a listener set after getDialog still receives the clicks.
 */
package com.lb.shopguide.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.lb.shopguide.R;

public class DialogMakeSure {
    private Context mContext;
    private OnDialogClickListener mListener;


    public DialogMakeSure(Context context) {
        mContext = context;
    }

    public AlertDialog getDialog(String message) {
        // Buttons added through the builder also close the dialog after their handler runs.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage(message)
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

        // Button colors are applied in onShow because the dialog's buttons can be reached only
        // once it is shown. The negative button gets the red color and the positive button the
        // black one.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(R.color.sg_common_red));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.sg_black));
            }
        });

        return dialog;
    }

    public interface OnDialogClickListener {
        void onSure(DialogInterface dialog,int which);
        void onCancel(DialogInterface dialog,int which);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.mListener = listener;
    }
}
