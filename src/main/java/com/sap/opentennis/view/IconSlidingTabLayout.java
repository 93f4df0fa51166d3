package com.sap.opentennis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.opentennis.R;

/**
 * To be used with ViewPager to provide a tab indicator component which gives constant
 * feedback as to the user's scroll progress, with an optional icon on each tab.
 */
public class IconSlidingTabLayout extends SlidingTabLayout {

    private boolean hasCustomTabTextColor = false;
    private int textColor;
    private int unselectedColor;
    private boolean fadingIcons;
    private TabIcon tabIcon;
    private int mTabViewImageViewId;

    /**
     * Register the custom tab layout icons
     */
    public void setCustomIcons(TabIcon tabIcon) {
        // Icons are read only when tabs are built or when updateTabIcon is called, so setting them
        // later changes nothing until one of those runs.
        this.tabIcon = tabIcon;
    }

    public IconSlidingTabLayout(Context context) {
        super(context);
    }

    public IconSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set the custom layout to be inflated for the tab views.
     *
     * @param layoutResId Layout id to be inflated
     * @param textViewId id of the {@link TextView} in the inflated view
     * @param mTabViewImageViewId id of the {@link ImageView} in the inflated view
     */
    public void setCustomTabView(int layoutResId, int textViewId, int mTabViewImageViewId) {
        // The image view id is used only when tabs are inflated, so call this before the tab strip
        // is populated.
        super.setCustomTabView(layoutResId, textViewId);
        this.mTabViewImageViewId = mTabViewImageViewId;
    }

    public boolean isFadingIcons() {
        return fadingIcons;
    }

    /**
     * Set fading of the icons (alpha)
     *
     * @param fadingIcons Change alpha or not
     */
    public void setFadingIcons(boolean fadingIcons) {
        this.fadingIcons = fadingIcons;
    }

    @Override
    protected void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        super.loadAttributes(attrs, defStyleAttr);
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.SlidingTabLayout, defStyleAttr, 0);
        if (a != null) {
            // These indices are positions within R.styleable.SlidingTabLayout, so reordering that
            // styleable changes which attribute each index reads.
            if (a.hasValue(3)) {
                mTabViewImageViewId = a.getResourceId(3, -1);
            }
            if (a.hasValue(0)) {
                textColor = a.getColor(0, Color.WHITE);
                hasCustomTabTextColor = true;
            }
            if (a.hasValue(5)) {
                unselectedColor = a.getColor(5, ContextCompat.getColor(getContext(), R.color.white));
            }
            a.recycle();
        }
    }

    @Override
    protected void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();
        final OnClickListener tabClickListener = new TabClickListener();

        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;
            ImageView tabImageView = null;
            if (mTabViewLayoutId != 0) {
                // If there is a custom tab view layout id set, try and inflate it
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip,
                        false);
                tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
                tabImageView = (ImageView) tabView.findViewById(mTabViewImageViewId);
            }
            // With no custom layout, or one that failed to inflate, the default tab view is used.
            // If it is itself a TextView, it becomes the title view.
            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }
            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }

            CharSequence title = adapter.getPageTitle(i);

            if (tabTitleView != null) {
                // The first tab gets textColor and later tabs get unselectedColor. A value of 0
                // counts as unset, so the layout's own text colour is kept.
                if (i == 0 && textColor != 0) {
                    tabTitleView.setTextColor(textColor);
                }

                if (i > 0 && unselectedColor != 0)
                    tabTitleView.setTextColor(unselectedColor);
                if (title != null) {
                    tabTitleView.setText(title);
                }
            }

            if (tabImageView != null) {
                // An icon id of 0 means no icon, and the image view keeps whatever the layout gave
                // it.
                if (tabIcon != null && tabIcon.getIndicatorIcon(i) != 0) {
                    tabImageView.setImageResource(tabIcon.getIndicatorIcon(i));
                }
            }


            tabView.setOnClickListener(tabClickListener);
            mTabStrip.addView(tabView);
        }
    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    public void setTextColor(int textColor) {
        // This only stores the colour. It reaches the first tab at the next populateTabStrip.
        this.textColor = textColor;
    }

    @Override
    protected void notifyTabScrolled(int position, float positionOffset, boolean skipFade) {
        super.notifyTabScrolled(position, positionOffset, skipFade);
        // With fading on, the current tab is fully opaque when scrolling settles and every other
        // tab is dimmed to 0.5 alpha.
        if (fadingIcons) {
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                if (position == i) {
                    if (positionOffset == 0) {
                        mTabStrip.getChildAt(i).setAlpha(1.0f);
                    } else {
                        float mAlpha = 1.0f - 0.39215687f * positionOffset / 100.0f;
                        // The alpha is clamped so a tab never fades below 0.5.
                        mTabStrip.getChildAt(i).setAlpha(mAlpha > 0.5f ? mAlpha : 0.5f);
                    }
                } else {
                    mTabStrip.getChildAt(i).setAlpha(0.5f);
                }
            }
            if (positionOffset > 0 && position < mViewPager.getChildCount()) {
                float mAlpha = 0.39215687f * positionOffset / 100.0f;
                mTabStrip.getChildAt(position + 1).setAlpha(mAlpha > 0.5f ? mAlpha : 0.5f);
            }
        }
    }

    /**
     * Swap the image icon on tab
     */
    public void updateTabIcon(int position) {
        // position must be an existing tab index, and that tab view must be a ViewGroup, or the
        // cast fails.
        ViewGroup tabStrip = (ViewGroup) mTabStrip.getChildAt(position);
        ImageView tabImageView = (ImageView) tabStrip.findViewById(mTabViewImageViewId);
        if (tabImageView != null) {
            if (tabIcon != null && tabIcon.getIndicatorIcon(position) != 0) {
                tabImageView.setImageResource(tabIcon.getIndicatorIcon(position));
            }
        }
    }

    /**
     * Supplies the icon shown on each tab
     */
    public interface TabIcon {
        /**
         * Get the {@link ImageView} image resource id, which will be set on the tab item at the specified position
         *
         * @param position Position of the tab item
         * @return The {@link ImageView} image resource  id, which will be set on the tab item at the specified position
         */
        public int getIndicatorIcon(int position);
    }
}
