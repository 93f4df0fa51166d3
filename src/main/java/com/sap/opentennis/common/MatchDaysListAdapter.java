/*
 * Supplies a list with one row per tournament day, each labelled with a day number and that day's
 * date, plus an optional leading practice-schedule row. Dates come from adding a row's day index
 * to the starting date. getView shifts positions down by one when the schedule row is on, so day
 * rows still start at the starting date.
 */
package com.sap.opentennis.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sap.opentennis.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MatchDaysListAdapter extends BaseAdapter implements ListAdapter {
	
	private boolean isSchedule = false;
	private final Date startingDate;
	private final int numberOfDays;
	private final int dayOffset;
	
	public MatchDaysListAdapter(Date startingDate, int dayOffset, int numberOfDays) {
		this.startingDate = startingDate;
		this.numberOfDays = numberOfDays;
		this.dayOffset = dayOffset;
	}
	
	@Override
	public int getCount() {
		// With the schedule row on, the count grows by one; for example, 10 days gives 11 rows.
		return numberOfDays + (isSchedule?1:0);
	}

	@Override
	public Date getItem(int position) {
		Calendar c = Calendar.getInstance(); 
		c.setTime(startingDate); 
		// Adding to DAY_OF_YEAR rolls over month and year ends, so position 3 from 30 June gives 3
		// July.
		c.add(Calendar.DAY_OF_YEAR, position);
		return c.getTime();
	}

	@Override
	public long getItemId(int position) {
		// Each id is the day's time in milliseconds, one distinct value per position, which backs
		// hasStableIds.
		return getItem(position).getTime();
	}

	@Override
	public boolean hasStableIds() {
	    return true;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		ViewHolder holder = null;
		
		// The TextView is looked up once per inflated row and kept in the tag, so recycled rows
		// skip findViewById.
		if (convertView == null) { // needs to create view

			convertView = LayoutInflater.from(container.getContext()).inflate(
					R.layout.template_day_list_item, container, false);
			
			holder = new ViewHolder();
			holder.txtDay1 = (TextView) convertView.findViewById(R.id.txt_day_1);
			
			convertView.setTag(holder);

		}
		else { // retrieves view from cache
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (position == 0 && isSchedule) {
			Context ctx = holder.txtDay1.getContext();
			holder.txtDay1.setText(ctx.getString(R.string.schedule_practice));
		} else {

			// With the schedule row shown, row 1 maps to day index 0, the starting date.
			Date day = getItem(position-(isSchedule?1:0));
			
			// The label number is position + dayOffset + 1 without the schedule row and position +
			// dayOffset with it, so with dayOffset 0 the first day row reads 1 either way.
			holder.txtDay1.setText(new StringBuilder().append(
					String.format(convertView.getContext().getString(
							R.string.day_number), position + dayOffset + (isSchedule?0:1))).append(" ")
					.append(new SimpleDateFormat(convertView.getContext().getString(
					   						R.string.common_date_month_day_pattern), Locale.getDefault()).format(day)).toString());
		}
		
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	class ViewHolder {
		TextView txtDay1;
	}

	@Override
	public boolean isEmpty() {		
		// The adapter reports itself as non-empty even when numberOfDays is 0.
		return false;
	}

	/**
	 * The flag changes getCount and every row's mapping; this method does not notify the list
	 * itself.
	 */
	public void setIsSchedule(boolean isSchedule) {
		this.isSchedule = isSchedule;		
	}


}
