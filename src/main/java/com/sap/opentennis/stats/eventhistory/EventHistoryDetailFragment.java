package com.sap.opentennis.stats.eventhistory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sap.opentennis.CoreApplication;
import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.EventHistoryItemDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.FooterLogosDataHolder;
import com.sap.opentennis.data.fanzone.HistoryStatsItem;
import com.sap.opentennis.data.fanzone.HistoryStatsSubItem;
import com.sap.opentennis.loader.EventHistoryLoader;
import com.sap.opentennis.parserhandlers.HistoryStatsJsonHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the sub-items of one event-history entry, picked by position, followed by a logo footer,
 * with a title shown only on tablets. onCreateView builds the adapter over the shared dataHolders
 * list, starts loader 26 and adds the footer. onLoadFinished replaces everything before the footer
 * with the selected entry's sub-items and refreshes the adapter. The position comes from arguments
 * or saved state.
 */
public class EventHistoryDetailFragment extends Fragment implements LoaderManager.LoaderCallbacks<Object> {

	private static final String KEY_POSITION = "KEY_POSITION";

	/**
	 * The adapter holds this same list, so changes here only appear after notifyDataSetChanged;
	 * the footer is kept as its last element.
	 */
	private final List<DataHolder> dataHolders = new ArrayList<>();

	private TextView title;

	private EventHistoryDetailAdapter adapter;

	private int position;

	public static EventHistoryDetailFragment newInstance(int position) {
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_POSITION, position);
		EventHistoryDetailFragment eventHistoryDetailFragment = new EventHistoryDetailFragment();
		eventHistoryDetailFragment.setArguments(bundle);
		return eventHistoryDetailFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_event_history_detail, container, false);

		title = (TextView) view.findViewById(R.id.title);
		// The title text is still set on phones, only hidden there.
		title.setVisibility(CoreApplication.getInstance().isTablet() ? View.VISIBLE : View.GONE);

		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new EventHistoryDetailAdapter(getContext(), dataHolders);
		recyclerView.setAdapter(adapter);

		// Add data holders
		getLoaderManager().restartLoader(26, null, this).forceLoad();
		addDefaultDataHolders();

		return view;
	}

	private void restoreInstance(Bundle bundle) {
		if (bundle != null) {
			position = bundle.getInt(KEY_POSITION, 0);
		}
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
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_POSITION, position);
	}

	@Override
	public void onLoadFinished(Loader<Object> loader, Object data) {
		switch (loader.getId()) {
		case 26:
			if (data != null) {
				HistoryStatsJsonHandler handler = (HistoryStatsJsonHandler) data;

				//Keep footer
				while(dataHolders.size() > 1){
					dataHolders.remove(0);
				}

				// The position must be a valid index into the loaded history list.
				HistoryStatsItem item = handler.getHistoryStats().get(position);
				for (HistoryStatsSubItem subItem : item.getHistoryStatsSubItems()) {
					dataHolders.add(dataHolders.size() - 1, new EventHistoryItemDataHolder(subItem));
				}
				adapter.notifyDataSetChanged();
				title.setText(item.getTitle());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoaderReset(Loader<Object> loader) {

	}

	private void addDefaultDataHolders() {
		dataHolders.add(new FooterLogosDataHolder());
	}
}
