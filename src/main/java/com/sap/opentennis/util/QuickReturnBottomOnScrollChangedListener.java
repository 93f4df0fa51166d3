package com.sap.opentennis.util;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Moves view to the bottom when scrolling down.
 */
public class QuickReturnBottomOnScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {

    /**
     * The threshold before hiding or showing, given in the same units passed to setOffset and
     * converted with UiUtils.pxtoDp.
     */
    private static final int DEFAULT_OFFSET = 30;

    // the view to animate
    private View toolbarBottom;
    // the layout that is scrolling
    private NestedScrollView layoutScroll;
    private boolean bottomVisible = true;

    // measured positions for actions
    private int positionScroll;
    /**
     * -1 means not yet measured. The view heights are read on the first scroll event, not in the
     * constructor, because views may be unlaid-out and report 0 at construction time.
     */
    private int height = -1;
    private int heightReturn;

    // offset before actions are committed
    private int offset;

    public QuickReturnBottomOnScrollChangedListener(NestedScrollView layoutScroll, View toolbarBottom){

        this.layoutScroll = layoutScroll;
        this.toolbarBottom = toolbarBottom;

        // remember the starting scroll position
        positionScroll = layoutScroll.getScrollY();

        offset = UiUtils.pxtoDp(toolbarBottom.getContext(), DEFAULT_OFFSET);
    }

    public void setOffset(int offset) {
        this.offset = UiUtils.pxtoDp(toolbarBottom.getContext(), offset);
    }

    @Override
    public void onScrollChanged() {

        // get important views and necessary data
        int scrollY = layoutScroll.getScrollY();

        if(height==-1) {
            // The hidden position puts the toolbar's top at the scroll view height plus its own
            // height.
            height =  layoutScroll.getHeight()+toolbarBottom.getHeight();
            heightReturn = layoutScroll.getHeight();
        }

        // only react once the scroll distance reaches the offset
        if(Math.abs(positionScroll-scrollY)>=offset) {

            if (positionScroll < scrollY) {
                // Scrolling down
                if (bottomVisible) {
                    // Animates only on the change from shown to hidden, so repeated scroll events
                    // do not restart the animation.
                    toolbarBottom.animate().y(height);
                }
                bottomVisible = false;
            } else {
                // Scrolling Up
                if (!bottomVisible) {
                    toolbarBottom.animate().y(heightReturn);
                }
                bottomVisible = true;
            }

            // The reference position is updated only after a move that crosses the threshold, so
            // small movements add up until they reach the offset.
            positionScroll = scrollY;
        }
    }
}
