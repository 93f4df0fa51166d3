/*
 * Shows the event's opening times as a list with no dividers. The data comes from a JSON raw
 * resource read by an AssetJsonLoader with id 25, which is restarted whenever the view is created.
 * When the load finishes, a new OpeningTimesAdapter is filled with the result and set on the list.
 */
package com.sap.opentennis.eventinfo.openingtimes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.sap.opentennis.R;
import com.sap.opentennis.data.eventinfo.OpeningTimesDay;
import com.sap.opentennis.loader.AssetJsonLoader;

import java.util.ArrayList;
import java.util.List;

public class OpeningTimesFragment extends Fragment implements LoaderManager.LoaderCallbacks<Object> {
    private ListView list;

    public static OpeningTimesFragment newInstance() {
        OpeningTimesFragment fr = new OpeningTimesFragment();
        return fr;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    private void restoreInstance(Bundle bundle) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_opening_times, container, false);
        list = (ListView) v.findViewById(R.id.opening_times_list);
        // Removing both the divider drawable and its height leaves no gap between rows, so the
        // spacing comes from the row layout alone.
        list.setDivider(null);
        list.setDividerHeight(0);
        // Restarting, rather than only initialising, the loader reloads the data each time the
        // view is rebuilt, and forceLoad starts that load right away.
        getLoaderManager().restartLoader(25, null, this).forceLoad();
        return v;
    }

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        // Any id other than 25 returns null.
        AssetJsonLoader loader = null;
        switch (id) {
            case 25:
                // The anonymous TypeToken subclass keeps the generic type List<OpeningTimesDay>,
                // so the JSON array is parsed into typed entries instead of raw maps.
                loader = new AssetJsonLoader(getActivity(), R.raw.openingtime, new TypeToken<List<OpeningTimesDay>>() {
                }.getType());
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
        switch (loader.getId()) {
            case 25:
                // When the data is null or not a list, nothing happens and the list stays empty.
                if (data != null && data instanceof List) {
                    ArrayList<OpeningTimesDay> openingTimesDays = (ArrayList<OpeningTimesDay>) data;
                    // Every finished load builds a fresh adapter rather than updating the old one.
                    OpeningTimesAdapter adapter = new OpeningTimesAdapter(getActivity());
                    adapter.setItems(openingTimesDays);
                    list.setAdapter(adapter);
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {

    }
}
