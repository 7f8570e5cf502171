/*
 * Spreads a fixed gap evenly across grid columns so every column gives up the same width, and puts
 * the gap above each row after the first; header items get no offsets.
 */
package com.lb.shopguide.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

public class GridListItemDecorationBack extends RecyclerView.ItemDecoration {

    private int headerCount = 0;

    private static final int DEFAULT_PADDING = 3;
    private static final int DEFAULT_COLUMN = 3;

    private int space = DEFAULT_PADDING;
    private int columnNumber = DEFAULT_COLUMN;


    public GridListItemDecorationBack(float padding, int columnNumber, int headerCount) {
        this.space = SizeUtils.dp2px(padding);
        this.columnNumber = columnNumber;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view) - headerCount;
        if (position < 0) {
            return;
        }

        // Per-column share of the total horizontal space, using integer division: with space 9 and
        // 3 columns, grid is 9 * 4 / 3 = 12, giving left/right of 9/3, 6/6 and 3/9, so inner gaps
        // are 9 and the outer edges 9.
        int grid = space * (columnNumber + 1) / columnNumber;

//首先每项的直接位置，由于有space间隔，有columnCount条间隔，所以每个item的位置就是position % spanCount
        int column = position % columnNumber;
//每个item的左边位置就是：space距离乘以item位置
        outRect.left = space * (column + 1) - column * grid;
//每个item的右边位置就是：间隔减去左边的位置
        outRect.right = (grid * (column + 1)) - space * (column + 1);
//如果是第一行,则没有top位置，否则是space空间


        if (position >= columnNumber) {
            outRect.top = space;
        }

    }
}
