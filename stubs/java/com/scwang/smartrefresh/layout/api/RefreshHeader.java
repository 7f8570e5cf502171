// Stand-in for SmartRefreshLayout 1.x's RefreshHeader: the pull-down header that a SmartRefreshLayout shows.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {

    View getView();

    /**
     * Told how far the header is pulled out; percent is 1 when the pull reaches the header height.
     */
    void onMoving(float percent, int offset, int headerHeight);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
