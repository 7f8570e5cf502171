/*
 * Draws two series, member counts and order counts, as smoothed line charts on one shared vertical
 * scale, with a date under each column and a dot plus value label at each point. setData stores
 * the lists and builds full Bezier paths from the current width. It then starts one PathAnimHelper
 * per series, and each helper gets both the full path and the display path. onDraw strokes only
 * the two display paths, while dots, dates and value labels are drawn straight from the lists each
 * frame. onLayout rebuilds everything when the width changes. The member list's size sets the
 * column count, and the dates come from the member list.
 */
package com.lb.shopguide.ui.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.lb.shopguide.entity.local.LineBean;
import com.lb.shopguide.util.lb.BizUtil;
import com.lb.shopguide.util.lb.PathAnimHelper;

import java.util.ArrayList;

/**
 * 折线统计图,并有动画效果
 */
public class LbTwoLineView extends View {
    private Paint mBaseLinePaint, mDatePaint;
    private Paint mPathMemberPaint, mPathOrderPaint;
    private Path mPathMember, mPathOrder;
    private Path mDisPathMember, mDisPathOrder; // 要显示的
    private ArrayList<LineBean> listMember, listOrder;
    private int mViewWidth, mViewHeight;
    private float density, scaleDensity;
    private int colorMember = Color.rgb(40, 180, 250);// 会员数
    private int colorOrder = Color.rgb(244, 117, 117);// 订单数
    /**
     * Value that maps to the top of the plot area; prepareData replaces 0 with 1 so the y formula
     * never divides by zero.
     */
    private float maxData;
    /**
     * Given in design units and scaled by density in initParams; chartHeight is the baseline where
     * date text starts, and lineHeight is the vertical span that values are spread over.
     */
    private int chartHeight = 332;
    private int lineHeight = 272;
    /**
     * Number of columns, reset to the member list's size in prepareData.
     */
    private int amount = 4;
    private int amountWidth;

    //设置动画可用
    private PathAnimHelper helperMember, helperOrder;

    public LbTwoLineView(Context context) {
        super(context);
        initParams();
        initPaint();
        initPath();
    }

    /**
     * @param context
     * @param attrs
     */
    public LbTwoLineView(Context context, @Nullable AttributeSet attrs) {
        // Every constructor sets up paints and paths.
        super(context, attrs);
        initParams();
        initPaint();
        initPath();
    }

