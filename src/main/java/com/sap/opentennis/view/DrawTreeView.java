/*
 * Lays out one DrawView column per addDraw call, left to right and centred vertically. The first
 * column added becomes selected. Tapping a column moves the selection to it and reports the draw
 * number stored in its tag to the listener. setSelectedRound selects by child index and can replay
 * the tap. reset removes every column and clears the selection so the next added column is
 * selected again.
 */
package com.sap.opentennis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.sap.opentennis.R;

public class DrawTreeView extends LinearLayout {

    private View selectedView;
    private DrawSelectionListener listener;
    private int roundHeight;

    public DrawTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawTreeView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Default block height; setRoundLineHeight changes it only for columns added afterwards.
        roundHeight = (int)getResources().getDimension(R.dimen.draw_view_round_height);
    }

    public void reset() {
        removeAllViews();
        selectedView = null;
    }

    public void setRoundLineHeight(int roundHeight) {
        this.roundHeight = roundHeight;
    }

    /**
     * The listener and selection are set up before the column is added to this layout.
     */
    public void addDraw(int draw, int rounds) {
        DrawView drawView = createDrawView(draw, rounds);
        setupDrawViewOnClickListener(drawView, draw);
        selectDrawViewIfNoneSelected(drawView);
        addDrawView(drawView, draw);
    }

    private DrawView createDrawView(int draw, int rounds) {
        // Subtracts the draw number itself, in pixels, from the maximum spacer height; e.g. 40px
        // and draw 3 give 37px.
        int maxRoundLineIntervalHeight = (int)getResources().getDimension(R.dimen.draw_view_spacer_max_height) - draw;
        int roundWidth = (int)getResources().getDimension(R.dimen.draw_view_round_width);

        DrawView drawView = new DrawView(getContext());
        drawView.setRoundsData(rounds, roundWidth, roundHeight, maxRoundLineIntervalHeight);

        return drawView;
    }

    public void setSelectedRound(int roundIndex, boolean performClick) {
        // An index at or past the child count leaves the selection unchanged.
        if (roundIndex < getChildCount()) {
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            selectedView = getChildAt(roundIndex);
            selectedView.setSelected(true);

            if (performClick) {
                // performClick runs the tap listener, so the DrawSelectionListener is notified
                // too; without it only the highlight moves.
                selectedView.performClick();
            }
        }
    }

    public void setSelectedRound(int roundIndex) {
        setSelectedRound(roundIndex, false);
    }

    private void setupDrawViewOnClickListener(DrawView drawView, final int draw) {
        drawView.setTag(draw);
        drawView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedView is set whenever a column exists, because the first column added is
                // selected on insertion.
                selectedView.setSelected(false);
                v.setSelected(true);
                selectedView = v;

                // The tag holds the boxed draw number set in setupDrawViewOnClickListener.
                int draw = (int)v.getTag();
                if (listener != null) {
                    listener.onDrawSelected(draw);
                }
            }
        });
    }

    private void selectDrawViewIfNoneSelected(DrawView drawView) {
        if (selectedView == null) {
            drawView.setSelected(true);
            selectedView = drawView;
        }
    }

    private void addDrawView(DrawView drawView, int draw) {
        int paddingStep = (int)getResources().getDimension(R.dimen.draw_view_vertical_margin_step);

        // E.g. a 4px step and draw 2 give 8px top and bottom, so later draws sit shorter and more
        // inset; draw 0 gets no padding at all.
        int verticalPadding = paddingStep * draw;
        // Only draws after the first get the left margin.
        drawView.setPadding(draw == 0 ? 0 : (int)getResources().getDimension(R.dimen.draw_view_draw_margin), verticalPadding, 0, verticalPadding);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(drawView, params);
    }

    public void setDrawSelectedListener(DrawSelectionListener selectionListener) {
        listener = selectionListener;
    }

    public interface DrawSelectionListener {
        /**
         * Called with the tapped column's draw number, not its child index.
         */
        void onDrawSelected(int draw);
    }
}
