/*
 * Draws a grouped bar chart, one column per InOutData entry, with an income bar and an outcome
 * bar, their value labels above, a date below and a grey baseline. setData stores the list, its
 * size and the maximum, then starts a one-second animator. The animator drives fraction from 0 to
 * 1 and invalidates each frame, so bars grow up from the baseline while labels already sit at
 * their final heights. All pixel sizes are base values scaled by half the display density.
 */
package com.lb.shopguide.ui.view.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.blankj.utilcode.util.LogUtils;
import com.lb.shopguide.entity.local.InOutData;
import com.lb.shopguide.util.lb.BizUtil;

import java.util.ArrayList;

public class LbBarView extends View {

    private ArrayList<InOutData> mList;//原汁原味数据

    /**
     * Base sizes in px at half-density 1; allBarHeight is barHeight plus 40, leaving room above
     * the tallest bar for its label.
     */
    private int barWidth = 50;//一个柱子的宽
    private int barHeight = 368;//一个柱子的最大高
    private int allBarHeight = 408;//一个柱子的最大总高 ，用于画底线

    private int amountWidth;//一个柱子的单位宽
    private int amount = 4;//数量

    private float maxData;//原汁原味的最大值

    private float density, scaleDensity;//屏幕密度和字体密度

    private float fraction;//过渡



    private Paint mTextPaint;
    private Paint mProTextPaint;
    private Paint mInComePaint;
    private Paint mOutComePaint;

    private Paint mBaseLinePaint;//底边

    private int mViewWidth;
    private int mViewHeight;

    public LbBarView(Context context) {
        super(context);
        initParams();
        initPaint();
    }

