/*
 * Draws one node of a vertical timeline: a filled circle centered in the padded area with a line
 * running down from it, through it, or up to it, so stacked views form one continuous line.
 * setType chooses the node kind and its circle color, and nothing is drawn until it is called with
 * one of the three type constants.
 */
package com.lb.shopguide.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lb.shopguide.R;

public class LbAddressPoint extends View {

    public static final int TYPE_START_LATEST = 1;
    public static final int TYPE_MIDDLE = 2;
    public static final int TYPE_END = 3;

    private Paint paint;
    private int lineColor, circleColor;

    private int type;

    public LbAddressPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        lineColor = getResources().getColor(R.color.sg_text_color_hint);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * The start type gets a red circle; middle and end use the same hint color as the line, so
     * only the start stands out. Other values leave circleColor unchanged.
     */
    private void initType() {
        switch (type) {
            case TYPE_START_LATEST:
                circleColor = Color.rgb(255, 90, 90);
                break;
            case TYPE_END:
            case TYPE_MIDDLE:
                circleColor = getResources().getColor(R.color.sg_text_color_hint);
                break;
        }
    }

    public void setType(int type) {
        this.type = type;
        initType();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        int pl = getPaddingLeft();
        int pr = getPaddingRight();
        int pt = getPaddingTop();
        int pb = getPaddingBottom();
        // Center of the content area: with width 32 and paddings 4 and 8, circleX is 4 + (32 - 12)
        // / 2 = 14.
        int circleX = pl + (w - (pl + pr)) / 2;
        int circleY = pt + (h - (pt + pb)) / 2;

        switch (type) {
            case TYPE_START_LATEST:
                paint.setColor(lineColor);
                // Start runs the line from the center to the bottom edge, middle spans 0 to h, and
                // end runs from the top to the center; the radius of 14 is raw pixels, not dp.
                canvas.drawLine(circleX, circleY, circleX, h, paint);
                paint.setColor(circleColor);
                canvas.drawCircle(circleX, circleY, 14, paint);
                break;
            case TYPE_MIDDLE:
                paint.setColor(lineColor);
                canvas.drawLine(circleX, 0, circleX, h, paint);
                paint.setColor(circleColor);
                canvas.drawCircle(circleX, circleY, 14, paint);
                break;
            case TYPE_END:
                paint.setColor(lineColor);
                canvas.drawLine(circleX, 0, circleX, circleY, paint);
                paint.setColor(circleColor);
                canvas.drawCircle(circleX, circleY, 14, paint);
                break;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;
        // Defaults are 32 by 80 pixels: wrap_content in a 200px-tall parent measures 80 tall,
        // while exact sizes are used as given.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(32, widthSize);
        } else {
            width = 32;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(80, heightSize);
        } else {
            height = 80;
        }

        setMeasuredDimension(width, height);
    }
}
