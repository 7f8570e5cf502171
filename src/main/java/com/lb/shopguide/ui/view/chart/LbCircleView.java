/*
 * Draws an animated ring chart in which each PieBean becomes a coloured wedge, with its value used
 * as the sweep in degrees. A circle in the configured colour is then painted over the centre, so
 * only a ring shows. setData stores the list and starts a two-second animation; its fraction
 * scales every sweep, and each update redraws the view. On the frame where the fraction is exactly
 * 1, each slice also gets a dot just outside the ring, a leader line and two lines of grey text.
 * Label dots are kept in mListPoint so that labels landing close together are pushed apart.
 */
package com.lb.shopguide.ui.view.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lb.shopguide.R;
import com.lb.shopguide.entity.local.PieBean;
import com.lb.shopguide.entity.local.PiePoint;

import java.util.ArrayList;

public class LbCircleView extends View {

    private final String TAG = "SuperCircleView";
    private int mViewWidth;
    private int mViewHeight;
    private int mViewCenterX;
    private int mViewCenterY;
    private Paint mPaint;
    private Paint mTextPaint;
    /**
     * Label anchor points placed during the current onDraw; checkNear compares each new dot
     * against this list.
     */
    private ArrayList<PiePoint> mListPoint;
    private ArrayList<PieBean> mList;

    protected ValueAnimator mAnimator;
    /**
     * Written only by the animator's update listener; drawCircle multiplies every slice's sweep by
     * it.
     */
    private float fraction; // 0-1之间

    private float mMinRadio;
    private RectF mCircleRectF;
    private int mMinCircleColor;
    private float mRingWidth;
    /**
     * Both scale factors are half the display density, so sizes are given in units that match
     * pixels on a density-2 screen; at density 3 they become 1.5 pixels each.
     */
    private float scaleDensity;
    private float density;


    public LbCircleView(Context context) {
        this(context, null);
    }

