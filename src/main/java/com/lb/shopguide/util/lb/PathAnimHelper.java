/*
 * Animates the drawing of a path. A linear ValueAnimator runs from 0 to 1, and on each frame the
 * first progress × total length of sourcePath, across all its contours, is copied into animPath
 * before the view is invalidated to draw it. A finished run leaves the whole path copied, and each
 * repeat of an infinite run empties animPath first. Duration and repeat settings apply from the
 * next startAnim.
 */
package com.lb.shopguide.util.lb;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 路径动画：按进度把sourcePath逐段复制到animPath，并刷新view，view在onDraw中绘制animPath
 */
public class PathAnimHelper {

    private static final int DEFAULT_ANIM_TIME = 1500;

    private View mView;
    private Path mSourcePath;
    private Path mAnimPath;
    /**
     * Milliseconds for one pass from empty to full.
     */
    private int mAnimTime = DEFAULT_ANIM_TIME;
    private boolean mIsInfinite;
    private ValueAnimator mAnimator;

    public PathAnimHelper(View view, Path sourcePath, Path animPath) {
        mView = view;
        mSourcePath = sourcePath;
        mAnimPath = animPath;
    }

    public void setAnimTime(int animTime) {
        mAnimTime = animTime;
    }

    public void setInfinite(boolean infinite) {
        mIsInfinite = infinite;
    }

    public void startAnim() {
        // Cancelling a running animator also fires onAnimationEnd, which copies the full path. The
        // reset further down must therefore come after this call so the new run starts empty.
        stopAnim();
        final PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(mSourcePath, false);
        //计算所有轮廓的总长度
        float totalLength = 0;
        do {
            totalLength += pathMeasure.getLength();
        } while (pathMeasure.nextContour());
        // Example: contours of 100 and 50 give 150, so progress 0.8 draws 120.
        final float length = totalLength;

        mAnimPath.reset();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(mAnimTime);
        if (mIsInfinite) {
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                updateAnimPath(length * progress);
                mView.invalidate();
            }
        });
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                updateAnimPath(length);
                mView.invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                mAnimPath.reset();
            }
        });
        mAnimator.start();
    }

    public void stopAnim() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }

    /**
     * 把sourcePath从起点到drawLength的部分复制到animPath
     */
    private void updateAnimPath(float drawLength) {
        // Copies each contour whole while the remaining length covers it and cuts the first one it
        // does not. With contours 100 and 50 and drawLength 120, the first is copied whole and
        // then 20 of the second. Every segment starts with a moveTo, so the contours stay
        // separate.
        mAnimPath.reset();
        PathMeasure pathMeasure = new PathMeasure(mSourcePath, false);
        float remain = drawLength;
        do {
            float contourLength = pathMeasure.getLength();
            if (remain >= contourLength) {
                pathMeasure.getSegment(0, contourLength, mAnimPath, true);
                remain -= contourLength;
            } else {
                pathMeasure.getSegment(0, remain, mAnimPath, true);
                break;
            }
        } while (pathMeasure.nextContour());
    }
}
