/*
 * Builds a JPagerIndicator from attributes that name its container and indicator layouts, then
 * places it above a three-page ViewPager in a Robolectric activity and links the two. Clicking its
 * next and previous buttons must move the pager one page at a time. The test also checks that each
 * button is hidden at its end of the pages.
 */
package com.sap.library.jpagerindicator;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Example: the indicator beside a ViewPager, paging with its previous and next buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class JPagerIndicatorTest {

    @Test
    public void buttonsPageThePager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The indicator inflates these two layouts: the container and the dot used for each
        // indicator copy.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.containerLayout, "@layout/container")
                .addAttribute(R.attr.indicatorLayout, "@layout/view_pager_indicator_dot")
                .build();
        JPagerIndicator indicator = new JPagerIndicator(activity, attrs);
        ViewPager pager = new ViewPager(activity);
        // A minimal adapter with three TextView pages, so the valid positions are 0, 1 and 2.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("page " + position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(indicator);
        // A fixed size gives the pager real dimensions to lay out its pages.
        screen.addView(pager, new LinearLayout.LayoutParams(480, 600));
        activity.setContentView(screen);
        indicator.setViewPager(pager);

        View previous = indicator.findViewById(R.id.btn_previous);
        View next = indicator.findViewById(R.id.btn_next);
        // three indicator copies (previous, current, next) stacked in the container
        assertEquals(3, ((ViewGroup) indicator.findViewById(R.id.container)).getChildCount());
        // On page 0 there is no previous page, so that button is hidden.
        assertEquals(View.INVISIBLE, previous.getVisibility());

        next.performClick();
        next.performClick();
        // The main looper is drained so the work posted by the clicks runs before the pager is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Two clicks from page 0 reach page 2, the last page, which shows previous and hides next.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, previous.getVisibility());
        assertEquals(View.INVISIBLE, next.getVisibility());

        previous.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One click back goes from page 2 to page 1.
        assertEquals(1, pager.getCurrentItem());
    }
}
