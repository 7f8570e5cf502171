// Stand-in for StickyHeaders' StickyHeaderLayoutManager: lays out a SectioningAdapter's headers and items as one vertical list.
package org.zakariya.stickyheaders;

import android.support.v7.widget.LinearLayoutManager;

public class StickyHeaderLayoutManager extends LinearLayoutManager {

    public StickyHeaderLayoutManager() {
        super(null, VERTICAL, false);
    }
}
