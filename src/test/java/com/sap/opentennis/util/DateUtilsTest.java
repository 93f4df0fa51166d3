package com.sap.opentennis.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The "time ago" labels of the twitter and facebook cards, the facebook time format, and the
 * same-day rule Utils uses to find today's tournament day.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    private static final long MINUTE = 60 * 1000L;

    private static String ago(long millis) {
        Context context = RuntimeEnvironment.getApplication();
        return DateUtils.getTimeAgo(context, new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void timeAgoStepsFromMinutesToHoursToDaysToADate() {
        assertEquals("Just now", ago(20 * 1000L));
        assertEquals("Just now", ago(-5 * MINUTE));
        assertEquals("1 min ago", ago(MINUTE + 1000));
        assertEquals("59 min ago", ago(59 * MINUTE + 59 * 1000));
        assertEquals("1 h ago", ago(60 * MINUTE));
        assertEquals("23 h ago", ago(24 * 60 * MINUTE - 1000));
        assertEquals("6 d ago", ago(7 * 24 * 60 * MINUTE - MINUTE));
        assertFalse(ago(8 * 24 * 60 * MINUTE).contains("ago"));
        assertEquals("", DateUtils.getTimeAgo(RuntimeEnvironment.getApplication(), null));
    }

    @Test
    public void facebookTimesParseWithTheirOffset() {
        Date date = DateUtils.getDateFromFacebookDateTime("2026-10-25T20:15:00+0000");
        assertEquals(1792959300000L, date.getTime());
        assertEquals(1792959300000L, DateUtils.getDateFromFacebookDateTime("2026-10-25T22:15:00+0200").getTime());
        assertNull(DateUtils.getDateFromFacebookDateTime("25/10/2026"));
    }

    @Test
    public void sameDayComparesEachCalendarInItsOwnZone() {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        utc.setTimeInMillis(1792959300000L); // 2026-10-25 20:15 GMT
        Calendar tokyo = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
        tokyo.setTimeInMillis(1792959300000L); // 2026-10-26 05:15 in Tokyo
        Calendar later = (Calendar) utc.clone();
        later.add(Calendar.HOUR_OF_DAY, 3);

        assertFalse(DateUtils.isSameDay(utc, tokyo));
        assertTrue(DateUtils.isSameDay(utc, later));
        later.add(Calendar.YEAR, 1);
        assertFalse(DateUtils.isSameDay(utc, later));
    }
}