    public LbTwoLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams();
        initPaint();
        initPath();
    }

    private void initParams() {
        // Half the display density scales the design units; at density 3.0 this gives 1.5, so
        // chartHeight becomes 498 and lineHeight becomes 408.
        density = getResources().getDisplayMetrics().density / 2;
        scaleDensity = getResources().getDisplayMetrics().density / 2;
        chartHeight = (int) (chartHeight * density);
        lineHeight = (int) (lineHeight * density);


    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // 基线画笔
        mBaseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBaseLinePaint.setAntiAlias(true);

        mDatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDatePaint.setAntiAlias(true);

        // 会员路径画笔
        mPathMemberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPathMemberPaint.setAntiAlias(true);
        mPathMemberPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathMemberPaint.setStyle(Paint.Style.STROKE);
        mPathMemberPaint.setStrokeWidth(2 * scaleDensity);
        mPathMemberPaint.setColor(colorMember);

        // 订单路径画笔
        mPathOrderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPathOrderPaint.setAntiAlias(true);
        mPathOrderPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathOrderPaint.setStyle(Paint.Style.STROKE);
        mPathOrderPaint.setStrokeWidth(2 * scaleDensity);
        mPathOrderPaint.setColor(colorOrder);
    }

    private void initPath() {
        mPathMember = new Path();
        mPathOrder = new Path();
        mDisPathMember = new Path();
        mDisPathOrder = new Path();
    }

    private void initAnimHelper() {
        helperMember = new PathAnimHelper(this, mPathMember, mDisPathMember);
        helperOrder = new PathAnimHelper(this, mPathOrder, mDisPathOrder);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a width change with data already present rebuilds the paths; setData also restarts
        // the animation, so the line replays after such a relayout.
        int oldWidth = mViewWidth;
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();
        if (mViewWidth != oldWidth && !checkData()) {
            setData(listMember, listOrder, maxData);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data in either list nothing is drawn, not even the date labels.
        if (checkData()) return;
        drawLines(canvas);
        // The display paths hold what the helpers have revealed so far, not the full paths.
        canvas.drawPath(mDisPathMember, mPathMemberPaint);
        canvas.drawPath(mDisPathOrder, mPathOrderPaint);
    }

    /** 校验数据 */
    private boolean checkData() {
        return listMember == null || listOrder == null || listMember.size() == 0 || listOrder.size() == 0;
    }

    public void setData(ArrayList<LineBean> listMember, ArrayList<LineBean> listOrder, float maxData) {
        // Both paths are cleared first because initPathData only appends segments, so without the
        // reset a second call would draw the old curve along with the new one.
        initAnimHelper();
        if (mPathMember != null) {
            mPathMember.reset();
        }
        if (mPathOrder != null) {
            mPathOrder.reset();
        }
        prepareData(listMember, listOrder, maxData);
        startAnim();
    }

    /**
     * 准备数据
     */
    private void prepareData(ArrayList<LineBean> listMember, ArrayList<LineBean> listOrder, float maxData) {
        this.listMember = listMember;
        this.listOrder = listOrder;
        amount = this.listMember == null ? 0 : this.listMember.size();
        this.maxData = maxData;
        if (this.maxData == 0) this.maxData = 1;
        // 没有数据时不生成路径,避免除以零
        if (this.listMember == null || amount == 0) return;

        initPathData();
    }

    private void initPathData() {
        // mViewWidth is 0 until onLayout has run, so data set before layout puts every point at x
        // 0 until onLayout rebuilds the points with the new width. With width 700 and 7 points,
        // each column is 100 wide.
        amountWidth = mViewWidth / amount;
        // Each step draws one segment from point i to point i + 1, so n points produce n - 1
        // segments and the last point is only a segment end.
        for (int i = 0; i < amount; i++) {
            LineBean lineBean = listMember.get(i);
            if (i < amount - 1) {
                // Values map to y from 40 * density (value equals maxData) down to 40 * density +
                // lineHeight (value 0). At density 1.5, lineHeight 408 and a value of half of
                // maxData, y = 60 + 204 = 264.
                float y1 = 40 * density + lineHeight * (1 - (lineBean.getValue() / maxData));
                // Each point sits at the center of its column; at width 700 with 7 points, the x
                // values are 50, 150, 250 and so on.
                PointF pointLeft = new PointF(amountWidth * i + mViewWidth / amount / 2, y1);
                y1 = 40 * density + lineHeight * (1 - (listMember.get(i + 1).getValue() / maxData));
                PointF pointRight = new PointF(amountWidth * (i + 1) + mViewWidth / amount / 2, y1);
                mPathMember.moveTo(pointLeft.x, pointLeft.y);
                // The control points lie at the horizontal midpoint, one at the left point's
                // height and one at the right point's height, so each segment leaves and arrives
                // level and adjacent segments join smoothly.
                if (pointRight.y >= pointLeft.y) {
                    mPathMember.cubicTo(pointLeft.x + (pointRight.x - pointLeft.x) / 2,
                            pointLeft.y,
                            pointLeft.x + (pointRight.x - pointLeft.x) / 2,
                            pointRight.y,
                            pointRight.x,
                            pointRight.y);
                } else {
                    mPathMember.cubicTo(pointLeft.x + (pointRight.x - pointLeft.x) / 2,
                            pointLeft.y,
                            pointLeft.x + (pointRight.x - pointLeft.x) / 2,
                            pointRight.y,
                            pointRight.x,
                            pointRight.y);
                }
            }
        }
        // The order series uses the same columns and y scale as the member series, indexing
        // listOrder with the member list's count.
        for (int i = 0; i < amount; i++) {
            LineBean lineBean = listOrder.get(i);
            if (i < amount - 1) {
                float y1 = 40 * density + lineHeight * (1 - (lineBean.getValue() / maxData));
                PointF pointLeft = new PointF(amountWidth * i + mViewWidth / amount / 2, y1);
                y1 = 40 * density + lineHeight * (1 - (listOrder.get(i + 1).getValue() / maxData));
                PointF pointRight = new PointF(amountWidth * (i + 1) + mViewWidth / amount / 2, y1);
                mPathOrder.moveTo(pointLeft.x, pointLeft.y);
                if (pointRight.y >= pointLeft.y) {
                    mPathOrder.cubicTo(pointLeft.x + (pointRight.x - pointLeft.x) / 2,
                            pointLeft.y,
                            pointLeft.x + (pointRight.x - pointLeft.x) / 2,
                            pointRight.y,
                            pointRight.x,
                            pointRight.y);
                } else {
                    mPathOrder.cubicTo(pointLeft.x + (pointRight.x - pointLeft.x) / 2,
                            pointLeft.y,
                            pointLeft.x + (pointRight.x - pointLeft.x) / 2,
                            pointRight.y,
                            pointRight.x,
                            pointRight.y);
                }
            }
        }
    }

    /**
     * 开始折现生成动画
     */
    private void startAnim() {
        // The helpers are rebuilt here so they take the paths just filled by prepareData; both
        // series animate once over 1500 ms.
        initAnimHelper();
        helperMember.setInfinite(false);
        helperMember.setAnimTime(1500);
        helperMember.startAnim();

        helperOrder.setInfinite(false);
        helperOrder.setAnimTime(1500);
        helperOrder.startAnim();

    }

    /**
     * 画线和值,日期
     */
    private void drawLines(Canvas canvas) {
        // Recomputed on every draw so the labels follow the current width even if the paths were
        // built earlier.
        amountWidth = mViewWidth / amount;
        for (int i = 0; i < amount; i++) {
            String date = listMember.get(i).getDate();
            // The date is centered under its column by moving half its measured width left of the
            // column center.
            float dataLength = mDatePaint.measureText(date);
            drawDate(canvas, amountWidth * i + (mViewWidth / amount / 2 - dataLength / 2), chartHeight, date);
        }
        for (int i = 0; i < amount; i++) {
            drawLines(canvas, listMember.get(i), i, colorMember);
        }
        for (int i = 0; i < amount; i++) {
            drawLines(canvas, listOrder.get(i), i, colorOrder);
        }
        for (int i = 0; i < amount; i++) {
            drawValueText(canvas, listMember.get(i), i, colorMember);
        }
        for (int i = 0; i < amount; i++) {
            drawValueText(canvas, listOrder.get(i), i, colorOrder);
        }
    }

    private void drawLines(Canvas canvas, LineBean lineBean, int position, int color) {
        drawCircle(canvas, lineBean, position, color);
    }

    /**值和圆点的颜色适应*/
    private void drawValueText(Canvas canvas, LineBean lineBean, int position, int color) {
        // The same y formula as initPathData, so each dot and value label lines up with its curve
        // point.
        float y = 40 * density + lineHeight * (1 - (lineBean.getValue() / maxData));
        float proLength = mDatePaint.measureText("" + (int) lineBean.getValue());
        mDatePaint.setColor(color);
        mDatePaint.setTextSize(20 * scaleDensity);
        drawProText(canvas, amountWidth * position + (mViewWidth / amount / 2 - proLength / 2),
                y, "" + (int) lineBean.getValue(), mDatePaint);
    }

    private void drawCircle(Canvas canvas, LineBean lineBean, int position, int color) {
        float y = 40 * density + lineHeight * (1 - (lineBean.getValue() / maxData));
        mBaseLinePaint.setColor(color);
        // Dots use mBaseLinePaint with its default fill style, giving solid circles with radius 6
        // * density.
        canvas.drawCircle(amountWidth * position + mViewWidth / amount / 2, y, 6 * density, mBaseLinePaint);
    }

    /**
     * 根据x在基线下方画日期
     *
     * @param canvas       画布
     * @param x            原点 x 坐标
     * @param lengthAxisY1 原点 y 坐标
     * @param i            日期文本
     */
    private void drawDate(Canvas canvas, float x, float lengthAxisY1, String i) {
        mDatePaint.setColor(Color.rgb(0x2e, 0x2e, 0x2e));
        mDatePaint.setTextSize(20 * scaleDensity);
        // 文字起始坑位
        Paint.FontMetrics fontMetrics = mDatePaint.getFontMetrics();
        // bottom - top - bottom equals -top, so the baseline drops by the ascent-to-top height and
        // the date's top edge sits on lengthAxisY1.
        float sy = lengthAxisY1 + (fontMetrics.bottom - fontMetrics.top - fontMetrics.bottom);
        canvas.drawText(i, x, sy, mDatePaint);
    }

    /** 在点上方画数值 */
    private void drawProText(Canvas canvas, float sx, float y3, String text, Paint mTextPaint) {
        float sy;
        Paint.FontMetrics mbft = mTextPaint.getFontMetrics();
        // By the same algebra, y3 + top places the baseline above the point, so the value text
        // sits above its dot.
        sy = y3 - (mbft.bottom - mbft.top - mbft.bottom);
        // The label shown is the value passed through BizUtil.convertBigNumber with argument 2,
        // not the raw integer string.
        String mbStr = BizUtil.convertBigNumber(text, 2);
        canvas.drawText(mbStr, sx, sy, mTextPaint);
    }



}
