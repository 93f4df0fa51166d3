/*
 * Shows a previous/next button pair around a frame in which three copies of one indicator layout
 * sit on top of each other, and slides those copies sideways as an attached ViewPager scrolls. XML
 * attributes pick both layouts, and init inflates them. setViewPager hooks a page-change listener
 * that sets translations during drags, resets them and the buttons' visibility on each selection,
 * and hands the three views to a PagerEventsListener so the caller can fill in their content. Set
 * the listener before setViewPager to receive the first callback, which setViewPager fires for
 * page 0.
 */
package com.sap.library.jpagerindicator;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class JPagerIndicator extends LinearLayout {

	/**
	 * ATTRIBUTES
	 */

	public static interface PagerEventsListener{
		/**
		 * Called with the three indicator views after each selection so the implementer can bind
		 * content for the pages around newPagePosition; the same three view objects are passed
		 * every time.
		 */
		void onPageChanged(int newPagePosition, ViewGroup previous, ViewGroup current, ViewGroup next);
	}

	private static final String TAG = JPagerIndicator.class.getSimpleName();

	// Layouts
	private int containerLayout;
	/**
	 * Set, like containerLayout, from XML attributes in loadAttributes, and left at 0 when an
	 * attribute is missing.
	 */
	private int indicatorLayout;

	// Views
	private FrameLayout container;
	private View btnPrevious;
	private View btnNext;
	/**
	 * Three instances of the same indicator layout stacked in container; only their translationX
	 * differs.
	 */
	private ViewGroup previousIndicator;
	private ViewGroup currentIndicator;
	private ViewGroup nextIndicator;

	// Listeners
	private PagerEventsListener listener;
	public void setListener(PagerEventsListener listener) {
		this.listener = listener;
	}

	// ViewPager
	private ViewPager pager;

	/**
	 * INIT
	 */

	public JPagerIndicator(Context context) {
		// Unlike the other constructors, this one does not call init, so no layouts are inflated
		// and the view fields stay null.
		super(context);
	}

	public JPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public JPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context,attrs,defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public JPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context,attrs,defStyleAttr,defStyleRes);
		init(context, attrs, defStyleAttr);
	}

	/**
	 * METHODS
	 */
	// Initialization

	private void init(Context context, AttributeSet attrs, int defStyleAttr) {
		// Must run before inflation because it fills the two layout ids used below.
		loadAttributes(attrs, defStyleAttr);

		// Inflate and find views
		inflate(getContext(), containerLayout, this);
		// The container layout has to supply views with these three ids, and the cast requires the
		// container to be a FrameLayout.
		container = (FrameLayout) findViewById(R.id.container);
		btnPrevious = findViewById(R.id.btn_previous);
		btnNext = findViewById(R.id.btn_next);

		// Inflate indicator view
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated with this as parent only to get layout params, then added to container, so all
		// three overlap in the frame.
		previousIndicator = (ViewGroup) mInflater.inflate(indicatorLayout, this, false);
		currentIndicator = (ViewGroup) mInflater.inflate(indicatorLayout, this, false);
		nextIndicator = (ViewGroup) mInflater.inflate(indicatorLayout, this, false);

		container.addView(previousIndicator);
		container.addView(currentIndicator);
		container.addView(nextIndicator);

		btnPrevious.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves back one page with smooth scrolling; ignored before a pager is attached or
				// while on the first page.
				if(pager != null && pager.getCurrentItem() > 0){
					pager.setCurrentItem(pager.getCurrentItem() - 1, true);
				}
			}
		});

		btnNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Advances one page with smooth scrolling once a pager is attached; the pager's
				// adapter must be non-null here.
				if(pager != null && pager.getCurrentItem() < pager.getAdapter().getCount()){
					pager.setCurrentItem(pager.getCurrentItem() + 1, true);
				}
			}
		});
	}

	private void loadAttributes(AttributeSet attrs, int defStyleAttr) {
		// Without attributes only an error is logged, and both layout ids stay 0.
		if(attrs == null){
			Log.e(TAG, "You need to set layoutReference");
		}
		else {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.JPagerIndicator);
			if (a != null) {
				if (a.hasValue(R.styleable.JPagerIndicator_indicatorLayout)) {
					indicatorLayout = a.getResourceId(R.styleable.JPagerIndicator_indicatorLayout, 0);
				}
				if (a.hasValue(R.styleable.JPagerIndicator_containerLayout)) {
					containerLayout = a.getResourceId(R.styleable.JPagerIndicator_containerLayout, 0);
				}
				// Returns the TypedArray to the framework, so it must not be read afterwards.
				a.recycle();
			}
		}
	}

	public void setViewPager(final ViewPager pager) {
		this.pager = pager;
		ViewPager.OnPageChangeListener eventListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// ViewPager reports position as the page at the left edge, so a position below the
				// current item means a drag toward the previous page, with offset running from 1
				// down to 0.
				int oldPosition = pager.getCurrentItem();
				if (oldPosition > position) {
					// Backward drag: current moves from 0 at offset 1 to one width right at offset
					// 0, while previous slides in from minus one width to 0.
					currentIndicator.setTranslationX(currentIndicator.getWidth() - currentIndicator.getWidth() * positionOffset);
					nextIndicator.setTranslationX(-currentIndicator.getWidth() - nextIndicator.getWidth() * positionOffset);
					previousIndicator.setTranslationX(-(currentIndicator.getWidth() * positionOffset));
				} else {
					// Forward drag, e.g. width 200 and offset 0.25: previous goes to -250, next to
					// 150 and current to -50, so next slides in from the right as current leaves
					// to the left.
					previousIndicator.setTranslationX(-currentIndicator.getWidth() - previousIndicator.getWidth() * positionOffset);
					nextIndicator.setTranslationX(currentIndicator.getWidth() - nextIndicator.getWidth() * positionOffset);
					currentIndicator.setTranslationX(-(currentIndicator.getWidth() * positionOffset));
				}
			}

			@Override
			public void onPageSelected(int position) {
				// Hides whichever button would go past either end; count minus 1 is the last
				// index.
				btnPrevious.setVisibility(position == 0 ? INVISIBLE : VISIBLE);
				btnNext.setVisibility(position >= pager.getAdapter().getCount() - 1 ? INVISIBLE : VISIBLE);
				// After each selection current sits centred and both neighbours are parked one
				// width to the left until the next drag positions them.
				currentIndicator.setTranslationX(0);
				previousIndicator.setTranslationX(-currentIndicator.getWidth());
				nextIndicator.setTranslationX(-currentIndicator.getWidth());
				if (listener != null) {
					listener.onPageChanged(position, previousIndicator, currentIndicator, nextIndicator);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		};
		pager.addOnPageChangeListener(eventListener);
		// Runs the selection logic once for page 0 so the buttons and listener start in step. The
		// adapter must already be set, and widths read as 0 if the view has not been laid out yet.
		if (pager.getAdapter().getCount() > 0) {
			eventListener.onPageSelected(0);
		}
	}

}
