/*
 * Adds size pixels of empty space on the left, right and bottom of each RecyclerView item, and on
 * top only for positions below colSpan, which form the first grid row.
 */
package com.sap.opentennis.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridTransparentItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap in pixels used for every side that gets an offset.
     */
    int size;

    private final int colSpan;

    public GridTransparentItemDecoration(int size, int colSpan) {
        this.size = size;
        this.colSpan = colSpan;
    }

    @Override
    public void getItemOffsets ( Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = size;
        outRect.right = size;
        outRect.bottom = size;

        // Add top margin only for the first row to avoid double space between items
        if (parent.getChildPosition(view) < colSpan) {
            outRect.top = size;
        }
    }
}
