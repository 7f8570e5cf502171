/*
 * ScrollView that passes each scroll position change to an optional OnScrollChanged after the
 * superclass has handled it. The shorter constructors delegate to the three-argument one with null
 * attributes and a default style of 0.
 */
package com.lb.shopguide.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class LbScrollView extends ScrollView {

    private OnScrollChanged mOnScrollChanged;

    public LbScrollView(Context context) {
        this(context, null);
    }

    public LbScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LbScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChanged != null) {
            mOnScrollChanged.onScroll( l,  t,  oldl,  oldt);
        }
    }

    public void setOnScrollChanged(OnScrollChanged mOnScrollChanged) {
        this.mOnScrollChanged = mOnScrollChanged;
    }

    private void init() {

    }

    /**
     * l and t are the new horizontal and vertical scroll offsets, and oldl and oldt the previous
     * ones, as passed by View.onScrollChanged.
     */
    public interface OnScrollChanged{
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
