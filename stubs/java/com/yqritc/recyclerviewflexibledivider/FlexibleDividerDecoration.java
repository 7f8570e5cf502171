// Stand-in for recyclerview-flexibledivider's FlexibleDividerDecoration: the base divider decoration and its PaintProvider.
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves room under every item but the last and draws a divider there with the Paint the provider
 * gives for that adapter position; the divider is as thick as the Paint's stroke width.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public interface PaintProvider {

        Paint dividerPaint(int position, RecyclerView parent);
    }

    /**
     * When no PaintProvider is given, this stub draws a one-pixel light gray line. The library
     * instead draws the theme's list divider drawable by default.
     */
    private static final PaintProvider DEFAULT_PAINT = new PaintProvider() {
        @Override
        public Paint dividerPaint(int position, RecyclerView parent) {
            Paint paint = new Paint();
            paint.setColor(Color.LTGRAY);
            paint.setStrokeWidth(1);
            return paint;
        }
    };

    protected final PaintProvider mPaintProvider;

    protected FlexibleDividerDecoration(PaintProvider paintProvider) {
        mPaintProvider = paintProvider != null ? paintProvider : DEFAULT_PAINT;
    }

    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child, int size);

    protected abstract void setItemOffsets(Rect outRect, int size);

    private boolean hasDivider(int position, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount() - 1;
    }

    private static int sizeOf(Paint paint) {
        return Math.max(1, (int) Math.ceil(paint.getStrokeWidth()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (!hasDivider(position, parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(outRect, sizeOf(mPaintProvider.dividerPaint(position, parent)));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) {
                continue;
            }
            Paint paint = mPaintProvider.dividerPaint(position, parent);
            int size = sizeOf(paint);
            Rect bound = getDividerBound(position, parent, child, size);
            if (bound.width() <= 0 || bound.height() <= 0) {
                continue;
            }
            paint.setStrokeWidth(size);
            float y = bound.top + size / 2f;
            c.drawLine(bound.left, y, bound.right, y, paint);
        }
    }
}
