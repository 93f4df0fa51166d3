package com.sap.opentennis.view;

import android.content.Context;

/**
 * Divider between the rows of a list; orientation 1 is vertical.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    /**
     * Adds nothing; the orientation is passed as-is to the support class.
     */
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
