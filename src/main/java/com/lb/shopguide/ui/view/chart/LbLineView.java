/*
 * Draws a line chart with one column per LineBean: a grey base line, each item's date below it,
 * and a red dot with its formatted value above. A red curve joins consecutive dots. setData resets
 * mPath, rebuilds its cubic segments from the current width and maxData, then starts a
 * PathAnimHelper that is given mPath and mDisPath. onDraw strokes mDisPath over the dots. Points
 * depend on the measured width, so onLayout calls setData again when the width changes and data is
 * present.
 */
package com.lb.shopguide.ui.view.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.lb.shopguide.entity.local.LineBean;
import com.lb.shopguide.util.lb.BizUtil;
import com.lb.shopguide.util.lb.PathAnimHelper;

import java.util.ArrayList;

public class LbLineView extends View {
    private ArrayList<LineBean> mList;

    private int mViewWidth;
    private int mViewHeight;

    private Paint mBaseLinePaint;
    private Paint mDatePaint;
    private Paint mPathPaint;

    /**
     * In half-density units: the base line's y. initParams scales it once.
     */
    private int chartHeight = 332;
    /**
     * In half-density units: the vertical span used for data. A value equal to maxData lands at 40
     * units and a value of 0 at 272 + 40 = 312, which is 20 above the base line at 332.
     */
    private int lineHeight = 272;
    /**
     * Number of columns, equal to the list size after prepareData; onDraw and drawLines divide the
     * width by it.
     */
    private int amount = 4;
    private int amountWidth;

    private float maxData;

    protected ValueAnimator mAnimator;
    private PathAnimHelper helper;
    private PathMeasure mPathMeasure;
    private Path mDisPath;
    private Path mPath;

    private float density;
    private float scaleDensity;

    public LbLineView(Context context) {
        super(context);
        initParams();
        initPaint();
        initPath();
    }

