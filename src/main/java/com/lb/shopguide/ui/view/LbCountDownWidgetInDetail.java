/*
 * Shows a countdown as an optional day count plus two-digit hours, minutes and seconds inside the
 * inflated layout_detail_count_widget. setTime replaces the single CountDownTimer held in
 * countDown. Each tick rewrites all digit views from the remaining milliseconds. On finish, the
 * digits are zeroed and the OnTimeOverListener is notified.
 */
package com.lb.shopguide.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.shopguide.R;

public class LbCountDownWidgetInDetail extends LinearLayout {

    /**
     * Digit cells in the order onTick fills them: hour tens, hour units, minute tens, minute
     * units, second tens, second units.
     */
    private TextView tvOne, tvTwo, tvThree, tvFour, tvFive, tvSix;
    private TextView tvDay;
    /**
     * Wraps tvDay; it is shown only while at least one whole day remains.
     */
    private LinearLayout layoutDay;
    private MyCountDown countDown;
    private OnTimeOverListener mOnTimeOverListener;

    public LbCountDownWidgetInDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_detail_count_widget, this);
        tvOne = (TextView) findViewById(R.id.tv_one);
        tvTwo = (TextView) findViewById(R.id.tv_two);
        tvThree = (TextView) findViewById(R.id.tv_three);
        tvFour = (TextView) findViewById(R.id.tv_four);
        tvFive = (TextView) findViewById(R.id.tv_five);
        tvSix = (TextView) findViewById(R.id.tv_six);
        tvDay = (TextView) findViewById(R.id.tv_day);
        layoutDay = (LinearLayout) findViewById(R.id.layout_day);
    }

    /**
     * Each call cancels any running timer and starts a new one that ticks every 1000 ms; the views
     * show whole seconds left.
     */
    public void setTime(long millisInFuture) {
        if (countDown != null) {
            countDown.cancel();
        }
        countDown = new MyCountDown(millisInFuture, 1000);
        countDown.start();
    }

    public void setOnTimeOverListener(OnTimeOverListener mOnTimeOverListener) {
        this.mOnTimeOverListener = mOnTimeOverListener;
    }

    class MyCountDown extends CountDownTimer{

        public MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Every field below comes from this count of whole seconds: 93784000 ms gives 93784 s,
            // which splits into 1 day, 2 h, 3 min and 4 s, shown as "1天" and 02:03:04.
            int time = (int) (millisUntilFinished/1000);
            int intDay = time/(60*60*24);
            if (intDay != 0) {
                tvDay.setText(intDay + "天");
                layoutDay.setVisibility(VISIBLE);
            } else {
                layoutDay.setVisibility(GONE);
            }

            // The % 24 removes the hours already counted as days: 93784 s is 26 h, of which 2 are
            // shown.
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
            // Without a registered listener nothing runs here, so the digits keep the values of
            // the last tick instead of turning to zero.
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
