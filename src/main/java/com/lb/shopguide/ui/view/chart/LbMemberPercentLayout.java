/*
 * A row showing a shop's name, its member count, a percentage text and an animated progress bar
 * whose fill colour depends on the percentage band. A "show more" text is revealed by showMore and
 * passes clicks on to an optional OnShowMoreListener.
 */
package com.lb.shopguide.ui.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.anim.BarAnimation;
import com.lb.shopguide.ui.view.chart.entity.MemberPercentBean;
import com.lb.shopguide.util.lb.BizUtil;

public class LbMemberPercentLayout extends LinearLayout {
    private Context mContext;
    private TextView tvShopName;
    private TextView tvMemberNum;
    private ProgressBar progressBar;
    private TextView tvMemberPercent;
    private TextView tvShowMore;

    /**
     * Fill colours for the bands 0–20, 21–40, 41–60 and above 60, compared against the rounded
     * percentage.
     */
    private int color20 = Color.rgb(148, 205, 255);
    private int color40 = Color.rgb(255, 194, 59);
    private int color60 = Color.rgb(163, 148, 255);
    private int color60p = Color.rgb(255, 108, 108);

    private OnShowMoreListener mOnShowMoreListener;

    public LbMemberPercentLayout(Context context) {
        super(context);
        initView(context);
        initListener();
    }



    public LbMemberPercentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initListener();
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_member_percent_data, this);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        tvMemberNum = (TextView) findViewById(R.id.tv_member_number);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        tvMemberPercent = (TextView) findViewById(R.id.tv_member_percent);
        tvShowMore = (TextView) findViewById(R.id.tv_show_more);
    }

    private void initListener() {
        tvShowMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener has been set.
                if (mOnShowMoreListener != null)
                    mOnShowMoreListener.showMore();
            }
        });
    }

    public void setMemberPercentBean(MemberPercentBean bean, int size) {
        tvMemberPercent.setText(bean.getCurPer());
        tvMemberNum.setText(bean.getMemberNum() + "人");
        tvShopName.setText(bean.getShopName());

        progressBar.setMax(100);
        // The percentage text is passed through BizUtil.getPureNumber and then Float.parseFloat,
        // which throws NumberFormatException on anything it cannot parse. Rounding decides the
        // band: 20.4 becomes 20 and uses color20, while 20.5 becomes 21 and uses color40. A
        // negative result matches no band and keeps the bar's existing drawable.
        int percent = Math.round(Float.parseFloat(BizUtil.getPureNumber(bean.getCurPer())));
        if (percent >= 0 && percent <= 20) {
            setProgressBarBack(progressBar, 8, color20);
        }
        if (percent > 20 && percent <= 40) {
            setProgressBarBack(progressBar, 8, color40);
        }
        if (percent > 40 && percent <= 60) {
            setProgressBarBack(progressBar, 8, color60);
        }
        if (percent > 60) {
            setProgressBarBack(progressBar, 8, color60p);
        }
        // The bar animates from 0 to the rounded percentage over two seconds, with the maximum
        // fixed at 100 above.
        BarAnimation anim = new BarAnimation(progressBar, 0, percent);
        anim.setDuration(2000);
        progressBar.startAnimation(anim);
    }

    private void setProgressBarBack(ProgressBar progressBar, int rollCorners, int color) {
        // The drawable is loaded fresh from the resource on each call and mutated before it is
        // recoloured, so the colour change stays with this bar instead of spreading to other users
        // of the same resource.
        progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progress_bar_shape));
        LayerDrawable progressDrawables = (LayerDrawable) progressBar.getProgressDrawable();
        progressDrawables.mutate();
        // The casts expect progress_bar_shape to be a layer list holding a GradientDrawable track
        // at index 0 and a ScaleDrawable wrapping a GradientDrawable fill at index 1; any other
        // structure throws ClassCastException.
        GradientDrawable drawable = (GradientDrawable) progressDrawables.getDrawable(0);
        ScaleDrawable drawable1 = (ScaleDrawable) progressDrawables.getDrawable(1);
        drawable.setColor(Color.rgb(240, 240, 240));
        // setCornerRadius takes pixels, so the 8 passed by the caller does not scale with screen
        // density.
        drawable.setCornerRadius(rollCorners);
        GradientDrawable drawable2 = (GradientDrawable) drawable1.getDrawable();
        if(drawable2 != null) {
            drawable2.setColor(color);
            drawable2.setCornerRadius(rollCorners);
        }
    }

    /**
     * The link is revealed only here; nothing in this class hides it again.
     */
    public void showMore() {
        tvShowMore.setVisibility(VISIBLE);
    }

    public void setOnShowMoreListener(OnShowMoreListener onShowMoreListener) {
        mOnShowMoreListener = onShowMoreListener;
    }

    public interface OnShowMoreListener {
        void showMore();
    }
}
