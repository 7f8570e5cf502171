/*
 * Both children are measured to this layout's full size. The front page is laid out at the top and
 * the detail page one height below it. Sliding moves both by the same translationY, kept in
 * mSlideOffset: 0 shows the front page and -height shows the detail page. onInterceptTouchEvent
 * takes over a vertical drag only when the page being shown cannot scroll further that way.
 * onTouchEvent follows the finger, and on release animateTo settles open or closed.
 */
package com.lb.shopguide.ui.view.slidedetail;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds two children, the front page and the detail page below it, each as large as this layout.
 * Dragging up at the end of the front page slides the detail page in; dragging down at the top of
 * the detail page slides the front page back. Starts locked: no sliding until setLock(false).
 */
public class SlideDetailsLayout extends ViewGroup {
    /**
     * Share of the height a drag must cover to switch pages. With a height of 1000 that is 200 px.
     */
    private static final float SLIDE_PERCENT = 0.2f;
    private static final int DURATION = 300;

    private View mFrontView;
    private View mBehindView;
    /**
     * Starts true, so no sliding happens until setLock(false) is called.
     */
    private boolean mLock = true;
    private boolean mOpen = false;
    /**
     * Current translation of both pages, from -height (detail shown) to 0 (front shown).
     */
    private float mSlideOffset;
    private float mInitMotionX;
    private float mInitMotionY;
    /**
     * Smallest finger movement, in pixels, counted as a drag rather than a tap.
     */
    private int mTouchSlop;
    /**
     * Only one settle animation runs at a time; animateTo cancels the previous one.
     */
    private ValueAnimator mAnimator;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * true keeps the front page in place and ignores drags.
     */
    public void setLock(boolean lock) {
        mLock = lock;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Exactly two children must come from inflation; any other count throws.
        if (getChildCount() != 2) {
            throw new IllegalStateException("SlideDetailsLayout must have exactly two children");
        }
        mFrontView = getChildAt(0);
        mBehindView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both children get this layout's exact size, whatever the spec mode, so each page fills
        // the view.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mFrontView != null) {
            mFrontView.layout(0, 0, width, height);
        }
        if (mBehindView != null) {
            // The detail page sits one full height below the front page and only comes into view
            // through translation.
            mBehindView.layout(0, height, width, height * 2);
        }
        // After a relayout, the open state is put back with the current height, so the detail page
        // stays shown.
        if (mOpen) {
            applyOffset(-height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked, or before the children are known, no touch is taken and the children get
        // every event.
        if (mLock || mFrontView == null || mBehindView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitMotionX = ev.getX();
                mInitMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mInitMotionX;
                float dy = ev.getY() - mInitMotionY;
                // Takes over only a drag that has passed the touch slop and is more vertical than
                // horizontal.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // Up drag (dy < 0) on the front page once nothing in it can scroll further
                    // down.
                    if (!mOpen && dy < 0 && !canScrollVertically(mFrontView, 1)) {
                        return true;
                    }
                    // Down drag on the detail page once nothing in it can scroll further up.
                    if (mOpen && dy > 0 && !canScrollVertically(mBehindView, -1)) {
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLock || mFrontView == null || mBehindView == null) {
            return false;
        }
        int height = getHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitMotionX = ev.getX();
                mInitMotionY = ev.getY();
                // Returning true on down keeps the rest of the gesture coming here when no child
                // takes it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitMotionY;
                // Offset is measured from the page shown at the start, then clamped to [-height,
                // 0]. Example: height 1000, open, dy 150 gives -850.
                float offset = mOpen ? -height + dy : dy;
                applyOffset(Math.max(-height, Math.min(0, offset)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Closed: opens past 20%, e.g. offset -250 with height 1000, since 250 > 200.
                // Open: height + offset is how far it was pulled down. At -850 that is 150 ≤ 200,
                // so it stays open; at -700 it is 300 and it closes.
                if (!mOpen) {
                    animateTo(-mSlideOffset > height * SLIDE_PERCENT);
                } else {
                    animateTo(height + mSlideOffset <= height * SLIDE_PERCENT);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * The animation starts from the current offset, so a release mid-drag continues smoothly.
     */
    private void animateTo(final boolean open) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mSlideOffset, open ? -getHeight() : 0);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        // mOpen is set before the animation runs, so later touches already see the target state.
        mOpen = open;
        mAnimator.start();
    }

    /**
     * Both pages move by the same amount, so the detail page stays directly below the front page.
     */
    private void applyOffset(float offset) {
        mSlideOffset = offset;
        mFrontView.setTranslationY(offset);
        mBehindView.setTranslationY(offset);
    }

    /**
     * True when the view, or any visible view inside it, can still scroll in the direction
     * (positive: towards its end).
     */
    private boolean canScrollVertically(View view, int direction) {
        // A view counts if it or any visible descendant can still scroll, so a list nested inside
        // a page blocks sliding until the list reaches its end.
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && canScrollVertically(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
