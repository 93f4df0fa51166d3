/*
 * Shows the schedule as a ViewPager under a sliding strip of date tabs, with a progress panel on
 * top while loading. loadSchedule starts the feed loader and the database loader together, and
 * onLoadFinished stores the first non-empty result in the schedule field. A non-empty feed result
 * always replaces that field and stops the database loader. Each accepted result rebuilds the
 * pager through showDays. The schedule field belongs to the fragment rather than its view, so a
 * recreated view reuses it. The panel's retry button runs both loaders again.
 */
package com.sap.opentennis.schedule;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sap.opentennis.R;
import com.sap.opentennis.data.ScheduleItems;
import com.sap.opentennis.loader.GenericDatabaseLoader;
import com.sap.opentennis.loader.ScheduleLoader;
import com.sap.opentennis.util.Utils;
import com.sap.opentennis.view.ProgressLoaderPanel;
import com.sap.opentennis.view.SlidingTabLayout;

import java.util.Date;
import java.util.List;

/**
 * Phone schedule: one page per tournament day with date tabs. Like the days list, it loads the
 * schedule from the feed and from the database in parallel and prefers the feed result.
 */
public class ScheduleDaysPagerFragment extends Fragment implements LoaderManager.LoaderCallbacks {

    /**
     * The two ids must differ, because both loaders share this fragment's loader manager and
     * onLoadFinished tells them apart by id.
     */
    private static final int LOADER_ID_SCHEDULE = 8;
    private static final int LOADER_ID_DATABASE_SCHEDULE = 10008;

    private ViewPager pager;
    private SlidingTabLayout tabLayout;
    private ProgressLoaderPanel loaderPanel;
    private List<ScheduleItems> schedule;

    public static ScheduleDaysPagerFragment newInstance() {
        return new ScheduleDaysPagerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_schedule_days_pager, container, false);
        pager = (ViewPager) v.findViewById(R.id.pager);
        tabLayout = (SlidingTabLayout) v.findViewById(R.id.tab_layout);
        // The tab strip draws its selection indicator in the transparent indicator colour below,
        // so only the dividers between date tabs are visible.
        tabLayout.setFadingEnabled(true);
        tabLayout.setCustomTabView(R.layout.scores_tab_layout, R.id.tabText);
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return Color.TRANSPARENT;
            }

            @Override
            public int getDividerColor(int position) {
                return ContextCompat.getColor(getContext(), R.color.grey_91_transparent_20);
            }
        });
        // The progress and info panel uses a dimmed backdrop with white content.
        loaderPanel = ProgressLoaderPanel.init(v, ContextCompat.getColor(getContext(), R.color.black_transparency_55),
                ContextCompat.getColor(getContext(), R.color.white));
        loaderPanel.setRetryAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through loadSchedule, so the progress panel shows again and both
                // sources are fetched afresh.
                loadSchedule();
            }
        });

        // A schedule kept in memory (back from a player page) is shown again without loading.
        if (schedule == null) {
            loadSchedule();
        } else {
            showDays();
        }
        return v;
    }

    private void loadSchedule() {
        loaderPanel.showProgress();
        // restartLoader replaces any earlier loader under the same id, and forceLoad starts the
        // fetch right away.
        getLoaderManager().restartLoader(LOADER_ID_SCHEDULE, null, this).forceLoad();
        getLoaderManager().restartLoader(LOADER_ID_DATABASE_SCHEDULE, null, this).forceLoad();
    }

    /**
     * Uses the same days as the days list: from the first day of the rising stars to the end of
     * the tournament, opening on today's page.
     */
    private void showDays() {
        loaderPanel.hide();
        // The first page is the rising stars' first day, and the tab titles count forward from it.
        Date firstDay = Utils.getTournamentStartDate(getActivity(), getString(R.string.match_first_day_date_time_rising_stars));
        Date lastDay = Utils.getTournamentEndDate(getActivity());
        // A new adapter is built on every call. If the database result arrives first and the feed
        // result later, the pager is rebuilt and set back to today's page. The page count is the
        // Utils day difference narrowed to int.
        pager.setAdapter(new ScheduleDaysPagerAdapter(getActivity(), getChildFragmentManager(), schedule,
                (int) Utils.getDifferenceDays(firstDay, lastDay, true),
                getResources().getInteger(R.integer.match_first_day_feed_offset), firstDay));
        tabLayout.setViewPager(pager);
        // Called after setViewPager so the tab strip follows the jump to today's page.
        pager.setCurrentItem(Utils.getCurrentTournamentDay(getActivity(), firstDay));
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // An unknown id returns null.
        AsyncTaskLoader loader = null;
        switch (id) {
            case LOADER_ID_SCHEDULE:
                loader = new ScheduleLoader(getActivity(), getString(R.string.feed_url_schedule, getString(R.string.url_parameter)));
                break;
            case LOADER_ID_DATABASE_SCHEDULE:
                loader = new GenericDatabaseLoader(getActivity(), ScheduleItems.class);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // A null result, a result that is not a List, or an empty list all count as no data.
        boolean hasData = data instanceof List && ((List) data).size() > 0;
        switch (loader.getId()) {
            case LOADER_ID_SCHEDULE:
                if (hasData) {
                    // Fresh feed data wins over the stored copy.
                    getLoaderManager().destroyLoader(LOADER_ID_DATABASE_SCHEDULE);
                    schedule = (List<ScheduleItems>) data;
                    showDays();
                } else if (schedule == null) {
                    loaderPanel.showInfo(getString(R.string.app_no_data_message), true);
                }
                break;
            case LOADER_ID_DATABASE_SCHEDULE:
                // A database result is ignored once a schedule is set, whether by the feed or by
                // an earlier database load.
                if (hasData && schedule == null) {
                    schedule = (List<ScheduleItems>) data;
                    showDays();
                }
                break;
        }
    }

    /**
     * Nothing to release: the schedule list is kept so a recreated view can show it without
     * loading.
     */
    @Override
    public void onLoaderReset(Loader loader) {
    }
}
