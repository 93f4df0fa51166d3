/*
 * Recycler adapter that shows event-history items and the logo footer, sending each DataHolder to
 * the delegate that handles it. Both delegates are registered before setItems, so every holder in
 * the list can be matched.
 */
package com.sap.opentennis.stats.eventhistory;

import android.content.Context;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.delegates.EventHistoryItemAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.FooterLogosAdapterDelegate;

import java.util.List;

class EventHistoryDetailAdapter extends DataHolderListAdapter {

	public EventHistoryDetailAdapter(Context context, List<DataHolder> dataHolders) {
		super();

		delegatesManager.addDelegate(new EventHistoryItemAdapterDelegate(context));
		delegatesManager.addDelegate(new FooterLogosAdapterDelegate(context));

		setItems(dataHolders);
	}
}
