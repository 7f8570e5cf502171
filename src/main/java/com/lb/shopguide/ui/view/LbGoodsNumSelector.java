/*
 * Quantity picker that shows a number starting at 1. Each tap on the increase button raises it by
 * one, and each tap on the decrease button lowers it by one down to a floor of 1. The
 * OnNumberChangeListener is notified after each change. Only the two-argument constructor inflates
 * the layout and wires the buttons.
 */
package com.lb.shopguide.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.shopguide.R;

public class LbGoodsNumSelector extends LinearLayout {

    private TextView tvNumber;
    private ImageButton ibIncrease, ibDecrease;
    /**
     * Current count, also the value returned by getNumber; despite the name, it does not keep its
     * first value.
     */
    private int initNumber = 1;
    private OnNumberChangeListener mOnNumberChangeListener;

    public LbGoodsNumSelector(Context context) {
        super(context);
    }

    public LbGoodsNumSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_goodsnum_selector, this);
        ibIncrease = (ImageButton) findViewById(R.id.ib_increase);
        ibDecrease = (ImageButton) findViewById(R.id.ib_decrease);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        tvNumber.setText(initNumber + "");

        ibIncrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pre-increment stores the new value and the assignment writes that same value
                // back, so the net effect is plus one: 3 becomes 4.
                initNumber = ++initNumber;
                tvNumber.setText(initNumber + "");
                if (mOnNumberChangeListener != null) {
                    mOnNumberChangeListener.onNumberChange(initNumber);
                }
            }
        });

        ibDecrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps at 1 are ignored and send no callback, so the buttons never take the count
                // below 1.
                if (initNumber > 1) {
                    initNumber = --initNumber;
                    tvNumber.setText(initNumber + "");
                    if (mOnNumberChangeListener != null) {
                        mOnNumberChangeListener.onNumberChange(initNumber);
                    }
                }
            }
        });
    }

    public int getNumber() {
        return initNumber;
    }

    /**
     * A non-numeric string makes Integer.parseInt throw before the display changes. The raw string
     * is shown, so "07" displays as typed while the count is 7. No listener is notified, and a
     * value below 1 is kept as given.
     */
    public void setInitNumber(String initNumber) {
        this.initNumber = Integer.parseInt(initNumber);
        tvNumber.setText(initNumber);
    }

    public void setOnNumberChangeListener(OnNumberChangeListener mOnNumberChangeListener) {
        this.mOnNumberChangeListener = mOnNumberChangeListener;
    }


    public interface OnNumberChangeListener {
        void onNumberChange(int number);
    }
}
