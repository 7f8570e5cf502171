/*
 * Shows the same day, hour, minute and second countdown as the detail widget, using
 * layout_pay_count_widget, and keeps it correct across detach and reattach. setTime records an
 * absolute end time on the elapsed-realtime clock and starts the timer. Detaching cancels the
 * timer but keeps the reference, and reattaching replaces it with a new timer built from the time
 * still left. onFinish clears countDown, so a later reattach does not restart a countdown that has
 * already ended.
 */
package com.lb.shopguide.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.shopguide.R;

public class LbCountDownWidgetInList extends LinearLayout {

    private TextView tvOne, tvTwo, tvThree, tvFour, tvFive, tvSix;
    private TextView tvDay;
    private LinearLayout layoutDay;
    private MyCountDown countDown;
    /**
     * End time in SystemClock.elapsedRealtime milliseconds, a clock that keeps counting during
     * deep sleep, so the remaining time can be recomputed after the view has been away.
     */
    private long mEndTime;
    private OnTimeOverListener mOnTimeOverListener;

    public LbCountDownWidgetInList(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_pay_count_widget, this);
        tvOne = (TextView) findViewById(R.id.tv_one);
        tvTwo = (TextView) findViewById(R.id.tv_two);
        tvThree = (TextView) findViewById(R.id.tv_three);
        tvFour = (TextView) findViewById(R.id.tv_four);
        tvFive = (TextView) findViewById(R.id.tv_five);
        tvSix = (TextView) findViewById(R.id.tv_six);
        tvDay = (TextView) findViewById(R.id.tv_day);
        layoutDay = (LinearLayout) findViewById(R.id.layout_day);
    }

    public void setTime(long millisInFuture) {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        mEndTime = SystemClock.elapsedRealtime() + millisInFuture;
        countDown = new MyCountDown(millisInFuture, 1000);
        countDown.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null countDown means setTime was never called or the countdown already finished; in
        // either case there is nothing to resume.
        if (countDown != null) {
            countDown.cancel();
            // Example: end time 100000 with the clock at 130000 gives max(-30000, 0) = 0. A
            // CountDownTimer started with 0 calls onFinish at once, so a countdown that expired
            // while detached still fires its listener.
            countDown = new MyCountDown(Math.max(mEndTime - SystemClock.elapsedRealtime(), 0), 1000);
            countDown.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (countDown != null) {
            // The reference is kept rather than cleared so that onAttachedToWindow knows to
            // resume.
            countDown.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setOnTimeOverListener(OnTimeOverListener mOnTimeOverListener) {
        this.mOnTimeOverListener = mOnTimeOverListener;
    }

    class MyCountDown extends CountDownTimer {

        public MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Same split as the detail widget: 3661000 ms gives 3661 s, shown as 01:01:01 with the
            // day row hidden.
            int time = (int) (millisUntilFinished/1000);
            int intDay = time/(60*60*24);
            if (intDay != 0) {
                tvDay.setText(intDay + "天");
                layoutDay.setVisibility(VISIBLE);
            } else {
                layoutDay.setVisibility(GONE);
            }

            int intHour = time/(60*60)%24;
            tvOne.setText(intHour/10 + "");
            tvTwo.setText(intHour%10 +"");

            int intMini = time%(60*60)/60;
            tvThree.setText(intMini/10 + "");
            tvFour.setText(intMini%10 + "");

            int intSecond = time%60;
            tvFive.setText(intSecond/10 + "");
            tvSix.setText(intSecond%10 + "");
        }

        @Override
        public void onFinish() {
            // Cleared before the listener runs, so a reattach after the end does nothing and a
            // setTime called from inside the listener is not undone.
            countDown = null;
            if (mOnTimeOverListener != null) {
                tvOne.setText("0");
                tvTwo.setText("0");
                tvThree.setText("0");
                tvFour.setText("0");
                tvFive.setText("0");
                tvSix.setText("0");
                mOnTimeOverListener.onTimeOver();
            }
        }
    }

    public interface OnTimeOverListener {
        void onTimeOver();
    }
}
