/*
 * Binds a list of OpeningTimesDay entries to list rows, one row per day. Each row shows the date,
 * up to four opening times, and up to two session blocks. The adapter works with the view-holder
 * pattern, so a recycled row only needs its views refilled. setItems swaps in a new list and
 * triggers a redraw, and getView then reads from that list by position.
 */
package com.sap.opentennis.eventinfo.openingtimes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.data.eventinfo.OpeningTimesDay;

import java.util.ArrayList;
import java.util.List;

public class OpeningTimesAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Package-private and starts empty, so getCount returns 0 until setItems runs.
     */
    List<OpeningTimesDay> mItems = new ArrayList<>();

    public OpeningTimesAdapter(Context context) {
        super();
        mContext = context;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across calls to setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A new row is inflated and its child views are looked up once, then kept in the tag.
        // Recycled rows skip both steps and reuse the stored holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.template_opening_time, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.parkingAccessLayout = (LinearLayout) convertView.findViewById(R.id.parking_access_layout);
            viewHolder.gatesOpenLayout = (LinearLayout) convertView.findViewById(R.id.gates_open_layout);
            viewHolder.doorsOpenLayout = (LinearLayout) convertView.findViewById(R.id.doors_open_layout);
            viewHolder.hospitalityOpenLayout = (LinearLayout) convertView.findViewById(R.id.hospitality_open_layout);

            viewHolder.date = (TextView) convertView.findViewById(R.id.data_time);
            viewHolder.parkingAccessTime = (TextView) convertView.findViewById(R.id.parking_access_value);
            viewHolder.gatesOpenTime = (TextView) convertView.findViewById(R.id.gates_open_value);
            viewHolder.doorsOpenTime = (TextView) convertView.findViewById(R.id.doors_open_value);
            viewHolder.hospitalityOpenTime = (TextView) convertView.findViewById(R.id.hospitality_opens_value);

            viewHolder.session1 = convertView.findViewById(R.id.session1);
            viewHolder.session1No = (TextView) convertView.findViewById(R.id.session1_no);
            viewHolder.session1Image = (ImageView) convertView.findViewById(R.id.session1_img);
            viewHolder.session1Title = (TextView) convertView.findViewById(R.id.session1_title);
            viewHolder.session1Matches = (TextView) convertView.findViewById(R.id.session1_matches);
            viewHolder.session1StartTime = (TextView) convertView.findViewById(R.id.session1_start_time);

            viewHolder.session2 = convertView.findViewById(R.id.session2);
            viewHolder.session2No = (TextView) convertView.findViewById(R.id.session2_no);
            viewHolder.session2Image = (ImageView) convertView.findViewById(R.id.session2_img);
            viewHolder.session2Title = (TextView) convertView.findViewById(R.id.session2_title);
            viewHolder.session2Matches = (TextView) convertView.findViewById(R.id.session2_matches);
            viewHolder.session2StartTime = (TextView) convertView.findViewById(R.id.session2_start_time);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OpeningTimesDay item = mItems.get(position);

        viewHolder.date.setText(item.getDateString());
        // An empty string hides the whole label-and-value line. Visibility is set in both
        // directions because a recycled row may still carry the state of another day.
        viewHolder.parkingAccessLayout.setVisibility(item.getParkingAccess().length() == 0 ? View.GONE : View.VISIBLE);
        viewHolder.doorsOpenLayout.setVisibility(item.getDoorsOpenTime().length() == 0 ? View.GONE : View.VISIBLE);
        viewHolder.gatesOpenLayout.setVisibility(item.getGateOpenTime().length() == 0 ? View.GONE : View.VISIBLE);
        viewHolder.hospitalityOpenLayout.setVisibility(item.getHospitalityOpens().length() == 0 ? View.GONE : View.VISIBLE);
        viewHolder.parkingAccessTime.setText(item.getParkingAccess());
        viewHolder.gatesOpenTime.setText(item.getGateOpenTime());
        viewHolder.doorsOpenTime.setText(item.getDoorsOpenTime());
        viewHolder.hospitalityOpenTime.setText(item.getHospitalityOpens());

        // Only the first two sessions get a block. With three sessions, for example, size() > 0
        // and size() > 1 both hold, so sessions 0 and 1 are shown and session 2 is not.
        if (item.getSessions().size() > 0) {
            viewHolder.session1.setVisibility(View.VISIBLE);
            viewHolder.session1No.setText(item.getSessions().get(0).getSessionNo());
            // isDaySession picks both the icon and the title string, so the two always match.
            viewHolder.session1Image.setImageResource(item.getSessions().get(0).isDaySession() ? R.drawable.openingtime_day_session : R.drawable.openingtime_night_session);
            viewHolder.session1Title.setText(item.getSessions().get(0).isDaySession() ? R.string.eventinfo_day_session : R.string.eventinfo_night_session);
            viewHolder.session1Matches.setText(item.getSessions().get(0).getSessionTitle());
            viewHolder.session1StartTime.setText(item.getSessions().get(0).getStartTime());
        } else {
            // The block has to be hidden explicitly, or a recycled row would still show the
            // session of the day it last displayed.
            viewHolder.session1.setVisibility(View.GONE);
        }

        if (item.getSessions().size() > 1) {
            viewHolder.session2.setVisibility(View.VISIBLE);
            viewHolder.session2No.setText(item.getSessions().get(1).getSessionNo());
            viewHolder.session2Image.setImageResource(item.getSessions().get(1).isDaySession() ? R.drawable.openingtime_day_session : R.drawable.openingtime_night_session);
            viewHolder.session2Title.setText(item.getSessions().get(1).isDaySession() ? R.string.eventinfo_day_session : R.string.eventinfo_night_session);
            viewHolder.session2Matches.setText(item.getSessions().get(1).getSessionTitle());
            viewHolder.session2StartTime.setText(item.getSessions().get(1).getStartTime());
        } else {
            viewHolder.session2.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Keeps the given list object itself rather than a copy, then calls notifyDataSetChanged so
     * the list view rebinds every visible row.
     */
    public void setItems(List<OpeningTimesDay> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * Caches the child views of one row so getView does not repeat findViewById for each bind.
     */
    private class ViewHolder {
        LinearLayout parkingAccessLayout, gatesOpenLayout, doorsOpenLayout, hospitalityOpenLayout;
        TextView date, parkingAccessTime, gatesOpenTime, doorsOpenTime, hospitalityOpenTime;
        View session1, session2;
        TextView session1No, session1Title, session1Matches, session1StartTime;
        TextView session2No, session2Title, session2Matches, session2StartTime;
        ImageView session1Image, session2Image;
    }
}
