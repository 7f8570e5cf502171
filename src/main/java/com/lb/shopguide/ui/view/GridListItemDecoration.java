/*
 * Sets grid item offsets in a RecyclerView: header items get none, items in columns 1 and 2 get
 * fixed left insets of 4dp and 8dp, and the second row alone gets vertical padding.
 */
package com.lb.shopguide.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

public class GridListItemDecoration extends RecyclerView.ItemDecoration {

    private int headerCount = 0;

    private static final int DEFAULT_PADDING = 3;
    private static final int DEFAULT_COLUMN = 3;

    private int padding = DEFAULT_PADDING;
    private int columnNumber = DEFAULT_COLUMN;


    public GridListItemDecoration(float padding, int columnNumber, int headerCount) {
        this.padding = SizeUtils.dp2px(padding);
        this.columnNumber = columnNumber;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Adapter positions are shifted by headerCount so position 0 is the first grid item;
        // headers come out negative and keep zero offsets.
        int position = parent.getChildAdapterPosition(view) - headerCount;
        if (position < 0) {
            return;
        }
        int column = position % columnNumber;

        int row = position / columnNumber;


        // With 3 columns, row 1 holds positions 3 to 5, which receive padding above and below.
        if (row == 1) {
            outRect.top = padding;
            outRect.bottom = padding;
        }

        if (column == 1) {
            outRect.left = SizeUtils.dp2px(4);
        } else if (column == 2) {
            outRect.left = SizeUtils.dp2px(8);
        }

    }
}
