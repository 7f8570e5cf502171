// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: a ViewGroup wrapping one content child with a pull-down refresh header.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The first child implementing RefreshHeader is the header (a MaterialHeader is added when the layout
 * names none); the first other child is the content. Pulling the content down past the header height
 * and releasing, or calling autoRefresh(), starts a refresh and calls the OnRefreshListener.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int ANIMATION_DURATION = 250;

    private RefreshHeader mRefreshHeader;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableOverScrollDrag = true;

    private int mSpinner;
    private int mHeaderHeight;
    private final int mTouchSlop;
    private float mTouchY;
    private int mTouchSpinner;
    private boolean mIsBeingDragged;
    private ValueAnimator mAnimator;

    private final Runnable mFinishRunnable = new Runnable() {
        @Override
        public void run() {
            finishNow(true);
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureHeader();
    }

    private void ensureHeader() {
        if (mRefreshHeader == null) {
            // When the layout names no header, this stub adds a MaterialHeader at index 0. The
            // library instead asks its static default header creator, which builds a
            // BezierRadarHeader unless the app has set another creator.
            addView(new MaterialHeader(getContext()), 0,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RefreshHeader) {
            if (mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            }
        } else if (mContent == null) {
            mContent = child;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureHeader();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentWidth = 0;
        int contentHeight = 0;
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            if (child == mRefreshHeader.getView()) {
                child.measure(getChildMeasureSpec(widthMeasureSpec, padH, LayoutParams.MATCH_PARENT),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mHeaderHeight = child.getMeasuredHeight();
            } else {
                child.measure(getChildMeasureSpec(widthMeasureSpec, padH, lp.width),
                        getChildMeasureSpec(heightMeasureSpec, padV, lp.height));
                if (child == mContent) {
                    contentWidth = child.getMeasuredWidth();
                    contentHeight = child.getMeasuredHeight();
                }
            }
        }
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = resolveSize(contentWidth + padH, widthMeasureSpec);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = resolveSize(contentHeight + padV, heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                child.layout(left, top + mSpinner - child.getMeasuredHeight(),
                        left + child.getMeasuredWidth(), top + mSpinner);
            } else {
                child.layout(left, top + mSpinner, left + child.getMeasuredWidth(),
                        top + mSpinner + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mTouchSpinner = mSpinner;
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                if (mState == RefreshState.Refreshing || mState == RefreshState.RefreshFinish) {
                    break;
                }
                if (dy > mTouchSlop && !mContent.canScrollVertically(-1)) {
                    mIsBeingDragged = true;
                } else if (dy < -mTouchSlop && mEnableOverScrollDrag && !mContent.canScrollVertically(1)) {
                    mIsBeingDragged = true;
                }
                if (mIsBeingDragged) {
                    mTouchY = ev.getY();
                    mTouchSpinner = mSpinner;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mTouchSpinner = mSpinner;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState == RefreshState.Refreshing || mState == RefreshState.RefreshFinish) {
                    return true;
                }
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                // The offset follows the finger linearly at half its travel and stops hard at 2.5
                // header heights, so a 200px drag gives 100px. The library damps the pull instead,
                // so the offset slows as it nears its maximum.
                int spinner = mTouchSpinner + (int) ((ev.getY() - mTouchY) * DRAG_RATE);
                int max = (int) (mHeaderHeight * MAX_DRAG_RATE);
                if (spinner < 0 && !mEnableOverScrollDrag) {
                    spinner = 0;
                }
                spinner = Math.max(-max, Math.min(max, spinner));
                if (spinner > 0) {
                    setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    setState(RefreshState.None);
                }
                moveSpinner(spinner, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                if (mState == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (mState != RefreshState.Refreshing && mState != RefreshState.RefreshFinish) {
                    // A pull released short of the header height goes straight back to None here,
                    // before the spring-back starts. The library first passes through its
                    // PullDownCanceled state, which this stub's RefreshState does not have.
                    setState(RefreshState.None);
                    animateSpinner(0, null);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void moveSpinner(int spinner, boolean pulling) {
        if (mSpinner == spinner) {
            return;
        }
        mSpinner = spinner;
        requestLayout();
        if (mRefreshHeader != null) {
            int offset = Math.max(0, spinner);
            float percent = mHeaderHeight == 0 ? 0 : offset * 1f / mHeaderHeight;
            mRefreshHeader.onMoving(percent, offset, mHeaderHeight);
            if (mRefreshListener instanceof OnMultiPurposeListener) {
                int extend = (int) (mHeaderHeight * (MAX_DRAG_RATE - 1));
                if (pulling) {
                    ((OnMultiPurposeListener) mRefreshListener)
                            .onHeaderPulling(mRefreshHeader, percent, offset, mHeaderHeight, extend);
                } else {
                    ((OnMultiPurposeListener) mRefreshListener)
                            .onHeaderReleasing(mRefreshHeader, percent, offset, mHeaderHeight, extend);
                }
            }
        }
    }

    private void animateSpinner(int target, Animator.AnimatorListener listener) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mSpinner == target) {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        if (listener != null) {
            mAnimator.addListener(listener);
        }
        mAnimator.start();
    }

    private void setState(RefreshState state) {
        RefreshState oldState = mState;
        if (oldState == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, oldState, state);
        }
        if (mRefreshListener instanceof OnMultiPurposeListener) {
            ((OnMultiPurposeListener) mRefreshListener).onStateChanged(this, oldState, state);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        if (mRefreshListener instanceof OnMultiPurposeListener) {
            int extend = (int) (mHeaderHeight * (MAX_DRAG_RATE - 1));
            ((OnMultiPurposeListener) mRefreshListener).onHeaderReleased(mRefreshHeader, mHeaderHeight, extend);
            ((OnMultiPurposeListener) mRefreshListener).onHeaderStartAnimator(mRefreshHeader, mHeaderHeight, extend);
        }
        animateSpinner(mHeaderHeight, null);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void finishNow(boolean success) {
        removeCallbacks(mFinishRunnable);
        if (mState != RefreshState.Refreshing) {
            return;
        }
        setState(RefreshState.RefreshFinish);
        if (mRefreshListener instanceof OnMultiPurposeListener) {
            ((OnMultiPurposeListener) mRefreshListener).onHeaderFinish(mRefreshHeader, success);
        }
        animateSpinner(0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mState == RefreshState.RefreshFinish) {
                    setState(RefreshState.None);
                }
            }
        });
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // Finishes at once in this stub. The library's no-argument finishRefresh() waits until
        // about 300 ms have passed since the refresh opened, so a fast reload still shows the
        // header briefly.
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        removeCallbacks(mFinishRunnable);
        if (delayed > 0) {
            postDelayed(mFinishRunnable, delayed);
        } else {
            finishNow(true);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        finishNow(success);
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        ensureHeader();
        return mRefreshHeader;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /**
     * Opens the header and starts a refresh as if the user had pulled; false while one is running.
     */
    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None) {
            return false;
        }
        setState(RefreshState.PullDownToRefresh);
        startRefresh();
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mFinishRunnable);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }
}
