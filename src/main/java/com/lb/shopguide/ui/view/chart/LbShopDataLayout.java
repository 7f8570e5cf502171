/*
 * Fills an inflated shop-data row (shop name, sales text, percentage text and a progress bar) from
 * a ShopDataBean, then animates the bar towards the percentage. The bar's fill color is picked by
 * which band the rounded percentage falls in. The show-more text forwards clicks to an optional
 * listener and is made visible only by showMore(). Both constructors inflate and bind the child
 * views before wiring the click listener, so every public method can be called right after
 * construction.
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
import com.lb.shopguide.ui.view.chart.entity.ShopDataBean;
import com.lb.shopguide.util.lb.BizUtil;

/*
 * 店铺数据布局
 */
public class LbShopDataLayout extends LinearLayout {
    private TextView tvShowMore;
    private TextView tvSaleMoney;
    private TextView tvShopName;
    private TextView tvProPercent;
    private ProgressBar progressBar;

    /**
     * Stays null until setOnShowMoreListener is called; clicks before that are ignored by the null
     * check in initListener.
     */
    private OnShowMoreListener mOnShowMoreListener;
    private Context mContext;
    private ShopDataBean shopDataBean;
    /**
     * Fill colors by rounded percentage band: color20 for 0 to 20, color40 for 21 to 40, color60
     * for 41 to 60, color60p above 60.
     */
    private int color20 = Color.rgb(0xff, 0x92, 0x52);
    private int color40 = Color.rgb(0xff, 0xbf, 0x26);
    private int color60 = Color.rgb(0xff, 0x62, 0x62);
    private int color60p = Color.rgb(0xff, 0x82, 0xc9);

    public LbShopDataLayout(Context context) {
        super(context);
        initView(context);
        initListener();
    }

    public LbShopDataLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initListener();
    }

    /**
     * Inflating with this as the root attaches the layout's children to this view, so findViewById
     * on this finds them; this must run before initListener, which dereferences tvShowMore.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_shop_data, this);
        tvSaleMoney = (TextView) findViewById(R.id.tv_sale);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        tvProPercent = (TextView) findViewById(R.id.tv_pro_percent);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        tvShowMore = (TextView) findViewById(R.id.tv_show_more);
    }

    /**
     * @param progressBar
     * @param radius       后景颜色角度
     * @param progressbgco 进度颜色
     */
    private void setProgressBarBack(ProgressBar progressBar, int radius, int progressbgco) {
        // Reloading the resource gives this bar its own drawable, and mutate() separates its state
        // so recoloring does not change other bars built from the same resource. The resource must
        // hold a GradientDrawable at layer 0 and a ScaleDrawable at layer 1, or the casts throw
        // ClassCastException.
        progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progress_bar_shape));
        LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        layerDrawable.mutate();
        // 背景
        GradientDrawable gradientDrawableBak = (GradientDrawable) layerDrawable.getDrawable(0);
        // 进度色
        ScaleDrawable scaleDrawable = (ScaleDrawable) layerDrawable.getDrawable(1);

        gradientDrawableBak.setColor(Color.rgb(0xf0, 0xf0, 0xf0));
        gradientDrawableBak.setCornerRadius(radius);
        GradientDrawable drawable = (GradientDrawable) scaleDrawable.getDrawable();
        if (drawable != null) {
            drawable.setColor(progressbgco);
            drawable.setCornerRadius(radius);
        }
    }

    private void initListener() {
        tvShowMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShowMoreListener != null) {
                    mOnShowMoreListener.showMore();
                }
            }
        });
    }

    /**
     * Sets the texts as given, then parses the percentage text for the bar; a non-numeric result
     * makes Float.parseFloat throw NumberFormatException.
     */
    public void setShopData(ShopDataBean shopDataBean, int position) {
        this.shopDataBean = shopDataBean;

        tvShopName.setText(shopDataBean.getShopName());
        tvProPercent.setText(shopDataBean.getCurPer());
        tvSaleMoney.setText(shopDataBean.getCurSale());
        progressBar.setMax(100);
        // For example, a parsed 35.6 rounds to 36, matches the 21 to 40 band, and gets color40.
        int proValueNum = Math.round(Float.parseFloat(BizUtil.getPureNumber(shopDataBean.getCurPer())));
        // A negative value matches no band, so the bar keeps whatever drawable it already had.
        if (proValueNum >= 0 && proValueNum <= 20) {
            setProgressBarBack(progressBar, 8, color20);
        }
        if (proValueNum > 20 && proValueNum <= 40) {
            setProgressBarBack(progressBar, 8, color40);
        }
        if (proValueNum > 40 && proValueNum <= 60) {
            setProgressBarBack(progressBar, 8, color60);
        }
        if (proValueNum > 60) {
            setProgressBarBack(progressBar, 8, color60p);
        }
        // Animates from 0 to the rounded value over 2000 ms; with max fixed at 100, values above
        // 100 fill the whole bar.
        BarAnimation barAnimation = new BarAnimation(progressBar, 0, proValueNum);
        barAnimation.setDuration(2000);
        progressBar.startAnimation(barAnimation);
    }

    public void showMore() {
        tvShowMore.setVisibility(View.VISIBLE);
    }

    public interface OnShowMoreListener {
        void showMore();
    }

    public void setOnShowMoreListener(OnShowMoreListener onShowMoreListener) {
        mOnShowMoreListener = onShowMoreListener;
    }
}
