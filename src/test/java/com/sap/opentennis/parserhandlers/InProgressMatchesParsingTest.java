/*
 * Checks that InProgressMatchesJsonHandler turns a live-matches JSON document into the
 * ScoreMatchData a live card shows, and that LiveScoringMessageDecoder turns the status column
 * into card text. Each match carries its data as a comma-separated csv string built by csv, and
 * only the message column varies between tests.
 */
package com.sap.opentennis.parserhandlers;

import android.content.Context;

import com.sap.opentennis.data.livematch.LiveScoringMessageDecoder;
import com.sap.opentennis.data.score.ScoreMatchData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The live-score card: a live-matches document becomes the match data the card shows, with the
 * status message decoded from its one-key JSON column.
 */
@RunWith(RobolectricTestRunner.class)
public class InProgressMatchesParsingTest {

    private static final Context CONTEXT = RuntimeEnvironment.getApplication();

    /** A 54-column live csv row: court 0, singles names, server 1, status message, last column round "10". */
    private static String csv(String message) {
        // Unset columns stay empty strings, so the join still yields 54 fields separated by 53
        // commas.
        String[] c = new String[54];
        Arrays.fill(c, "");
        c[0] = "0";
        c[11] = "Jane";
        c[12] = "Doe";
        c[15] = "Ann";
        c[16] = "Player";
        c[19] = "GER";
        c[21] = "USA";
        c[23] = "30";
        c[24] = "15";
        c[25] = "6";
        c[26] = "7";
        c[27] = "2";
        c[28] = "1";
        c[35] = "5";
        c[40] = "1";
        // The message goes in unchanged, so a JSON message must already be escaped for the
        // enclosing JSON string, as the callers do.
        c[42] = message;
        c[43] = "20:15";
        c[49] = "1001";
        c[51] = "1002";
        c[53] = "10";
        return String.join(",", c);
    }

    private static List<ScoreMatchData> parse(String json) {
        return new InProgressMatchesJsonHandler(CONTEXT, json).parseResponse();
    }

    @Test
    public void liveMatchBecomesTheCardData() {
        // Match is given here as a single object rather than an array.
        List<ScoreMatchData> matches = parse("{\"LiveMatches\":{\"Match\":{\"mId\":\"LS001\",\"csv\":\""
                + csv("{\\\"msg\\\":\\\"RAIN\\\"}") + "\"}}}");

        assertEquals(1, matches.size());
        ScoreMatchData m = matches.get(0);
        // Court 0 reads back as Stadium and the last column, round 10, as Round robin in category
        // LS.
        assertEquals("Stadium", m.courtNo);
        assertEquals("Jane", m.player1Name.first);
        assertEquals("Player", m.player2Name.second);
        // No doubles partner names were set, so player3Name is null.
        assertNull(m.player3Name);
        assertEquals("GER", m.player1Nationality);
        assertEquals("1002", m.player2ID);
        assertEquals(1, m.player2Status);
        assertEquals("6(5)", m.score1);
        assertEquals("Round robin", m.roundName);
        assertEquals("LS", m.roundAbbrv);
        assertEquals("Rain delay", m.matchStatusMessage);
        assertEquals("20:15", m.matchStatusMessageTime);
    }

    @Test
    public void noLiveMatchAndPlainTextMessagesGiveNoCardText() {
        // An empty LiveMatches object and an empty-string Match both give no matches; the third
        // document gives Match as an array.
        assertEquals(0, parse("{\"LiveMatches\":{}}").size());
        assertEquals(0, parse("{\"LiveMatches\":{\"Match\":\"\"}}").size());
        List<ScoreMatchData> matches = parse("{\"LiveMatches\":{\"Match\":[{\"mId\":\"LS002\",\"csv\":\""
                + csv("Rain") + "\"}]}}");
        // A message that is not JSON yields no status text.
        assertNull(matches.get(0).matchStatusMessage);
    }

    @Test
    public void messageCodesAreTranslatedOtherValuesShownAsTheyAre() {
        // A known code maps to its text, any other msg value passes through unchanged, and a
        // missing msg key or unparsable JSON gives null.
        assertEquals("Medical time-out", new LiveScoringMessageDecoder(CONTEXT, "{\"msg\":\"MEDICAL\"}").decode());
        assertEquals("Suspended: light", new LiveScoringMessageDecoder(CONTEXT, "{\"msg\":\"Suspended: light\"}").decode());
        assertNull(new LiveScoringMessageDecoder(CONTEXT, "{\"other\":\"RAIN\"}").decode());
        assertNull(new LiveScoringMessageDecoder(CONTEXT, "{broken").decode());
    }
}
