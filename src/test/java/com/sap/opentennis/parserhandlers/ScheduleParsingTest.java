/*
 * Checks that ScheduleJsonHandler turns order-of-play JSON into ScheduleItems days, their courts
 * and each court's MatchesList entries. wrap places a Day value under the fixed TournamentOOP
 * path. SINGLES and DOUBLES are the two match shapes: one Player object per side, or a Player
 * array of two per side.
 */
package com.sap.opentennis.parserhandlers;

import com.sap.opentennis.data.Court;
import com.sap.opentennis.data.MatchesList;
import com.sap.opentennis.data.ScheduleItems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The order of play: days, courts and matches each come either as one object or as an array,
 * and a side given as a player array is a doubles team.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleParsingTest {

    /**
     * The day value is pasted in unchanged, so it may be one object or an array of them.
     */
    private static String wrap(String day) {
        return "{\"TournamentOOP\":{\"OOPWrapper\":{\"OOPXML\":{\"OOP\":{\"Schedule\":{\"Day\":" + day + "}}}}}}";
    }

    private static final String SINGLES = "{\"MatchId\":\"LS001\",\"NotBefore\":\"Not before 13:00\",\"Players\":["
            + "{\"Player\":{\"FirstName\":\"Jane\",\"SurName\":\"Doe\",\"id\":\"1001\"}},"
            + "{\"Player\":{\"FirstName\":\"Ann\",\"SurName\":\"Player\",\"id\":\"1002\"}}]}";

    /**
     * Each side's array holds two partners: the first side gives player1 and its partner player3,
     * the second side player2 and player4.
     */
    private static final String DOUBLES = "{\"MatchId\":\"LD001\",\"NotBefore\":\"Followed by\",\"Players\":["
            + "{\"Player\":[{\"FirstName\":\"Lisa\",\"SurName\":\"Test\",\"id\":\"2001\"},{\"FirstName\":\"Nina\",\"SurName\":\"Demo\",\"id\":\"2002\"}]},"
            + "{\"Player\":[{\"FirstName\":\"Kate\",\"SurName\":\"Mock\",\"id\":\"2003\"},{\"FirstName\":\"Sara\",\"SurName\":\"Stub\",\"id\":\"2004\"}]}]}";

    @Test
    public void daysCourtsAndMatchesAsArraysOrSingleObjects() {
        // Day 1 gives Court and Match as single objects; day 2 gives both as arrays.
        String day1 = "{\"DisplayDate\":\"Sunday 25 October 2026\",\"Seq\":\"1\",\"Court\":"
                + "{\"CourtId\":1,\"CourtName\":\"Stadium\",\"DisplayTime\":\"13:00\",\"Matches\":{\"Match\":" + SINGLES + "}}}";
        String day2 = "{\"DisplayDate\":\"Monday 26 October 2026\",\"Seq\":\"2\",\"Court\":["
                + "{\"CourtId\":1,\"CourtName\":\"Stadium\",\"DisplayTime\":\"18:00\",\"Matches\":{\"Match\":[" + DOUBLES + "," + SINGLES + "]}}]}";

        List<ScheduleItems> days = new ScheduleJsonHandler(wrap("[" + day1 + "," + day2 + "]")).getData();

        assertEquals(2, days.size());
        assertEquals("Sunday 25 October 2026", days.get(0).getDisplayDate());
        // getDay comes from the Seq string, so "2" reads back as 2.
        assertEquals(2, days.get(1).getDay());
        MatchesList single = days.get(0).getCourts().get(0).matches.get(0);
        assertEquals("Doe", single.player1surname);
        assertEquals("1002", single.player2id);
        // A singles match leaves the partner fields null.
        assertNull(single.player3name);

        Court court = days.get(1).getCourts().get(0);
        assertEquals("18:00", court.displayTime);
        // Match array order is kept: the doubles match listed first stays at index 0.
        assertEquals(2, court.matches.size());
        MatchesList doubles = court.matches.get(0);
        assertEquals("Lisa", doubles.player1name);
        assertEquals("Nina", doubles.player3name);
        assertEquals("Kate", doubles.player2name);
        assertEquals("2004", doubles.player4id);
        assertEquals("Followed by", doubles.notBefore);
    }

    @Test
    public void oneDayObjectAndMissingScheduleAreHandled() {
        String day = "{\"DisplayDate\":\"Sunday 1 November 2026\",\"Seq\":\"8\",\"Court\":"
                + "{\"CourtId\":1,\"CourtName\":\"Stadium\",\"DisplayTime\":\"16:00\",\"Matches\":{\"Match\":" + SINGLES + "}}}";
        List<ScheduleItems> days = new ScheduleJsonHandler(wrap(day)).getData();
        assertEquals(1, days.size());
        // A single day object still gives a list of one day, with Seq "8" read as day 8.
        assertEquals(8, days.get(0).getDay());

        // A document with no OOPWrapper gives an empty list rather than throwing.
        assertEquals(0, new ScheduleJsonHandler("{\"TournamentOOP\":{}}").getData().size());
    }
}
