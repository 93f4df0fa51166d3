package com.sap.opentennis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.sap.opentennis.R;

/**
 * To be used with ViewPager to provide a tab indicator component which give constant feedback as to
 * the user's scroll progress.
 * <p>
 * To use the component, simply add it to your view hierarchy. Then in your {@link
 * android.app.Activity} or {@link android.support.v4.app.Fragment} call {@link
 * #setViewPager(ViewPager)} providing it the ViewPager this layout is being used for.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Alpha given to every tab but the selected one when tab fading is on; the selected tab gets
     * 1.
     */
    private static final float TEXT_FADE_UNSELECTED_ALPHA = 0.7f;

    /**
     * Allows complete control over the colors drawn in the tab layout. Set with
     * {@link #setCustomTabColorizer(TabColorizer)}.
     */
    public interface TabColorizer {

        /**
         * @return return the color of the indicator used when {@code position} is selected.
         */
        int getIndicatorColor(int position);

        /**
         * @return return the color of the divider drawn to the right of {@code position}.
         */
        int getDividerColor(int position);
    }


    /**
     * Default text size of the tab titles in sp.
     */
    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;

    /**
     * Offset of the title at extreme left and extreme right, measured in dp
     */
    private static final int TITLE_OFFSET_DIPS = 24;


    /**
     * -1 marks "not set" for the three fields below. Colors from XML or setters replace it, and
     * onPageSelected recolors tabs only once unselectedColor is no longer -1.
     */
    private int textColor = -1;
    private float customThick = -1;
    private int unselectedColor = -1;


    /**
     * Default padding of the tab in dp.
     */
    private static final int TAB_VIEW_PADDING_DIPS = 16;

    // Set in XML
    protected int mTabViewLayoutId;
    /**
     * Resource ids read from XML into these fields are used only after setCustomTabView sets
     * hasCustomLayout; updateTitles looks up mTabViewTextViewId either way.
     */
    protected int mTabViewTextViewId;

    /**
     * Gap in pixels kept to the left of the selected tab when scrolling, so the previous tab stays
     * partly visible. For example, 24dp at density 2.0 is 48px.
     */
    private int mTitleOffset;

    protected final SlidingTabStrip mTabStrip;

    protected ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;

    //by default custom tab text color is not established

    private boolean hasCustomTabTextColor;

    //by default custom tab layout reference is not established
    private boolean hasCustomLayout;


    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Attributes are loaded twice on this path, once in the three-argument constructor and again
     * here. The second pass reads the same values with defStyle 0.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        loadAttributes(attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadAttributes(attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // Computed before the strip is built; scrollToTab subtracts it from every target except
        // the very first tab at rest.
        mTitleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

        // customThick is still -1 unless the XML set a thickness, so the strip receives -1 in that
        // case.
        mTabStrip = new SlidingTabStrip(context, (int) customThick);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Only attributes present in the TypedArray overwrite fields, so values set earlier in code or
     * by the constructor survive when the XML leaves them out.
     */
    protected void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout, defStyleAttr, 0);

        if (a != null) {

            // text color
            if (a.hasValue(0)) {
                textColor = a.getColor(0, Color.WHITE);
                hasCustomTabTextColor = true;
            }


            // custom tab layout
            if (a.hasValue(1)) {
                mTabViewLayoutId = a.getResourceId(1, -1);
            }

            // custom tab text view id
            if (a.hasValue(2)) {
                mTabViewTextViewId = a.getResourceId(2, -1);
            }


            // indicator thickness
            if (a.hasValue(4)) {
                customThick = a.getDimension(4, -1);
            }

            // unselected tab text color
            if (a.hasValue(5)) {
                // Missing values fall back to R.color.white, but the hasValue check means the
                // fallback is never reached.
                unselectedColor = a.getColor(5, ContextCompat.getColor(getContext(), R.color.white));
            }


            // recycling the object
            a.recycle();
        }

    }

    private boolean fadingEnabled;

    public void setFadingEnabled(boolean fadingEnabled){
        this.fadingEnabled = fadingEnabled;
    }
    public boolean isFadingEnabled(){
        return fadingEnabled;
    }


    public void setTextColor(int textColor) {
        hasCustomTabTextColor = true;
        this.textColor = textColor;
    }

    /**
     * Set the custom {@link TabColorizer} to be used.
     * <p>
     * If you only require simple control over colors, use
     * {@link #setSelectedIndicatorColors(int...)} and {@link #setDividerColors(int...)} instead.
     *
     * @param tabColorizer the new colorizer
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * Sets the colors to be used for indicating the selected tab. These colors are treated as a
     * circular array. Providing one color will mean that all tabs are indicated with the same color.
     *
     * @param colors
     */
    public void setSelectedIndicatorColors(int... colors) {
        mTabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * Sets the colors to be used for tab dividers. These colors are treated as a circular array.
     * Providing one color will mean that all tabs are indicated with the same color.
     *
     * @param colors
     */
    public void setDividerColors(int... colors) {
        mTabStrip.setDividerColors(colors);
    }


    /**
     * Set the {@link ViewPager.OnPageChangeListener}. When using {@link SlidingTabLayout} you are
     * required to set any {@link ViewPager.OnPageChangeListener} through this method. This is so
     * that the layout can update it's scroll position correctly.
     *
     * @param initActionBarLoader the listener to be notified of page changes
     */
    public void setOnPageChangeListener(final ViewPager.OnPageChangeListener initActionBarLoader) {
        mViewPagerPageChangeListener = initActionBarLoader;
    }

    /**
     * <p>
     * By default {@link SlidingTabLayout} uses a default TextView layout for tabs.
     * Call this method before {@link #setViewPager(ViewPager)} to use a custom layout instead.
     * In this case, when {@link #populateTabStrip()} is called, each tab is inflated
     * from {@code layoutResId} and the {@link android.widget.TextView} with id {@code textViewId}
     * receives the title from {@link android.support.v4.view.PagerAdapter#getPageTitle(int)}.
     *
     * @param layoutResId
     * @param textViewId
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
        hasCustomLayout = true;
    }


    /**
     * Set the {@link android.support.v4.view.ViewPager} to be observed and build the tabs
     * from its adapter.
     *
     * @param viewPager
     */
    public void setViewPager(ViewPager viewPager) {
        // Old tabs are cleared first, so calling this again with a new pager, or with null, leaves
        // no stale tabs behind.
        mTabStrip.removeAllViews();

        mViewPager = viewPager;
        if (viewPager != null) {
            viewPagerListener = new InternalViewPagerListener();
            // This replaces any listener already on the pager. Outside callers must register
            // through setOnPageChangeListener, and InternalViewPagerListener forwards to them.
            viewPager.setOnPageChangeListener(viewPagerListener);
            populateTabStrip();
        }
    }


    /**
     * Builds the tab used when no custom layout is set or inflation gives no view. Text color is
     * applied only when a custom color was given; otherwise the theme color is kept.
     */
    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);

        textView.setTypeface(Typeface.DEFAULT_BOLD);
        // selectableItemBackground and setAllCaps exist only from API 11 and API 14, hence the
        // version checks.
        if (Build.VERSION.SDK_INT >= 11) {
            // Use the theme's selectable item background as tab background

            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            textView.setBackgroundResource(outValue.resourceId);

        }

        if (Build.VERSION.SDK_INT >= 14) {
            // If we're running on ICS or newer, enable all-caps to match the Action Bar tab style
            textView.setAllCaps(true);
        }

        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        if (hasCustomTabTextColor) {
            textView.setTextColor(textColor);
        }
        return textView;
    }

    /**
     * Needs mViewPager and its adapter to be non-null. One tab is created per adapter page, in
     * page order, so child index always equals page index; click and scroll code rely on this.
     */
    protected void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();
        final OnClickListener tabClickListener = new TabClickListener();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;

            if (hasCustomLayout == true) {
                // If there is a custom tab view layout, let's reference it
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            // A custom layout whose root is itself a TextView works without a separate text view
            // id.
            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }

            if (tabTitleView != null && i < adapter.getCount()) {
                CharSequence title = adapter.getPageTitle(i);
                tabTitleView.setText(title);

                // the first tab starts selected
                if (i == 0) {
                    // Tab 0 gets the selected color and all others the unselected color, whatever
                    // page the pager currently shows. While either color is still -1, this sets
                    // that raw value.
                    tabTitleView.setTextColor(textColor);
                } else {
                    tabTitleView.setTextColor(unselectedColor);
                }

            }

            tabView.setOnClickListener(tabClickListener);

            mTabStrip.addView(tabView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The pager may already be on a page other than 0 when the view attaches, so the strip is
        // scrolled there at once.
        if (mViewPager != null) {
            scrollToTab(mViewPager.getCurrentItem(), 0);
            notifyTabScrolled(mViewPager.getCurrentItem(), 0, false);
        }
    }

    /**
     * positionOffset is in pixels. Out-of-range indices are ignored, which allows pager callbacks
     * before the tabs exist.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            // Tab 0 at rest scrolls to x=0 with no offset; in every other case the offset leaves
            // room on the left.
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= mTitleOffset;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    /**
     * Refreshes titles only, without rebuilding tabs. It assumes there is one child per adapter
     * page; any failure, such as a count mismatch, is printed and the loop stops.
     */
    public void updateTitles() {
        try {
            PagerAdapter adapter = mViewPager.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {

                View tabView = mTabStrip.getChildAt(i);

                TextView tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);

                if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                    tabTitleView = (TextView) tabView;
                }

                CharSequence title = adapter.getPageTitle(i);
                tabTitleView.setText(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds every tab from the adapter. removeAllViewsInLayout skips the immediate relayout
     * request that removeAllViews would make.
     */
    public void forceIndicatorRecreation() {
        mTabStrip.removeAllViewsInLayout();
        populateTabStrip();
    }

    /**
     * Does nothing unless both a scroll listener and fadingEnabled are set. With force the color
     * is reported unblended; otherwise it is reported only while moving toward a next page of a
     * different color.
     */
    protected void notifyTabScrolled(final int position, final float offset, final boolean force) {
        if (tabScrollListener != null && fadingEnabled) {
            int color = tabScrollListener.getTabColor(position);
            if (force) {
                tabScrollListener.didScroll(position, offset, color);
            } else {
                // The callers pass the pixel offset here, not the 0–1 page fraction. The strip
                // holds one tab per page, so its child count is the page count.
                if (offset > 0 && (position < (mTabStrip.getChildCount() - 1))) {
                    int nextColor = tabScrollListener.getTabColor(position + 1);
                    if (color != nextColor) {
                        // The factor is the pixel offset divided by the current tab's width. For
                        // example, an offset of 100 on a 200px tab gives 0.5.
                        int fcolor = ColorUtils.blendColors(nextColor, color, offset / mTabStrip.getChildAt(position).getWidth());
                        tabScrollListener.didScroll(position, offset, fcolor);
                    }
                }
            }
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = mTabStrip.getChildCount();
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            // The strip is told the fractional position (0 to 1) so it can draw the indicator
            // between two tabs.
            mTabStrip.onViewPagerPageChanged(position, positionOffset);

            View selectedTitle = mTabStrip.getChildAt(position);
            // Converts the page fraction to pixels using the current tab's width. For example, 0.5
            // × 200px gives 100px.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;


            scrollToTab(position, extraOffset);
            notifyTabScrolled(position, extraOffset, false);

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            try {
                mScrollState = state;

                if (mViewPagerPageChangeListener != null) {
                    mViewPagerPageChangeListener.onPageScrollStateChanged(state);
                }
                // If the page has just been selected set it proper and handle header scroll only
                // when idle
                if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                    mTabStrip.onViewPagerPageChanged(mViewPager.getCurrentItem(), 0f);
                    notifyTabScrolled(mViewPager.getCurrentItem(), 0, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While dragging or settling, onPageScrolled already moves the strip; a jump made
            // while idle, such as setCurrentItem, needs an explicit update.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
                notifyTabScrolled(position, 0, true);
            }

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }

            // Recoloring looks up R.id.tabText in every tab, falling back to the tab itself when
            // it is a TextView; tabs with neither are skipped.
            if (!tabFadingEnabled) {
                if (unselectedColor != -1) {
                    TextView textView;
                    for (int index = 0; index < mTabStrip.getChildCount(); index++) {
                        if (mTabStrip.getChildAt(index) != null) {
                            View tabView = mTabStrip.getChildAt(index);
                            if (tabView != null) {
                                textView = (TextView) tabView.findViewById(R.id.tabText);
                                if (textView == null && tabView instanceof TextView) {
                                    textView = (TextView) tabView;
                                }
                                if (textView == null) {
                                    continue;
                                }
                                if (position == index) {
                                    textView.setTextColor(textColor);
                                } else {
                                    textView.setTextColor(unselectedColor);
                                }
                            }

                        }
                    }
                }
            } else {
                for (int index = 0; index < mTabStrip.getChildCount(); index++) {
                    if (mTabStrip.getChildAt(index) != null) {
                        View tabView = mTabStrip.getChildAt(index);

                        if (tabView != null) {
                            // Fading applies alpha to the whole tab view, not only its text.
                            tabView.setAlpha(position == index ? 1f : TEXT_FADE_UNSELECTED_ALPHA);
                        }

                    }
                }
            }

        }
    }

    protected class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    // The tab index is found by identity among the strip's children, which match
                    // the pager pages one to one.
                    if (v == mTabStrip.getChildAt(i)) {

                        mViewPager.setCurrentItem(i);

                        if (tabClickListener != null) {
                            tabClickListener.onClick(i);
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public void setTabScrollListener(OnTabScrollListener tabScrollListener) {
        this.tabScrollListener = tabScrollListener;
    }

    public interface OnTabClickListener {
        void onClick(int position);
    }

    public interface IndicatorNotificationIcon {
        boolean hasIcon(int position);
    }

    public interface OnTabScrollListener {
        int getTabColor(int position);

        void didScroll(int position, float offset, int color);
    }

    private OnTabClickListener tabClickListener;
    private OnTabScrollListener tabScrollListener;

    private InternalViewPagerListener viewPagerListener;

    private boolean tabFadingEnabled;

    public boolean isTabFadingEnabled() {
        return tabFadingEnabled;
    }

    public void setTabFadingEnabled(boolean tabFadingEnabled) {
        this.tabFadingEnabled = tabFadingEnabled;
    }

    /**
     * Reapplies the color or alpha state for the current page. Call it after changing
     * tabFadingEnabled or the colors.
     */
    public void updateTabsFadeState() {
        if (viewPagerListener != null) {
            viewPagerListener.onPageSelected(mViewPager.getCurrentItem());
        }
    }
}
