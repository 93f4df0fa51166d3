/*
 * A ViewPager whose swiping can be switched off at runtime. One flag gates horizontal
 * scrollability, touch handling and touch interception.
 */
package com.sap.opentennis.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class OptionalPagingViewPager extends ViewPager{

	private boolean isPagingEnabled = true;

	public OptionalPagingViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		return isPagingEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When paging is disabled, false is returned without passing the event to the pager.
		return isPagingEnabled && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return isPagingEnabled && super.onInterceptTouchEvent(event);
	}
	
	public OptionalPagingViewPager(Context context) {
		super(context);
	}
	
	public void setPagingEnabled(boolean enabled){
		isPagingEnabled = enabled;
	}

}
