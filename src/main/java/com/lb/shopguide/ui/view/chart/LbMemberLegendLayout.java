/*
 * A legend of two colour swatches with captions, inflated from a layout, where setLine chooses
 * which member groups (grouped by number of purchases) the row describes.
 */
package com.lb.shopguide.ui.view.chart;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.shopguide.R;

public class LbMemberLegendLayout extends LinearLayout {

    private View viewColor1;
    private View viewColor2;
    private TextView tvColor1;
    private TextView tvColor2;
    private LinearLayout layoutColor2;

    public LbMemberLegendLayout(Context context) {
        this(context, null);
    }

    public LbMemberLegendLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_member_legend_layout, this);
        viewColor1 = findViewById(R.id.view_color_1);
        viewColor2 = findViewById(R.id.view_color_2);
        tvColor1 = (TextView) findViewById(R.id.tv_color_1);
        tvColor2 = (TextView) findViewById(R.id.tv_color_2);
        layoutColor2 = (LinearLayout) findViewById(R.id.layout_color_2);
    }

    /**
     * Values 1 and 2 fill both entries and value 3 fills only the first. Any other value leaves
     * the inflated layout unchanged.
     */
    public void setLine(int lineNum) {
        if (lineNum == 1) {
            viewColor1.setBackgroundResource(R.drawable.bg_no_buy_member);
            viewColor2.setBackgroundResource(R.drawable.bg_3_buy_member);
            tvColor1.setText("无购买的会员");
            tvColor2.setText("购买过3次的会员");
        } else if (lineNum == 2) {
            viewColor1.setBackgroundResource(R.drawable.bg_1_buy_member);
            viewColor2.setBackgroundResource(R.drawable.bg_4_buy_member);
            tvColor1.setText("购买过1次的会员");
            tvColor2.setText("购买过4次及以上的会员");
        } else if (lineNum == 3) {
            viewColor1.setBackgroundResource(R.drawable.bg_2_buy_member);
            tvColor1.setText("购买过2次的会员");

            layoutColor2.setVisibility(GONE);
        }
    }
}
