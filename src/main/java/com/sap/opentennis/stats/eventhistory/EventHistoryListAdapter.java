/*
 * Adapts a list of title strings to list rows. setItems swaps the whole list and refreshes the
 * view. Each row reports its position through the listener given at construction.
 */
package com.sap.opentennis.stats.eventhistory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sap.opentennis.R;

import java.util.ArrayList;

/**
 * Lists the event history titles, one row each; a tap on a row is passed on with its position.
 */
class EventHistoryListAdapter extends BaseAdapter {

	interface OnHistoryListClickListener {
		void onClick(int position);
	}

	private final OnHistoryListClickListener listener;
	/**
	 * Null until setItems is called, and getCount treats null as an empty list.
	 */
	private ArrayList<String> items;

	EventHistoryListAdapter(OnHistoryListClickListener listener) {
		this.listener = listener;
	}

	public void setItems(ArrayList<String> items) {
		// The caller's list is kept as it is, not copied, so later changes to it appear only after
		// another refresh.
		this.items = items;
		notifyDataSetChanged();
	}

	public ArrayList<String> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public String getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable across setItems.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup container) {
		// A recycled row is reused and only inflated when none is offered.
		if (convertView == null) {
			convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.template_event_history_item, container, false);
		}
		((TextView) convertView.findViewById(R.id.txt_title)).setText(getItem(position));
		// A fresh listener is set on every bind so that a recycled row reports its new position,
		// not the one it held before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(position);
			}
		});
		return convertView;
	}
}
