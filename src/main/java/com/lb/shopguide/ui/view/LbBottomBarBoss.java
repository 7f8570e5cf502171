/*
 * A bottom navigation bar of three tabs, each a layout with an icon and label. setChecked clears
 * every tab, marks one icon selected and colors its label red, then stores the position in pos;
 * taps and performClick hand the new and previous positions to an OnTabSelectedListener before
 * calling setChecked, so the bar's pos is still the old one during the callback.
 */
package com.lb.shopguide.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.shopguide.R;

public class LbBottomBarBoss extends LinearLayout implements View.OnClickListener {

    private int colorSelected = Color.rgb(247, 85, 78);
    private int colorUnSelected = Color.rgb(172, 172, 172);

    private ImageView ivMerchant;
    private ImageView ivSecretary;
    private ImageView ivMine;

    private TextView tvMerchant;
    private TextView tvSecretary;
    private TextView tvMine;

    public static final int BOTTOM_MERCHANT = 0;
    public static final int BOTTOM_SECRETARY = 1;
    public static final int BOTTOM_MINE = 2;

    private LinearLayout layoutMerchant;
    private LinearLayout layoutSecretary;
    private LinearLayout layoutMine;

    private int pos;


    /**
     * Only the attrs constructor inflates the layout; views built with this one or the
     * three-argument one keep null child fields, which setChecked and performClick then
     * dereference.
     */
    public LbBottomBarBoss(Context context) {
        super(context);
    }

    public LbBottomBarBoss(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_lb_bottombar_boss, this);
        tvMerchant = (TextView) findViewById(R.id.tv_merchant);
        tvSecretary = (TextView) findViewById(R.id.tv_secretary);
        tvMine = (TextView) findViewById(R.id.tv_mine);

        ivMerchant = (ImageView) findViewById(R.id.iv_merchant);
        ivSecretary = (ImageView) findViewById(R.id.iv_secretary);
        ivMine = (ImageView) findViewById(R.id.iv_mine);

        layoutMerchant = (LinearLayout) findViewById(R.id.layout_merchant);
        layoutSecretary = (LinearLayout) findViewById(R.id.layout_secretary);
        layoutMine = (LinearLayout) findViewById(R.id.layout_mine);

        layoutMerchant.setOnClickListener(this);
        layoutSecretary.setOnClickListener(this);
        layoutMine.setOnClickListener(this);

        // Opens on the merchant tab without a callback, as no listener can be registered yet.
        setChecked(0);
    }

    public LbBottomBarBoss(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * A value other than 0, 1 or 2 clears every tab but is still kept in pos.
     */
    public void setChecked(int pos) {
        clearCheck();
        switch (pos) {
            case BOTTOM_MERCHANT:
                ivMerchant.setSelected(true);
                tvMerchant.setTextColor(colorSelected);
                break;
            case BOTTOM_SECRETARY:
                ivSecretary.setSelected(true);
                tvSecretary.setTextColor(colorSelected);
                break;
            case BOTTOM_MINE:
                ivMine.setSelected(true);
                tvMine.setTextColor(colorSelected);
                break;
        }
        this.pos = pos;
    }

    /**
     * 清除选中
     */
    private void clearCheck() {
        ivMerchant.setSelected(false);
        tvMerchant.setTextColor(colorUnSelected);
        ivSecretary.setSelected(false);
        tvSecretary.setTextColor(colorUnSelected);
        ivMine.setSelected(false);
        tvMine.setTextColor(colorUnSelected);
    }


    @Override
    public void onClick(View v) {
        // Taps do nothing while no listener is set, and re-tapping the selected tab raises no
        // callback.
        if (mOnTabSelectedListener != null) {
            switch (v.getId()) {
                case R.id.layout_merchant:
                    if (pos != BOTTOM_MERCHANT) {
                        mOnTabSelectedListener.onTabSelected(BOTTOM_MERCHANT, pos);
                        setChecked(BOTTOM_MERCHANT);
                    }
                    break;
                case R.id.layout_secretary:
                    if (pos != BOTTOM_SECRETARY) {
                        mOnTabSelectedListener.onTabSelected(BOTTOM_SECRETARY, pos);
                        setChecked(BOTTOM_SECRETARY);
                    }
                    break;
                case R.id.layout_mine:
                    if (pos != BOTTOM_MINE) {
                        mOnTabSelectedListener.onTabSelected(BOTTOM_MINE, pos);
                        setChecked(BOTTOM_MINE);
                    }
                    break;
            }
        }
    }

    /**
     * Overloads View's no-argument performClick; it calls the listener without a null or same-tab
     * check, so one must be set first and a repeat position is reported too.
     */
    public void performClick(int pos){
        mOnTabSelectedListener.onTabSelected(pos, this.pos);
        setChecked(pos);
    }

    private OnTabSelectedListener mOnTabSelectedListener;

    public void setOnTabSelectedListener(OnTabSelectedListener selectedListener) {
        mOnTabSelectedListener = selectedListener;

    }

    /**
     * newPos is the chosen tab and beforePos the tab selected until then.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int newPos, int beforePos);
    }
}