    public LbLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initParams();
        initPaint();
        initPath();
    }

    public LbLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams();
        initPaint();
        initPath();
    }

    private void initParams() {
        density = getResources().getDisplayMetrics().density / 2;
        scaleDensity = getResources().getDisplayMetrics().density / 2;
        // Scaled here, once, when the view is built; at density 3 the base line sits at (int)(332
        // * 1.5) = 498 pixels.
        chartHeight = (int) (chartHeight * density);
        lineHeight = (int) (lineHeight * density);

        initAnimHelper();
    }

    private void initPaint() {
        mBaseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBaseLinePaint.setAntiAlias(true);

        mDatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDatePaint.setAntiAlias(true);

        mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPathPaint.setAntiAlias(true);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeWidth(2 * scaleDensity);
        mPathPaint.setColor(Color.rgb(247, 85, 78));
    }

    private void initPath() {
        mPath = new Path();
        mDisPath = new Path();
    }

    private void initAnimHelper() {
        helper = new PathAnimHelper(this, mPath, mDisPath);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int oldWidth = mViewWidth;
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();
        // Rebuilds the points with the same list and maximum only when the width changed, which
        // also restarts the curve animation.
        if (mViewWidth != oldWidth && !checkData()) {
            setData(mList, maxData);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checkData()) return;
        drawLines(canvas);
        // The curve is stroked after the dots and texts, so it lies on top of them.
        canvas.drawPath(mDisPath, mPathPaint);

    }

    private boolean checkData() {
        return mList == null || mList.size() == 0;
    }

    public void setData(ArrayList<LineBean> list, float maxData) {
        // The path is reset first because initPathData only appends segments; without the reset,
        // an older curve would stay inside the new one.
        if (mPath != null) mPath.reset();
        prepareData(list, maxData);
        startAnim();
    }

    private void startAnim() {
        // A new helper is made on every run so it is built with the paths in their current state.
        initAnimHelper();
        this.helper.setInfinite(false);
        this.helper.setAnimTime(1500);
        this.helper.startAnim();
    }


    private void prepareData(ArrayList<LineBean> list, float maxData) {
        mList = list;
        amount = mList.size();
        this.maxData = maxData;
        // A maximum of 0 is replaced by 1 so the value / maxData divisions stay finite.
        if (this.maxData == 0) this.maxData = 1;
        // An empty list stops here, before the width is divided by amount.
        if (amount == 0) return;

        initPathData();
    }

    private void initPathData() {
        // Uses the width from the last layout; onLayout rebuilds the points when the width
        // changes. Example: width 600 with 4 items gives columns 150 wide, centred at 75, 225, 375 and
        // 525.
        amountWidth = mViewWidth / amount;

        // Each adjacent pair adds its own moveTo and one cubic, so n items give n - 1 segments and
        // a single item gives an empty path.
        for (int i = 0; i < amount; i++) {
            LineBean bean = mList.get(i);
            if (i < amount - 1) {
                //起点
                float startY = (1 - bean.getValue() / maxData) * lineHeight + (40 * density);
                PointF startPointF = new PointF(mViewWidth / amount / 2 + amountWidth * i, startY);
                //终点
                float endY = (1 - mList.get(i + 1).getValue() / maxData) * lineHeight + (40 * density);
                PointF endPointF = new PointF(mViewWidth / amount / 2 + amountWidth * (i + 1), endY);
                //移动到起点
                mPath.moveTo(startPointF.x, startPointF.y);
                //连接起点和终点
                if (endPointF.y >= startPointF.y)
                    mPath.cubicTo((endPointF.x - startPointF.x) / 2 + startPointF.x, startPointF.y, (endPointF.x - startPointF.x) / 2 + startPointF.x, endPointF.y, endPointF.x, endPointF.y);
                else
                    mPath.cubicTo((endPointF.x - startPointF.x) / 2 + startPointF.x, startPointF.y, (endPointF.x - startPointF.x) / 2 + startPointF.x, endPointF.y, endPointF.x, endPointF.y);
            }
        }
        mPathMeasure = new PathMeasure(mPath, false);
    }

    private void drawLines(Canvas canvas) {
        // Recomputed from the current width on every draw, so the dots and dates follow the latest
        // layout.
        amountWidth = mViewWidth / amount;
        drawBaseLine(canvas);
        for (int i = 0; i < amount; i++) {
            drawLines(canvas, mList.get(i), i);
        }
    }

    private void drawCircle(Canvas canvas, LineBean bean, int i) {
        float startY = (1 - bean.getValue() / maxData) * lineHeight + (40 * density);
        //画点
        mBaseLinePaint.setColor(Color.rgb(247, 85, 78));
        // Dots are 6 units in radius, placed at the centre of column i using the same x formula as
        // the path points.
        canvas.drawCircle(mViewWidth / amount / 2 + amountWidth * i, startY, 6 * density, mBaseLinePaint);
        //画数值
        float moneyWidth = mDatePaint.measureText("" + bean.getValue());
        mDatePaint.setColor(Color.rgb(247, 85, 78));
        mDatePaint.setTextSize(20 * scaleDensity);
        // The text is centred on the dot by subtracting half its measured width; drawProText lifts
        // it above the dot.
        drawProText(canvas, mViewWidth / amount / 2 + amountWidth * i - moneyWidth / 2, startY, "" + bean.getValue(), mDatePaint);
    }

    private void drawBaseLine(Canvas canvas) {
        mBaseLinePaint.setColor(Color.rgb(222, 222, 222));
        canvas.drawLine(0, chartHeight, mViewWidth, chartHeight, mBaseLinePaint);
    }

    private void drawLines(Canvas canvas, LineBean bean, int i) {
        String str = bean.getDate();
        float width = mDatePaint.measureText(str);
        drawDate(canvas, mViewWidth / amount / 2 - width / 2 + amountWidth * i, chartHeight, str);
        drawCircle(canvas, bean, i);
    }

    private void drawDate(Canvas canvas, float x, float y, String str) {
        mDatePaint.setColor(Color.rgb(46, 46, 46));
        mDatePaint.setTextSize(20 * scaleDensity);
        Paint.FontMetrics fontMetrics = mDatePaint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
        // -top is the distance from the baseline up to the font's top; twice that below the base
        // line puts the dates under it with a gap. For example, top -20 puts the baseline 40
        // pixels below.
        float baseLineY = y + (bottom - top - bottom) * 2;
        canvas.drawText(str, x, baseLineY, mDatePaint);
    }

    private void drawProText(Canvas canvas, float x, float y, String str, Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
        // Moves the baseline up by -top from the dot centre, so the value text sits above the dot.
        float baseLineY = y - (bottom - top - bottom);
        canvas.drawText(BizUtil.convertBigNumber(str, 2), x, baseLineY, paint);
    }

}
