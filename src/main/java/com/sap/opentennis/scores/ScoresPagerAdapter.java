/*
 * Pages the tournament days for one category: page position decides both the day number passed to
 * ScoresFragment and a date tab title counted from startDate. The page count is the number of days
 * given by the caller.
 */
package com.sap.opentennis.scores;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sap.opentennis.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class ScoresPagerAdapter extends FragmentStatePagerAdapter {
    private final int numberOfDays;
    private final int daysOffset;
    private final Context ctx;
    private final String category;
    private final Date startDate;
    private final int feedOffset;

    public ScoresPagerAdapter(final Context context, final FragmentManager fm, final int numberOfDays,
                              final int daysOffset, final int feedOffset, final String category,
                              final Date startDate) {
        super(fm);
        ctx = context;
        this.numberOfDays = numberOfDays;
        this.daysOffset = daysOffset;
        this.category = category;
        this.startDate = startDate;
        this.feedOffset = feedOffset;
    }

    @Override
    public Fragment getItem(final int pos) {
        // Example: with feedOffset 2, page 0 asks for day 3 and page 4 for day 7. ScoresFragment
        // uses that value in its loader ids and in its match request.
        return ScoresFragment.newInstance(pos + 1 + feedOffset, category);
    }

    @Override
    public int getCount() {
        return numberOfDays;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // The title for position n is startDate plus n days, formatted with the resource pattern
        // in the default locale and upper-cased. For example, position 2 after a start on the 10th
        // shows the 12th.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        calendar.add(Calendar.DAY_OF_YEAR, position);
        return new SimpleDateFormat(ctx.getString(R.string.common_date_month_day_pattern),
                Locale.getDefault()).format(calendar.getTime()).toUpperCase();
    }
}
