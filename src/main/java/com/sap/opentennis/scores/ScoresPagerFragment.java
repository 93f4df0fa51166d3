/*
 * Hosts the day pager for one category. It chooses start and end dates and day offsets from
 * resources, with a separate set for the "XR" category, and builds a ScoresPagerAdapter with one
 * page per day between those dates. It then attaches the tab strip and opens the page for the
 * current tournament day. onCreate must set the category from the arguments or saved state before
 * onCreateView, which reads it.
 */
package com.sap.opentennis.scores;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sap.opentennis.CoreApplication;
import com.sap.opentennis.R;
import com.sap.opentennis.util.Utils;
import com.sap.opentennis.view.OptionalPagingViewPager;
import com.sap.opentennis.view.SlidingTabLayout;

import java.util.Date;

public class ScoresPagerFragment extends Fragment {
    private static final String KEY_CATEGORY = "key_category";

    private String category;

    public static Fragment newInstance(final String category) {
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_CATEGORY, category);
        final Fragment fragment = new ScoresPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_scores_pager, container, false);
        final OptionalPagingViewPager viewPager = (OptionalPagingViewPager) rootView.findViewById(R.id.pager);
        // Swipe paging is enabled only on tablets.
        viewPager.setPagingEnabled(CoreApplication.getInstance().isTablet());
        int offset;
        int feedOffset;

        final Date startDate;
        final Date endDate;
        // category must be non-null here; it is set only through restoreInstance.
        if (category.equals("XR")) {
            startDate = Utils.getTournamentStartDate(getActivity(),
                    getString(R.string.match_first_day_date_time_rising_stars));
            endDate = Utils.getTournamentEndDate(getActivity(),
                    getString(R.string.competition_over_time_rising_stars));
            // offset is used only to choose the initial page, while feedOffset decides which day
            // each page requests.
            offset = getResources().getInteger(R.integer.match_first_day_offset_rising_stars);
            feedOffset = getResources().getInteger(R.integer.match_first_day_feed_offset_rising_stars);
        } else {
            startDate = Utils.getTournamentStartDate(getActivity());
            endDate = Utils.getTournamentEndDate(getActivity());
            offset = getResources().getInteger(R.integer.match_first_day_offset);
            feedOffset = getResources().getInteger(R.integer.match_first_day_feed_offset);
        }

        // Tablets use the fragment's own manager and phones use the child manager. The page count
        // is the day difference from Utils, cast to int.
        final ScoresPagerAdapter pagerAdapter = new ScoresPagerAdapter(getActivity(),
                (CoreApplication.getInstance().isTablet()) ? getFragmentManager() : getChildFragmentManager(),
                (int) Utils.getDifferenceDays(startDate, endDate, true),
                offset,
                feedOffset,
                category,
                startDate);
        viewPager.setAdapter(pagerAdapter);

        final SlidingTabLayout tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.tab_layout);
        // The layout may lack the tab strip, and then the pager is shown without tabs.
        if (tabLayout != null) {
            tabLayout.setFadingEnabled(true);
            tabLayout.setCustomTabView(R.layout.scores_tab_layout, R.id.tabText);
            // Tabs get a transparent indicator and a fixed grey divider at every position.
            tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                @Override
                public int getIndicatorColor(final int position) {
                    return Color.TRANSPARENT;
                }

                @Override
                public int getDividerColor(final int position) {
                    return ContextCompat.getColor(getContext(), R.color.grey_91_transparent_20);
                }
            });
            tabLayout.setViewPager(viewPager);
        }

        // The current tournament day, less the category's first-day offset, is used as the page
        // index.
        final int currentDay = Utils.getCurrentTournamentDay(getActivity());
        // Example: on current day 5 with an offset of 2, page 3 opens.
        viewPager.setCurrentItem(currentDay - offset);
        return rootView;
    }

    /**
     * Only the category is restored here.
     */
    private void restoreInstance(final Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey(KEY_CATEGORY)) {
                category = bundle.getString(KEY_CATEGORY);
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CATEGORY, category);
    }
}
