/*
 * Brief success notice that closes itself 1.5 seconds after it starts showing and then notifies an
 * optional listener. onStart sizes the window to 75% of screen width on a transparent background
 * and schedules the close on a Handler. onStop removes that pending close. Because the listener is
 * called from onDismiss, it fires on every dismissal, whether from the timer or another way the
 * dialog is closed.
 */
package com.lb.shopguide.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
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
 * 设置成功提示 dialog
 */

public class DialogSetSuccess extends DialogBase  {
    private TextView tvContent;

    private OnDialogClickListener mOnDialogClickListener;
    /**
     * Bound to the looper of the thread that creates the fragment, which then runs the delayed
     * dismiss.
     */
    private Handler mHandler = new Handler();
    private Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public static DialogSetSuccess getDialogSetSuccess(){
        return new DialogSetSuccess();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_set_success,container,false);
        initData();
        initView(view);
        bindData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     *  设置 Dialog 的宽度为屏幕宽度的75%
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog!=null)
        {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // E.g. a display 1080 pixels wide gives a dialog 810 pixels wide.
            int width = (int) (dm.widthPixels*0.75);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }
        // Closes the dialog by itself 1.5 seconds after it starts showing.
        mHandler.postDelayed(mDismissRunnable, 1500);
    }

    /**
     * The pending close is dropped with the host's stop, so it cannot dismiss after the host saved
     * its state; onStart posts it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        mHandler.removeCallbacks(mDismissRunnable);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Null-checked, so the notice can be shown with no listener set.
        if (mOnDialogClickListener != null){
            mOnDialogClickListener.onSure();
        }
    }

    private void initView(View view) {
        tvContent = view.findViewById(R.id.tv_content);
    }

    private void initData() {
    }

    private void bindData() {
    }


    /**
     * Set before showing to be told when the notice closes.
     */
    public void setOnDialogClickListener(OnDialogClickListener listener) {
        mOnDialogClickListener = listener;
    }

    public interface OnDialogClickListener {
        void onSure();
    }
}
