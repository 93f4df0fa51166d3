/*
 * Shows a single-choice list of the five menu sections and reports each pick to the host activity
 * through NavigationDrawerCallbacks, passing both the row position and the matching entry of
 * ITEM_IDS. The picked position lives in mCurrentSelectedPosition: onSaveInstanceState saves it,
 * onCreate restores it and onCreateView checks that row. onAttach casts the host to the callback
 * interface and onDetach drops it. selectItem checks both the list and the callback for null, so
 * it can run before the view exists or after detach.
 */
package com.sap.opentennis;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The tablet side menu: lists the sections and tells its host which one was picked. Home is
 * picked when it first starts, so the host's container is never empty.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Bundle key under which the picked position survives recreation.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /** Menu item ids, in menu order; MenuListItemToNavigationCallbackLocationMapper maps them. */
    private static final int[] ITEM_IDS = {R.id.menu_item_home, R.id.menu_item_matches,
            R.id.menu_item_players, R.id.menu_item_event_info, R.id.menu_item_fans};
    /**
     * Title strings, in the same order and of the same length as ITEM_IDS, because one position
     * indexes both arrays.
     */
    private static final int[] ITEM_TITLES = {R.string.menu_home, R.string.menu_matches,
            R.string.menu_players, R.string.menu_event_info, R.string.menu_fans};

    private NavigationDrawerCallbacks mCallbacks;
    private ListView mDrawerListView;
    /**
     * Starts at 0, the first entry of ITEM_IDS, unless onCreate restores a saved position.
     */
    private int mCurrentSelectedPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Only a recreated fragment gets here, so the saved position replaces the default 0.
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] titles = new String[ITEM_TITLES.length];
        for (int i = 0; i < ITEM_TITLES.length; i++) {
            // getString needs the fragment to be attached, which is true by the time onCreateView
            // runs.
            titles[i] = getString(ITEM_TITLES[i]);
        }
        // The list is the fragment's whole view; no layout is inflated, so inflater and container
        // go unused.
        mDrawerListView = new ListView(getActivity());
        // Single choice lets setItemChecked keep exactly one row marked, shown by the activated
        // row layout.
        mDrawerListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mDrawerListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_activated_1, titles));
        // Marks the saved or default row without notifying the host.
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps go through selectItem, so the position is stored and the host is told.
                selectItem(position);
            }
        });
        return mDrawerListView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After a recreation the host's container still holds the section that was shown.
        if (savedInstanceState == null) {
            // Runs only on a first start, and sends position 0 unless a position was restored.
            selectItem(mCurrentSelectedPosition);
        }
    }

    /**
     * Stores the position, checks its row if the list exists, and sends the host the position with
     * its id. For example, position 2 sends R.id.menu_item_players. The position must be 0 to 4,
     * or ITEM_IDS throws ArrayIndexOutOfBoundsException.
     */
    private void selectItem(int position) {
        mCurrentSelectedPosition = position;
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position, true);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position, ITEM_IDS[position]);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails for hosts that do not implement the interface; the catch rethrows
            // with a readable message.
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a pick after detach is not sent to an activity that has gone.
        mCallbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * position is the row index; id is the ITEM_IDS entry at that index.
         */
        void onNavigationDrawerItemSelected(int position, int id);
    }
}
