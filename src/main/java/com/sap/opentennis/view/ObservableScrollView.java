/*
 * Wraps a ScrollView so a listener hears when a scroll begins and when it settles. The first
 * scroll change notifies the start and schedules a delayed check. Each later change only records
 * its time. The check keeps re-posting itself until no change has arrived for longer than
 * handlerTime milliseconds. It then reports an end only if the view moved more than the
 * density-scaled offset since the last settled position.
 */
package com.sap.opentennis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

	public interface ScrollEndListener {
		void onScrollStart();

		void onScrollEnd();
	}

	private int scrollPosition;
	private int calculatedOffset;
	/**
	 * -1 means no scroll is in progress, which is how onScrollChanged tells the first change of a
	 * gesture from the rest.
	 */
	private long lastScrollUpdate = -1;
	private int handlerTime = 150;
	private ScrollEndListener scrollEndListener;
	private static final int DEFAULT_OFFSET = 40;

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ObservableScrollView(Context context) {
		super(context);
		init();
	}

	private void init() {
		scrollPosition = getScrollY();
		calculatedOffset = pxtoDp(getContext(), DEFAULT_OFFSET);
	}

	public void setScrollEndListener(ScrollEndListener scrollEndListener) {
		this.scrollEndListener = scrollEndListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Only the first change arms the check, so a fling gives one start and one pending check
		// rather than one per pixel.
		if (lastScrollUpdate == -1) {
			onScrollStart();
			postDelayed(new ScrollStateHandler(), handlerTime);

		}
		lastScrollUpdate = System.currentTimeMillis();
	}

	public void setHandlerTime(int handlerTime) {
		this.handlerTime = handlerTime;
	}

	public void setCalculatedOffset(int calculatedOffset) {
		this.calculatedOffset = pxtoDp(getContext(), calculatedOffset);
	}

	private class ScrollStateHandler implements Runnable {
		@Override
		public void run() {

			long currentTime = System.currentTimeMillis();
			// Quiet period elapsed, e.g. with the default 150 ms, a last update 200 ms ago ends
			// the scroll while one 100 ms ago re-posts the check.
			if (currentTime - lastScrollUpdate > handlerTime) {
				lastScrollUpdate = -1;
				// Small movements still fire a start but produce no end callback.
				if (Math.abs(scrollPosition - getScrollY()) > calculatedOffset) {
					onScrollEnd();

				}
				// Recorded even when no end fires, so the next distance is measured from here.
				scrollPosition = getScrollY();
			} else {
				postDelayed(this, handlerTime);

			}
		}
	}

	private void onScrollStart() {
		if (scrollEndListener != null) {
			scrollEndListener.onScrollStart();
		}
	}

	private void onScrollEnd() {
		if (scrollEndListener != null) {
			scrollEndListener.onScrollEnd();
		}
	}

	public int pxtoDp(Context ctx, int px) {
		float mDensity = ctx.getResources().getDisplayMetrics().density;
		// Example: 40 at density 2.0 gives 20. A non-positive density yields 0.
		return mDensity > 0 ? (int) (px / mDensity) : 0;
	}
}
