/*
 * Each frame, the Animation framework calls applyTransformation with the interpolated time, and
 * the bar's progress is set to the matching point between from and to.
 */
package com.lb.shopguide.ui.view.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/**
 * Moves a ProgressBar's progress from one value to another over the animation's duration.
 */
public class BarAnimation extends Animation {
    private ProgressBar progressBar;
    private float from;
    private float to;

    public BarAnimation(ProgressBar progressBar, int from, int to) {
        super();
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Linear step from from to to, e.g. from 20, to 80 at time 0.5 gives 20 + 60 × 0.5 = 50;
        // the int cast drops any fraction, so 50.9 shows as 50.
        float value = from + (to - from) * interpolatedTime;
        progressBar.setProgress((int) value);
    }
}
