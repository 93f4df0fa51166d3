package com.sap.opentennis.util;

import android.content.Context;

import com.sap.opentennis.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    /**
     * Lengths in milliseconds.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateUtils() {
    }

    /**
     * @return true when both calendars, each in its own time zone, show the same calendar day
     */
    public static boolean isSameDay(Calendar first, Calendar second) {
        // The era is compared too, so year 1 AD and year 1 BC are not taken as the same day.
        return first.get(Calendar.ERA) == second.get(Calendar.ERA)
                && first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A short label of how long ago the date was: "Just now" under a minute (or for a date in the
     * future), then minutes, hours and days up to a week, then the date itself ("12 Oct").
     * A null date gives "".
     */
    public static String getTimeAgo(Context context, Date date) {
        if (date == null) {
            return "";
        }
        // Integer division truncates: 150 minutes ago gives "2" hours, and 13 days ago shows the
        // date.
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return context.getString(R.string.time_ago_just_now);
        } else if (diff < HOUR) {
            return context.getString(R.string.time_ago_minutes, (int) (diff / MINUTE));
        } else if (diff < DAY) {
            return context.getString(R.string.time_ago_hours, (int) (diff / HOUR));
        } else if (diff < 7 * DAY) {
            return context.getString(R.string.time_ago_days, (int) (diff / DAY));
        }
        return new SimpleDateFormat("d MMM", Locale.getDefault()).format(date);
    }

    /**
     * Parses a Facebook Graph time such as "2017-10-22T10:15:00+0000".
     *
     * @return the date, or null when the text does not have that form
     */
    public static Date getDateFromFacebookDateTime(String dateTime) {
        // A new format per call, so no SimpleDateFormat instance is shared between threads.
        // Locale.ENGLISH keeps parsing independent of the device locale, and Z reads offsets such
        // as +0000.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        try {
            return format.parse(dateTime);
        } catch (ParseException e) {
            return null;
        }
    }
}
