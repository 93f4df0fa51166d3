/*
 * Feeds a ViewPager with one ScheduleDayFragment per day and a date title per tab. The page count
 * comes from the caller rather than from the schedule list, so pages can outnumber schedule
 * entries. Each page's data and its title are found separately: data by an index shifted by
 * feedOffset, and the title by adding the position in days to startDate.
 */
package com.sap.opentennis.schedule;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sap.opentennis.R;
import com.sap.opentennis.data.ScheduleItems;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Pages one schedule day fragment per tournament day. Days are taken from the schedule by
 * feedOffset + position, as the days list does; a day outside the schedule shows no data.
 */
class ScheduleDaysPagerAdapter extends FragmentStatePagerAdapter {
    private final Context ctx;
    private final List<ScheduleItems> schedule;
    /**
     * Page count given by the caller; it is independent of schedule.size().
     */
    private final int numberOfDays;
    /**
     * Index in the schedule of the entry shown on page 0.
     */
    private final int feedOffset;
    private final Date startDate;

    ScheduleDaysPagerAdapter(Context context, FragmentManager fm, List<ScheduleItems> schedule, int numberOfDays,
                             int feedOffset, Date startDate) {
        super(fm);
        ctx = context;
        this.schedule = schedule;
        this.numberOfDays = numberOfDays;
        this.feedOffset = feedOffset;
        this.startDate = startDate;
    }

    @Override
    public Fragment getItem(int position) {
        // With feedOffset 2 and position 3 the entry at index 5 is used; if the schedule holds
        // only 5 entries, 5 < 5 fails and the page gets null.
        return ScheduleDayFragment.newInstance(feedOffset + position < schedule.size() ? schedule.get(feedOffset + position) : null);
    }

    @Override
    public int getCount() {
        return numberOfDays;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is derived from startDate only, in the default time zone, so a page without
        // data still gets its date: a startDate of 20 Oct and position 3 give 23 Oct, formatted
        // with the resource pattern and upper-cased.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        calendar.add(Calendar.DAY_OF_YEAR, position);
        return new SimpleDateFormat(ctx.getString(R.string.common_date_month_day_pattern),
                Locale.getDefault()).format(calendar.getTime()).toUpperCase();
    }
}
