/*
 * Builds a vertical column of fixed-size blocks, one per round, with weighted spacers between
 * them. Each setRoundsData call removes the old children and rebuilds the column. Selection is
 * passed down to every child so their backgrounds can show it.
 */
package com.sap.opentennis.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.sap.opentennis.R;

public class DrawView extends LinearLayout {

    private int roundWidth;
    private int roundHeight;

    public DrawView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setRoundsData(int rounds, int roundWidth, int roundHeight, int maxRoundLineIntervalHeight) {
        // Clearing first means repeated calls replace the column rather than append to it.
        removeAllViews();
        this.roundWidth = roundWidth;
        this.roundHeight = roundHeight;
        addRounds(rounds, maxRoundLineIntervalHeight);
    }

    private void addRounds(int numberOfRounds, int maxRoundLineIntervalHeight) {
        for (int i = 0; i < numberOfRounds; i++) {
            addRound();
            // Spacers only go between blocks: 3 rounds give block, spacer, block, spacer, block; 0
            // rounds give none.
            if (i != numberOfRounds - 1) {
                addSpacer(maxRoundLineIntervalHeight);
            }
        }
    }

    private void addRound() {
        LayoutParams params = new LayoutParams(roundWidth, roundHeight);
        View view = new View(getContext());

        // Each block gets its own drawable from the resource so its state can change per view.
        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.draw_view_round_bg));
        view.setLayoutParams(params);

        addView(view, params);
    }

    private void addSpacer(int maxRoundLineIntervalHeight) {
        // Zero height with weight 1 splits the leftover height equally among spacers; the maximum
        // is handed to MaxHeightSpacer.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        MaxHeightSpacer spacer = new MaxHeightSpacer(getContext(),
                maxRoundLineIntervalHeight);

        addView(spacer, params);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Every child, spacers included, takes the same selected state.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(selected);
        }
    }
}
