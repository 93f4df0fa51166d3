/*
 * Carries one ScheduleItems day through its arguments and saved state, and builds a
 * CourtListAdapter from that day's courts each time its view is created. Clicks on player names go
 * straight to the host activity through the adapter's listener.
 */
package com.sap.opentennis.schedule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sap.opentennis.R;
import com.sap.opentennis.data.ScheduleItems;

/**
 * Shows the courts and matches of one schedule day; a day without data shows the no-data text.
 * The host activity must implement CourtListAdapter.PlayerNameClickListener.
 */
public class ScheduleDayFragment extends Fragment {

    private static final String KEY_DAY = "key_day";

    private ScheduleItems day;

    /**
     * day may be null; it is stored as it is and leads to an empty list.
     */
    public static ScheduleDayFragment newInstance(@Nullable ScheduleItems day) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DAY, day);
        ScheduleDayFragment fragment = new ScheduleDayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved state takes the place of the arguments; both store the day
        // under KEY_DAY.
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (bundle != null) {
            day = bundle.getParcelable(KEY_DAY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_DAY, day);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_day, container, false);

        CourtListAdapter adapter = new CourtListAdapter(getContext());
        // The cast throws a ClassCastException when the host does not implement the listener.
        adapter.setListener((CourtListAdapter.PlayerNameClickListener) getActivity());
        // Without a day the adapter gets no courts, so the list falls back to its empty view with
        // the no-data text.
        if (day != null) {
            adapter.setCourts(day.getCourts());
        }

        ListView list = (ListView) view.findViewById(R.id.list);
        list.setEmptyView(view.findViewById(R.id.txt_no_data));
        list.setAdapter(adapter);

        return view;
    }
}
