// Stand-in for SmartRefreshLayout 1.x's MaterialHeader: a header drawing a circular progress arc that grows with the pull and spins while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class MaterialHeader extends View implements RefreshHeader {

    private static final int HEIGHT_DP = 56;
    private static final int CIRCLE_DP = 20;

    private int[] mColors = {Color.rgb(0x33, 0x99, 0xff)};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mPercent;
    private boolean mRefreshing;
    private float mRotation;
    private int mColorIndex;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        if (colors != null && colors.length > 0) {
            mColors = colors;
            mColorIndex = 0;
            invalidate();
        }
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMoving(float percent, int offset, int headerHeight) {
        // Offset and headerHeight are ignored here: the arc only grows with percent and stays
        // centred in the view. The library's MaterialHeader moves its circle down as the header is
        // pulled.
        mPercent = percent;
        invalidate();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        boolean refreshing = newState == RefreshState.Refreshing;
        if (refreshing != mRefreshing) {
            mRefreshing = refreshing;
            mColorIndex = 0;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPercent <= 0 && !mRefreshing) {
            return;
        }
        float radius = CIRCLE_DP * getResources().getDisplayMetrics().density / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setColor(mColors[mColorIndex % mColors.length]);
        if (mRefreshing) {
            canvas.drawArc(mOval, mRotation, 270, false, mPaint);
            mRotation = (mRotation + 12) % 360;
            if (mRotation < 12) {
                mColorIndex++;
            }
            postInvalidateOnAnimation();
        } else {
            canvas.drawArc(mOval, -90, 300 * Math.min(mPercent, 1f), false, mPaint);
        }
    }
}
