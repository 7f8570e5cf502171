/*
 * Changes how an AppBarLayout reacts to flings from its scrolling sibling. onNestedPreScroll
 * records whether the latest pre-scroll moved with positive dy. onNestedFling forces the fling
 * velocity's sign to match that recorded direction. For a negative fling from a RecyclerView, it
 * reports the fling as consumed only when the first attached child sits beyond adapter position 3,
 * then hands everything to the base behavior.
 */
package com.lb.shopguide.ui.view.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public final class FlingBehavior extends AppBarLayout.Behavior {

    //just an arbitrary positive value
    private static final int TOP_CHILD_FLING_THRESHOLD = 3;
    private boolean isPositive;

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                 float velocityX, float velocityY, boolean consumed) {
        boolean flag = consumed;

        // Aligns the sign with the last scroll direction: velocity 1200 after a negative dy
        // becomes -1200.
        if (velocityY > 0 && !isPositive || velocityY < 0 && isPositive) {
            velocityY = velocityY * -1;
        }
        //判断是RecyclerView，为向下滚并且超过了指定的数量
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);

            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // With the first child at position 5 the fling counts as consumed; at position 2 it
            // does not. The original consumed flag is replaced.
            flag = childAdapterPosition > TOP_CHILD_FLING_THRESHOLD;
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, flag);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                  int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);

        isPositive = dy > 0;
    }
}