    public LbBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initParams();
        initPaint();
    }

    public LbBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams();
        initPaint();
    }

    private void initParams() {
        // Half the display density is the scale: density 3 gives 1.5, turning barWidth 50,
        // barHeight 368 and allBarHeight 408 into 75, 552 and 612 (the compound assignments
        // truncate to int).
        density = getResources().getDisplayMetrics().density / 2.0f;
        scaleDensity = getResources().getDisplayMetrics().density / 2.0f;
        barWidth *= density;
        barHeight *= density;
        allBarHeight *= density;
    }

    private void initPaint() {
        mBaseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBaseLinePaint.setAntiAlias(true);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setAntiAlias(true);

        mProTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProTextPaint.setAntiAlias(true);

        mInComePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInComePaint.setAntiAlias(true);
        mInComePaint.setTextSize(18f * scaleDensity);
        mInComePaint.setColor(Color.rgb(255, 99, 99));   //收入柱状色

        mOutComePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOutComePaint.setAntiAlias(true);
        mOutComePaint.setTextSize(18f * scaleDensity);
        mOutComePaint.setColor(Color.rgb(148, 205, 255));//支出柱状色
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Measured width is cached here because drawBar divides it into columns.
        this.mViewWidth = this.getMeasuredWidth();
        this.mViewHeight = this.getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mList == null || mList.isEmpty()) {
            return;
        }
        // Guards the value / maxData divisions; with a max of 0 every ratio works out as if the
        // max were 1.
        if (maxData == 0) {
            maxData = 1;
        }
        drawBar(canvas);
    }

    public void setData(ArrayList<InOutData> mList, float maxData) {
        this.mList = mList;
        // The column count comes from the list size; an empty list never reaches drawBar because
        // onDraw returns first.
        amount = this.mList.size();
        this.maxData = maxData;
        startAnim();
    }

    private void drawBar(Canvas canvas) {
        // Column width: 1080 px with 4 entries gives 270 px per column, and each pair of bars is
        // offset by index times this.
        amountWidth = mViewWidth / amount;//柱子与柱子中心的间距
        drawBaseLine(canvas);
        for (int i = 0; i < amount; i++) {//组数
            drawTwoBar(canvas, mList.get(i), i);
        }
    }

    private void drawBaseLine(Canvas canvas) {
        mBaseLinePaint.setColor(Color.rgb(222, 222, 222));
        canvas.drawLine(0, allBarHeight, mViewWidth, allBarHeight, mBaseLinePaint);
    }

    private void drawTwoBar(Canvas canvas, InOutData inOutData, int index) {
        //底端横坐标
        String date = inOutData.getDate();
        float dateWidth = mTextPaint.measureText(date);
        // Date centred in its column (column centre minus half the text width), placed 20 *
        // density below the baseline.
        drawDate(canvas, (mViewWidth / amount / 2) - dateWidth / 2f + amountWidth * index, allBarHeight + 20 * density, date);

        //收入
        float inDataTextWidth = mInComePaint.measureText(BizUtil.convertBigNumber(inOutData.getInData() + "", 2));//文字长度
        float inDataHeightRatio = 1 - inOutData.getInData() / maxData;//原汁原味的比例
        // The ratio is the unfilled share of barHeight. Because allBarHeight is about barHeight +
        // 40 * density, this yields barHeight * value / max: at density 1, value 50 of 100 gives
        // |184 + 40 - 408| = 184.
        float inDataShowHeight = Math.abs(barHeight * inDataHeightRatio + 40 * density - allBarHeight);//最后显示的高度
        // Income bar spans 30 to 30 + barWidth (scaled) inside the column; its top rises from the
        // baseline as fraction grows.
        canvas.drawRect(30 * density + amountWidth * index, allBarHeight - inDataShowHeight * fraction, 30 * density + barWidth + amountWidth * index, allBarHeight, mInComePaint);
        // Label centred at 55 * density, the middle of the bar at base size, on the bar's final
        // top rather than its animated top.
        drawProText(canvas, 55 * density + amountWidth * index - inDataTextWidth / 2f, 40 * density + barHeight * inDataHeightRatio, inOutData.getInData() + "", mInComePaint);

        //支出
        float outDataTextWidth = mOutComePaint.measureText(BizUtil.convertBigNumber(inOutData.getOutData() + "", 2));//文字长度
        float outDataHeightRatio = 1 - inOutData.getOutData() / maxData;//原汁原味的比例

        float outDataShowHeight = Math.abs(barHeight * outDataHeightRatio + 40 * density - allBarHeight);//最后显示的高度
        // Outcome bar uses the same height rule, shifted to 100 * density with its label centred
        // at 125 * density.
        canvas.drawRect(100 * density + amountWidth * index, allBarHeight - outDataShowHeight * fraction, 100 * density + barWidth + amountWidth * index, allBarHeight, mOutComePaint);
        drawProText(canvas, 125 * density + amountWidth * index - outDataTextWidth / 2f, 40 * density + barHeight * outDataHeightRatio, inOutData.getOutData() + "", mOutComePaint);
        LogUtils.d("=====drawTwoBar=====" + fraction);
    }

    private void drawProText(Canvas canvas, float x, float y, String content, Paint paint) {
        content = BizUtil.convertBigNumber(content, 2);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The expression reduces to -fm.top, so the baseline moves up by the font's top extent,
        // lifting the text clear of the bar top.
        y = y - (fm.bottom - fm.top - fm.bottom);
        canvas.drawText(content, x, y, paint);
    }

    private void drawDate(Canvas canvas, float x, float y, String content) {
        mTextPaint.setColor(Color.rgb(46, 46, 46));
        mTextPaint.setTextSize(20f * scaleDensity);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Moves the baseline down by the font's top extent, so the date's top edge sits near y.
        y = y + (fm.bottom - fm.top - fm.bottom);
        canvas.drawText(content, x, y, mTextPaint);
    }



    ///////// 动画 ////////////////////////////////////////


    /**
     * 动画.
     */
    protected ValueAnimator mAnimator;

    protected void startAnim() {
        // Cancels any running animator first so two animators never compete over fraction.
        stopAnim();
        mAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.setDuration(1000);

        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Decelerating value from 0 to 1 over 1000 ms; each update redraws with the new
                // bar heights.
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * Cancelling leaves fraction at its current value, so bars stay at that partial height until
     * the next setData.
     */
    public void stopAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }
}
