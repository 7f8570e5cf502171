/*
 * Page transformer that shrinks pages uniformly on both axes as they move away from the centre
 * position, reaching 0.7 at one full page away. Pages further than one page away are left
 * untouched and keep their last scale.
 */
package com.lb.shopguide.ui.view.card;

import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.7f;
    private static final float MIN_ALPHA = 0.5f;

    @TargetApi(21)
    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            //划出屏幕的View
        } else if (position <= 1) {
            // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // Scale the page down (between MIN_SCALE and 1)
            if (position < 0) {
                // Left-side pages: position -0.5 gives 0.85, and -1 gives 0.7.
                float scaleY = (0.3f * position) + 1;
                view.setScaleY(scaleY);
                view.setScaleX(scaleY);
            } else {
                // Right-side pages mirror the left: position 0.5 gives 0.85, and 1 gives 0.7.
                float scaleX = 1 - (0.3f * position);
                view.setScaleX(scaleX);
                view.setScaleY(scaleX);
            }
        }
    }

}
