// Stand-in for SmartRefreshLayout 1.x's RefreshFooter: the pull-up footer type named in the listener callbacks.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();
}
