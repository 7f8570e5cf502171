/*
 * Keeps touches inside this container from being taken by the ScrollView given to setScrollView.
 * During a gesture it asks the ScrollView not to intercept, and on ACTION_UP it allows
 * interception again. setScrollView must be called before the first touch.
 */
package com.lb.shopguide.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class LbMapContainer extends RelativeLayout {

    private ScrollView scrollView;

    public LbMapContainer(Context context) {
        super(context);
    }

    public LbMapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            scrollView.requestDisallowInterceptTouchEvent(true);
        }
        // Returning false lets the children receive every event.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming leftover events stops them from passing up to the ScrollView.
        return true;
    }
}