    public LbCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LbCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes are read below by index rather than by name, so their order in the
        // styleable must match: inner radius, ring width, centre colour.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LbCircleView);
        initParams(array, context);
        initPaint();
    }

    private boolean animFlag;

    /**
     * 初始化view需要的参数
     *
     * @param array 自定义属性数组对象
     */
    private void initParams(TypedArray array, Context context) {
        density = getResources().getDisplayMetrics().density / 2;
        scaleDensity = getResources().getDisplayMetrics().density / 2;

        animFlag = false;
        mListPoint = new ArrayList<>();

        // Defaults are an inner radius of 400 units and a ring 40 units wide; at density 3 the
        // radius becomes (int)(400 * 1.5) = 600 pixels.
        mMinRadio = (int) (array.getInteger(0, 400) * density);
        mRingWidth = array.getFloat(1, 40f) * density;
        mMinCircleColor = array.getColor(2, context.getResources().getColor(R.color.white));

        array.recycle();
    }

    private void initPaint() {
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setAntiAlias(true);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1 * density);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();
        mViewCenterX = mViewWidth / 2;
        mViewCenterY = mViewHeight / 2;

        // The square holding the full wedges has half-side mMinRadio + mRingWidth around the view
        // centre; the inner circle drawn later covers everything within mMinRadio.
        mCircleRectF = new RectF(
                mViewCenterX - mMinRadio - mRingWidth,
                mViewCenterY - mMinRadio - mRingWidth,
                mViewCenterX + mMinRadio + mRingWidth,
                mViewCenterY + mMinRadio + mRingWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mList == null) {
            return;
        }
        // Starts a fresh list each frame, so overlap checks only compare labels drawn in the same
        // frame.
        mListPoint = new ArrayList<>();
        drawCircle(canvas);
    }

    public void setData(ArrayList<PieBean> list) {
        mList = list;

        startAnim();
    }

    private void drawCircle(Canvas canvas) {
        // Angles follow Canvas arcs: 0 is at three o'clock and they increase clockwise because y
        // grows downward. The running start is an int, so each sweep is rounded before it is
        // added.
        int startAngle = 0;
        for (int i = 0; i < mList.size(); i++) {
            PieBean bean = mList.get(i);
            mPaint.setColor(bean.getColor());
            // useCenter true fills a pie wedge down to the centre; the ring look comes entirely
            // from the centre circle drawn after the loop.
            canvas.drawArc(mCircleRectF, startAngle, bean.getValue() * fraction, true, mPaint);
            startAngle += Math.round(bean.getValue() * fraction);
            // The float comparison only holds on the animator's last value, so labels appear once
            // the wedges stop growing. The angle passed is the running total after this slice has
            // been added.
            if (fraction == 1.0f)
                drawLineAndText(canvas, startAngle, Math.round(bean.getValue()), bean.getTopText(), bean.getBottomText());
        }
        //中心的小圆
        mPaint.setColor(mMinCircleColor);
        canvas.drawCircle(mViewCenterX, mViewCenterY, mMinRadio, mPaint);
    }

    private void drawLineAndText(Canvas canvas, int startAngle, int sweepAngle, String flag, String value) {
        // Dots sit 20 units beyond the outer edge of the ring. The label angle is startAngle +
        // sweepAngle / 2, using integer division: startAngle 90 with sweep 60 gives 120.
        float radio = mMinRadio + mRingWidth + (20 * density);

        //算出矩形中心的点,根据起始角度和扫过角度得到中心的角度
        //根据中心的角度计算在园周上点坐标X,Y
        int angle = startAngle + sweepAngle / 2;
        double cx, cy;
        float x, y;
        //Y坐标
        cy = radio * Math.sin(angle * Math.PI / 180);
        // On screen, a positive sine is below the centre, so angles 0 to 180 put the dot on the
        // lower half.
        y = (float) cy + mViewCenterY;
        //X坐标
        cx = radio * Math.cos(angle * Math.PI / 180);
        x = (float) cx + mViewCenterX;

        //算出点后,判断点与之前的点是否有重合
        PiePoint point = new PiePoint(x, y);
        //存在重合
        if (checkNear(point)) {
            // Adding 10 to the sweep moves the label angle 5 degrees further clockwise; the call
            // repeats until the dot is at least 30 units from every dot already placed.
            drawLineAndText(canvas, startAngle, sweepAngle + 10, flag, value);
            return;
        }

        mListPoint.add(point);
        //画点
        canvas.drawCircle(x, y, 4 * density, mPaint);

        //画线
        mTextPaint.setTextSize(18 * scaleDensity);
        int offset = (int) (14 * density);
        int lineWidth = (int) (140 * density);
        float flagWidth = mTextPaint.measureText(flag);
        float valueWidth = mTextPaint.measureText(value);

        // Only one turn is taken off, so an angle of 370 becomes 10. An angle of exactly 360 stays
        // as it is and uses the upper-right branch.
        if (angle > 360)
            angle = angle - 360;

        float stopX = 0;
        //4象限
        if (angle >= 270 && angle <= 360) {
            // In the upper-right half nearer 270 (up to 315), the line first runs diagonally by
            // offset up and right before turning horizontal, so text near the top is not drawn
            // across the ring.
            if (angle <= 315) {
                y = y - offset;
                x = x + offset;
                canvas.drawLine(x - offset, y + offset, x, y, mPaint);
            }
            // On the right side the line runs rightward and both texts end at its tip, which is
            // why their widths are subtracted.
            stopX = x + lineWidth;
            canvas.drawLine(x, y, stopX, y, mPaint);
            drawTopText(canvas, stopX - flagWidth, y, flag);
            drawBottomText(canvas, stopX - valueWidth, y, value);
        }
        //1象限
        else if (angle >= 0 && angle < 90) {
            if (angle >= 45) {
                y = y + offset;
                x = x + offset;
                canvas.drawLine(x - offset, y - offset, x, y, mPaint);
            }
            stopX = x + lineWidth;
            canvas.drawLine(x, y, stopX, y, mPaint);
            drawTopText(canvas, stopX - flagWidth, y, flag);
            drawBottomText(canvas, stopX - valueWidth, y, value);
        }
        //2象限
        else if (angle >= 90 && angle < 180) {
            if (angle <= 135) {
                y = y + offset;
                x = x - offset;
                canvas.drawLine(x + offset, y - offset, x, y, mPaint);
            }
            // On the left side the line runs leftward and both texts start at its tip.
            stopX = x - lineWidth;
            canvas.drawLine(x, y, stopX, y, mPaint);
            drawTopText(canvas, stopX, y, flag);
            drawBottomText(canvas, stopX, y, value);
        }
        //3象限
        else if (angle >= 180 && angle < 270) {
            if (angle >= 225) {
                y = y - offset;
                x = x - offset;
                canvas.drawLine(x + offset, y + offset, x, y, mPaint);
            }
            stopX = x - lineWidth;
            canvas.drawLine(x, y, stopX, y, mPaint);
            drawTopText(canvas, stopX, y, flag);
            drawBottomText(canvas, stopX, y, value);
        }
    }

    private void drawTopText(Canvas canvas, float x, float y, String str) {
        mTextPaint.setColor(Color.rgb(119, 119, 119));
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
        // FontMetrics.top is negative. With top -20 and bottom 5, the shift is (25 / 2 - 5) = 7.5,
        // times density, so the baseline sits just above the leader line.
        float baseLineY = y - ((bottom - top) / 2 - bottom) * density;
        canvas.drawText(str, x, baseLineY, mTextPaint);
    }

    private void drawBottomText(Canvas canvas, float x, float y, String str) {
        mTextPaint.setColor(Color.rgb(119, 119, 119));
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
        // bottom - top - bottom equals -top, so with top -20 the baseline falls 20 * 1.2 = 24
        // units (times density) below the line.
        float baseLineY = y + (bottom - top - bottom) * 1.2f * density;
        canvas.drawText(str, x, baseLineY, mTextPaint);
    }

    private boolean checkNear(PiePoint point) {
        if (mListPoint.size() == 0) return false;
        boolean flag = false;
        for (int i = 0; i < mListPoint.size(); i++) {
            double distance = getDistance(point, mListPoint.get(i));
            double deltaY = point.getyAxis() - mListPoint.get(i).getyAxis();
            // A point counts as near when it lies within 30 units of any earlier dot; a single
            // match is enough.
            if (distance < 30 * density && Math.abs(deltaY) < 30 * density) {
                flag = true;
            }
        }
        return flag;
    }

    private double getDistance(PiePoint a, PiePoint b) {
        double c1 = Math.abs(a.getxAxis() - b.getxAxis());
        double c2 = Math.abs(a.getyAxis() - b.getyAxis());
        return Math.sqrt(c1 * c1 + c2 * c2);
    }

    protected void startAnim() {
        stopAnim();
        // Any running animation is cancelled first, so a second setData restarts from fraction 0
        // instead of two animators writing fraction at once.
        mAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.setDuration(2000);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }
}
