/*
 * Shows the tournament days as a list, with a practice row first, and hands the chosen day's
 * schedule to the host activity. The schedule comes from two loaders started together: a feed
 * download and a database read. A non-empty feed result always replaces the schedule and destroys
 * the database loader. The database result is used only if no schedule has arrived yet. On tablets
 * the list keeps a single selection and jumps to the current tournament day once data is shown.
 */
package com.sap.opentennis.schedule;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sap.opentennis.CoreApplication;
import com.sap.opentennis.R;
import com.sap.opentennis.common.MatchDaysListAdapter;
import com.sap.opentennis.data.ScheduleItems;
import com.sap.opentennis.loader.GenericDatabaseLoader;
import com.sap.opentennis.loader.ScheduleLoader;
import com.sap.opentennis.util.Utils;
import com.sap.opentennis.view.ProgressLoaderPanel;

import java.util.Date;
import java.util.List;

public class ScheduleDaysListFragment extends Fragment implements
        LoaderManager.LoaderCallbacks {

    /**
     * Distinct ids let both loaders run at once in the same LoaderManager and let onLoadFinished
     * tell their results apart.
     */
    private static final int LOADER_ID_SCHEDULE = 8;
    private static final int LOADER_ID_DATABASE_SCHEDULE = 10008;
    private ListView list;
    private MatchDaysListAdapter adapter;
    private List<ScheduleItems> schedule;
    private ProgressLoaderPanel loaderPanel;
    private OnScheduleDayListFragmentListener mListener;

    //region Methods

    public ScheduleDaysListFragment() {
        setHasOptionsMenu(true);
    }

    public static ScheduleDaysListFragment newInstance() {
        ScheduleDaysListFragment fragment = new ScheduleDaysListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The day adapter is rebuilt on every start from the tournament start and end dates. The
        // schedule is fetched again only if none is held, so coming back to the fragment reuses
        // the data already loaded.
        Date firstDay = Utils.getTournamentStartDate(getActivity(), getString(R.string.match_first_day_date_time_rising_stars));
        Date lastDay = Utils.getTournamentEndDate(getActivity());

        adapter = new MatchDaysListAdapter(firstDay, getResources().getInteger(R.integer.match_first_day_offset), (int)Utils.getDifferenceDays(firstDay, lastDay, true));
        adapter.setIsSchedule(true);
        list.setAdapter(adapter);

        if (schedule == null) {
            loadSchedule();
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_schedule_days_list, container, false);

        list = (ListView) v.findViewById(R.id.list);
        loaderPanel = ProgressLoaderPanel.init(v, getResources().getColor(R.color.black_transparency_55), getResources().getColor(R.color.white));
        // Single choice on tablets keeps the chosen day highlighted.
        list.setChoiceMode(CoreApplication.getInstance().isTablet() ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) { //Practice selected
                    practiceSelected();
                } else {
                    daySelected(position - 1);
                }
            }
        });
        // Selection changes, such as the one hideProgressLoading makes on tablets, go through the
        // same row-to-day mapping as clicks.
        list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the practice entry, as for a click.
                if (position == 0) {
                    practiceSelected();
                } else {
                    daySelected(position - 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Retry from the panel restarts both loaders.
        loaderPanel.setRetryAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSchedule();
            }
        });

        return v;
    }

    private void practiceSelected() {
        if (mListener != null) {
            mListener.onPracticeSelected();
        }
    }

    /**
     * position is the day index, which is the list row minus one; the schedule index adds
     * match_first_day_feed_offset. Example: with an offset of k, day 2 reads schedule.get(k + 2).
     * If there is no schedule or that index is past its end, the listener still gets the day, with
     * a null schedule.
     */
    private void daySelected(int position) {
        if (mListener != null && schedule != null && getResources().getInteger(R.integer.match_first_day_feed_offset) + position < schedule.size()) {
            mListener.onMatchDaySelected(position, schedule.get(getResources().getInteger(R.integer.match_first_day_feed_offset) + position));
        }else if (mListener != null) {
            mListener.onMatchDaySelected(position, null);
        }
    }

    /**
     * On tablets, selects the row of the current tournament day, shifted by one for the practice
     * row; a day beyond the adapter's rows falls back to row 0. requestFocusFromTouch leaves touch
     * mode so the selection is shown.
     */
    private void hideProgressLoading() {
        loaderPanel.hide();

        if (CoreApplication.getInstance().isTablet()) {
            int defaultDay = Utils.getCurrentTournamentDay(getActivity(), Utils.getTournamentStartDate(getActivity(), getString(R.string.match_first_day_date_time_rising_stars)));
            list.requestFocusFromTouch();
            list.setSelection(defaultDay + 1 < adapter.getCount() ? defaultDay + 1 : 0);
        }
    }

    private void restoreInstance(Bundle bundle) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    //endregion

    //region Loaders

    private void loadSchedule() {
        // restartLoader discards any earlier run with the same id, and forceLoad starts loading at
        // once.
        loaderPanel.showProgress();
        this.getLoaderManager().restartLoader(LOADER_ID_SCHEDULE, new Bundle(), this).forceLoad();
        this.getLoaderManager().restartLoader(LOADER_ID_DATABASE_SCHEDULE, new Bundle(), this).forceLoad();
    }


    @Override
    public Loader onCreateLoader(int id, Bundle args) {

        AsyncTaskLoader loader = null;

        // Any other id leaves the loader null.
        switch (id) {
            case LOADER_ID_SCHEDULE:
                // The feed URL is the schedule URL format filled in with the url_parameter string.
                loader = new ScheduleLoader(getActivity(), getString(R.string.feed_url_schedule, getResources().getString(R.string.url_parameter)));
                break;
            case LOADER_ID_DATABASE_SCHEDULE:
                loader = new GenericDatabaseLoader(getActivity(), ScheduleItems.class);
                break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {

        switch (loader.getId()) {
            case LOADER_ID_SCHEDULE:
                //Download fresh - update data (unless this data is empty)
                if (data != null && data instanceof List && ((List) data).size() > 0) {
                    // A non-empty feed list replaces whatever the database gave. The database
                    // loader is destroyed so that its result is no longer delivered.
                    schedule = (List<ScheduleItems>) data;
                    hideProgressLoading();
                    getLoaderManager().destroyLoader(LOADER_ID_DATABASE_SCHEDULE);
                } else {
                    //No fresh data - keep currently displayed or from DB
                    if (schedule != null) {
                        hideProgressLoading();
                        // Before the tournament starts, an indefinite check-back message appears.
                        // After it starts, a short failure message offers a retry that reruns both
                        // loaders.
                        if (!Utils.hasTournamentStarted(getActivity())) {
                            Snackbar.make(list, R.string.txt_check_back_message, Snackbar.LENGTH_INDEFINITE).show();
                        } else {
                            Snackbar.make(list, R.string.txt_failed_to_load_most_recent_data, Snackbar.LENGTH_SHORT)
                                    .setAction(R.string.txt_retry, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadSchedule();
                                        }
                                    }).show();
                        }
                    } else {
                        //No fresh data and no data from DB
                        loaderPanel.showInfo(getString(R.string.app_no_data_message), true);
                    }
                }
                break;
            // This result is used only while schedule is still null, so it never replaces feed
            // data. If the feed failed first and the panel shows the no-data message, a later
            // non-empty database list still calls hideProgressLoading.
            case LOADER_ID_DATABASE_SCHEDULE:
                //Load info from DB unless data already received from feed
                if (schedule == null) {
                    // An empty or null database list is ignored, and the panel is left as it is.
                    List<ScheduleItems> items = (List<ScheduleItems>) data;
                    if(items != null && items.size() > 0) {
                        schedule = (List<ScheduleItems>) data;
                        hideProgressLoading();
                    }
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnScheduleDayListFragmentListener; otherwise
            // attaching throws ClassCastException.
            mListener = (OnScheduleDayListFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnMatchDayFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; practiceSelected and daySelected check for null, so selections made
        // after detach are dropped.
        mListener = null;
    }

    //endregion


    public interface OnScheduleDayListFragmentListener {
        /**
         * schedule is null when the loaded schedule has no entry for that day or nothing has
         * loaded.
         */
        void onMatchDaySelected(int position, ScheduleItems schedule);
        void onPracticeSelected();
    }
}
