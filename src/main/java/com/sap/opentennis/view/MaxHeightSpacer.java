/*
 * Empty view that draws nothing and clamps the height its parent offers to maxHeight before the
 * default View measuring runs.
 */
package com.sap.opentennis.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class MaxHeightSpacer extends View {

    private int maxHeight;

    public MaxHeightSpacer(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override protected void onDraw(Canvas canvas) {}

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int moveBy = MeasureSpec.getSize(heightMeasureSpec);

        // Only the size is capped and the mode kept, e.g. an offer of 800 with maxHeight 300
        // becomes 300 in the same mode.
        if (moveBy > maxHeight) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, mode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
