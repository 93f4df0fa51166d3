package com.sap.opentennis.stats.eventhistory;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sap.opentennis.CoreApplication;
import com.sap.opentennis.R;
import com.sap.opentennis.loader.EventHistoryLoader;
import com.sap.opentennis.parserhandlers.HistoryStatsJsonHandler;

import java.util.ArrayList;

/**
 * Lists event-history titles and reports a tapped row to the host activity through
 * EventHistoryCallback. The titles come from saved state when present, otherwise from loader 26.
 * They are saved from the adapter so recreation skips the reload. On tablets the list uses single
 * choice, and a repeated tap on the selected row is not forwarded.
 */
public class EventHistoryFragment extends Fragment implements LoaderManager.LoaderCallbacks<Object> {

	private static final String KEY_LIST = "KEY_LIST";
	private EventHistoryListAdapter adapter;
	private ArrayList<String> titles;
	/**
	 * -1 means no row is selected yet, so the first tap on a tablet is always forwarded.
	 */
	private int lastSelection = -1;

	public static EventHistoryFragment newInstance() {
		return new EventHistoryFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
	}

	private EventHistoryCallback callback;

	public interface EventHistoryCallback {
		void onEventHistorySelected(int position, String title);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			// The host activity must implement the callback; a failed cast is rethrown with a
			// clearer message.
			callback = (EventHistoryCallback) context;
		} catch (final ClassCastException e) {
			throw new ClassCastException("Activity must implement EventHistoryCallback.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the detached fragment drops its reference to the activity.
		callback = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.fragment_generic_list, container, false);
		final ListView list = (ListView) v.findViewById(R.id.list);

		if (CoreApplication.getInstance().isTablet()) {
			list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}
		adapter = new EventHistoryListAdapter(new EventHistoryListAdapter.OnHistoryListClickListener() {
			@Override
			public void onClick(int position) {
				// For example, tapping row 2 twice on a tablet forwards only the first tap,
				// because lastSelection is already 2; on phones every tap is forwarded.
				if (!CoreApplication.getInstance().isTablet() || lastSelection != position) {
					callback.onEventHistorySelected(position, adapter.getItem(position));
				}
				lastSelection = position;
			}
		});
		list.setAdapter(adapter);

		// The footer is inflated without a parent and its divider is made invisible rather than
		// gone, so the divider's space is kept.
		final View view = inflater.inflate(R.layout.view_holder_footer_logos, null, false);
		view.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
		list.addFooterView(view);

		// Restored titles are shown directly; only a fresh fragment fetches them.
		if (titles != null) {
			adapter.setItems(titles);
		} else {
			getLoaderManager().restartLoader(26, null, this).forceLoad();
		}
		return v;
	}

	private void restoreInstance(Bundle bundle) {
		if (bundle != null && bundle.containsKey(KEY_LIST)) {
			titles = bundle.getStringArrayList(KEY_LIST);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves whatever titles the adapter currently holds, so a later onCreate can restore them
		// without loading.
		outState.putStringArrayList(KEY_LIST, adapter.getItems());
	}

	@Override
	public Loader<Object> onCreateLoader(int id, Bundle args) {
		Loader loader = null;
		switch (id) {
		case 26:
			loader = new EventHistoryLoader(getActivity());
			break;
		default:
			break;
		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Object> loader, Object data) {
		switch (loader.getId()) {
		case 26:
			if (data != null) {
				final HistoryStatsJsonHandler historyStatsJsonHandler = (HistoryStatsJsonHandler) data;
				// The cast expects gethistoryStatsTitles to return an ArrayList at runtime.
				final ArrayList<String> titles = (ArrayList<String>) historyStatsJsonHandler.gethistoryStatsTitles();
				adapter.setItems(titles);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoaderReset(Loader<Object> loader) {

	}
}
