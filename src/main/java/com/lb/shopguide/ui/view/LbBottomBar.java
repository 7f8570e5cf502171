/*
 * A bottom navigation bar with four tabs, each a layout holding an icon and a label. setChecked is
 * the single place that paints selection: it clears all four, marks one icon selected and colors
 * its label, then records the position in pos. Taps and performClick report the new and previous
 * positions to an OnTabSelectedListener before repainting, so the bar still holds the old pos
 * during the callback.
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

public class LbBottomBar extends LinearLayout implements View.OnClickListener {

    private int colorSelected = Color.rgb(18, 18, 18);
    private int colorUnSelected = Color.rgb(172, 172, 172);

    private ImageView ivHome;
    private ImageView ivMember;
    private ImageView ivMine;
    private ImageView ivRec;

    private TextView tvHome;
    private TextView tvMember;
    private TextView tvMine;
    private TextView tvRec;

    public static final int BOTTOM_HOME = 0;
    public static final int BOTTOM_MESSAGE = 1;
    public static final int BOTTOM_REC = 2;
    public static final int BOTTOM_MINE = 3;


    private LinearLayout layoutHome;
    private LinearLayout layoutMember;
    private LinearLayout layoutRec;
    private LinearLayout layoutMine;

    private int pos;


    /**
     * Only the attrs constructor inflates the layout and binds the views; this one and the
     * three-argument one leave every view field null, so setChecked and performClick need a bar
     * built through the attrs constructor.
     */
    public LbBottomBar(Context context) {
        super(context);
    }

    public LbBottomBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_lb_bottombar, this);
        // Field and id names differ: tvHome binds tv_merchant, the member views bind the secretary
        // ids, and layoutMember binds layout_message.
        tvHome = (TextView) findViewById(R.id.tv_merchant);
        tvMember = (TextView) findViewById(R.id.tv_secretary);
        tvRec = (TextView) findViewById(R.id.tv_rec);
        tvMine = (TextView) findViewById(R.id.tv_mine);

        ivHome = (ImageView) findViewById(R.id.iv_merchant);
        ivMember = (ImageView) findViewById(R.id.iv_secretary);
        ivRec = (ImageView) findViewById(R.id.iv_rec);
        ivMine = (ImageView) findViewById(R.id.iv_mine);

        layoutHome = (LinearLayout) findViewById(R.id.layout_merchant);
        layoutMember = (LinearLayout) findViewById(R.id.layout_message);
        layoutRec = (LinearLayout) findViewById(R.id.layout_rec);
        layoutMine = (LinearLayout) findViewById(R.id.layout_mine);

        layoutHome.setOnClickListener(this);
        layoutMember.setOnClickListener(this);
        layoutRec.setOnClickListener(this);
        layoutMine.setOnClickListener(this);

        // Starts on the home tab without telling any listener, since none can be set yet.
        setChecked(0);
    }

    public LbBottomBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * A value outside 0 to 3 leaves every tab cleared yet is still stored in pos.
     */
    public void setChecked(int pos) {
        clearCheck();
        switch (pos) {
            case BOTTOM_HOME:
                ivHome.setSelected(true);
                tvHome.setTextColor(colorSelected);
                break;
            case BOTTOM_MESSAGE:
                ivMember.setSelected(true);
                tvMember.setTextColor(colorSelected);
                break;
            case BOTTOM_REC:
                ivRec.setSelected(true);
                tvRec.setTextColor(colorSelected);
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
        ivHome.setSelected(false);
        tvHome.setTextColor(colorUnSelected);
        ivMember.setSelected(false);
        tvMember.setTextColor(colorUnSelected);
        ivRec.setSelected(false);
        tvRec.setTextColor(colorUnSelected);
        ivMine.setSelected(false);
        tvMine.setTextColor(colorUnSelected);
    }


    @Override
    public void onClick(View v) {
        // With no listener set a tap does nothing, not even repaint the selection; tapping the tab
        // already selected also raises no callback.
        if (mOnTabSelectedListener != null) {
            switch (v.getId()) {
                case R.id.layout_merchant:
                    if (pos != BOTTOM_HOME) {
                        mOnTabSelectedListener.onTabSelected(BOTTOM_HOME, pos);
                        setChecked(BOTTOM_HOME);
                    }
                    break;
                case R.id.layout_rec:
                    if (pos != BOTTOM_REC) {
                        mOnTabSelectedListener.onTabSelected(BOTTOM_REC, pos);
                        setChecked(BOTTOM_REC);
                    }
                    break;
                case R.id.layout_message:
                    if (pos != BOTTOM_MESSAGE) {
                        mOnTabSelectedListener.onTabSelected(BOTTOM_MESSAGE, pos);
                        setChecked(BOTTOM_MESSAGE);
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
     * Overloads View's no-argument performClick. Unlike a tap it skips the null check and the
     * same-tab check, so it needs a listener and calls it even when pos equals the current tab.
     */
    public void performClick(int pos) {
        mOnTabSelectedListener.onTabSelected(pos, this.pos);
        setChecked(pos);
    }

    private OnTabSelectedListener mOnTabSelectedListener;

    public void setOnTabSelectedListener(OnTabSelectedListener selectedListener) {
        mOnTabSelectedListener = selectedListener;

    }

    /**
     * newPos is the tab being selected and beforePos the one selected until now.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int newPos, int beforePos);
    }
}
