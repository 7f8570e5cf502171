/*
 * Shows a success dialog that counts down three seconds, then dismisses itself and calls
 * gotoMyActivity on the listener, unless one of its two buttons is pressed first. The countdown
 * starts in onStart and is cancelled in onStop and onDismiss, so it runs only while the dialog is
 * started and showing. Both buttons and the finished countdown act only when a listener has been
 * set. Without one, the dialog stays open.
 */
package com.lb.shopguide.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lb.baselib.base.DialogBase;
import com.lb.shopguide.R;

public class DialogOpenActivitySuccess extends DialogBase implements View.OnClickListener {
    private TextView tvCount;
    private TextView tvBackHome;
    private TextView tvGotoActivity;
    /**
     * Created on the first start and reused after that. It is null until then, which is why onStop
     * and onDismiss check it.
     */
    private MyCountDown countDown;
    private OnDialogClickListener mOnDialogClickListener;

    public static DialogOpenActivitySuccess getDialogOpenActivitySuccess() {
        return new DialogOpenActivitySuccess();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_open_activity_success, container, false);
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

    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();

        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 75% of the screen width in pixels, truncated, so a 1080-pixel display gives
            // 810. The height wraps the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        countDown();
    }

    /**
     * The countdown stops with the host, so onFinish cannot dismiss after the host saved its state;
     * onStart counts down again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (null != countDown) {
            countDown.cancel();
        }
    }

    private void initData() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancelling here keeps onFinish from dismissing again and calling gotoMyActivity after a
        // button has already closed the dialog.
        if (null != countDown) {
            countDown.cancel();
        }
    }

    private void initView(View view) {
        tvCount = (TextView) view.findViewById(R.id.tv_count);
        tvBackHome = (TextView) view.findViewById(R.id.tv_back_home);
        tvGotoActivity = (TextView) view.findViewById(R.id.tv_goto_activity);

        tvBackHome.setOnClickListener(this);
        tvGotoActivity.setOnClickListener(this);
    }

    private void bindData() {
    }

    private void countDown() {
        if (null == countDown) {
            // Three seconds with one-second ticks. The timer is reused each time the dialog starts,
            // and start begins the countdown again.
            countDown = new MyCountDown(3000, 1000);
        }
        countDown.start();
    }

    class MyCountDown extends CountDownTimer {

        public MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time, so 2999 ms left shows 2.
            tvCount.setText(millisUntilFinished / 1000 + "s后进入我的活动");
        }

        @Override
        public void onFinish() {
            tvCount.setText("正在进入我的活动");
            // Without a listener the text changes but the dialog stays open.
            if (null != mOnDialogClickListener) {
                dismiss();
                mOnDialogClickListener.gotoMyActivity();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each button dismisses before calling its listener method. With no listener set, a click
        // does nothing and the countdown keeps running.
        switch (view.getId()) {
            case R.id.tv_goto_activity:
                if (mOnDialogClickListener != null) {
                    dismiss();
                    mOnDialogClickListener.gotoMyActivity();
                }
                break;
            case R.id.tv_back_home:
                if (mOnDialogClickListener != null) {
                    dismiss();
                    mOnDialogClickListener.backToHome();
                }
                break;
            default:
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.mOnDialogClickListener = listener;
    }

    public interface OnDialogClickListener {
        void gotoMyActivity();

        void backToHome();
    }
}
