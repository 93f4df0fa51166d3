/*
 * Robolectric tests of CompletedScoresJsonHandler that feed it JSON built around csv rows. csv
 * fills a fixed column layout around the given names, display score, set scores and winner code.
 * parse wraps each row in a match object with matchId M0, M1 and so on under CResults.Match, then
 * parses it from a byte stream. The tests check winner and retirement flags, where tiebreak points
 * go, which partner names are filled, and that a short row is dropped without stopping the rows
 * after it.
 */
package com.sap.opentennis.scores;

import com.sap.opentennis.data.score.ScoreMatchData;
import com.sap.opentennis.parserhandlers.CompletedScoresJsonHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The completed-matches rules the score cards rest on: winner and retirement codes, tiebreak
 * points on the set loser's score, and doubles names.
 */
@RunWith(RobolectricTestRunner.class)
public class CompletedScoresParsingTest {

    /** A csv row: court, names p1/p3/p2/p4 at 8..15, countries 16..19, display 20, scores 21.., winner 36, ids 39... */
    private static String csv(String names, String display, String scores, String winner) {
        // Names take eight fields, and empty pairs for players 3 and 4 make a singles row. Scores
        // take ten fields, as in "6,3,6,4,,,,,,".
        return "1,X,LS,10,,,,," + names + ",GER,,USA,," + display + "," + scores + ",,,,,," + winner + ",,,310001,,310008,";
    }

    private static List<ScoreMatchData> parse(String... csvs) {
        StringBuilder matches = new StringBuilder();
        // The row's index gives its matchId, so the second row is M1, and commas go only between
        // objects.
        for (int i = 0; i < csvs.length; i++) {
            matches.append(i > 0 ? "," : "").append("{\"draw\":\"LS\",\"rnd\":\"1\",\"matchId\":\"M").append(i)
                    .append("\",\"csv\":\"").append(csvs[i]).append("\"}");
        }
        String json = "{\"CResults\":{\"Match\":[" + matches + "]}}";
        return new CompletedScoresJsonHandler(RuntimeEnvironment.getApplication(),
                new ByteArrayInputStream(json.getBytes())).parseResponse();
    }

    @Test
    public void winnerCodesMarkTheWinnerAndRetirements() {
        String singles = "Anna,Keller,,,Emma,Carter,,";
        String sets = "6,3,6,4,,,,,,";
        String[] codes = {"2", "6", "3", "7", "4", "5", ""};
        String[] rows = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            rows[i] = csv(singles, "6-3 6-4", sets, codes[i]);
        }
        List<ScoreMatchData> matches = parse(rows);

        // Each triple is player1Status, player2Status and playerRetired. Codes 2 and 6 make player
        // 1 the winner, and 3 and 7 make player 2 the winner. Code 4 makes player 1 the winner
        // with retired 2, code 5 makes player 2 the winner with retired 1, and an empty code sets
        // nothing.
        int[][] expected = {{1, 0, 0}, {1, 0, 0}, {0, 1, 0}, {0, 1, 0}, {1, 0, 2}, {0, 1, 1}, {0, 0, 0}};
        for (int i = 0; i < expected.length; i++) {
            ScoreMatchData match = matches.get(i);
            assertEquals("code " + codes[i], expected[i][0], match.player1Status);
            assertEquals("code " + codes[i], expected[i][1], match.player2Status);
            assertEquals("code " + codes[i], expected[i][2], match.playerRetired);
        }
    }

    @Test
    public void tiebreakPointsGoOnTheSetLosersScore() {
        // The sets pair as 7-6, 6-7 and 6-2, and each tiebreak's points go on the set loser's
        // score. That gives 6(5) for player 2 in the first set and 6(3) for player 1 in the
        // second.
        ScoreMatchData match = parse(csv("Anna,Keller,,,Emma,Carter,,", "7-6(5) 6-7(3) 6-2", "7,6,6,7,6,2,,,,", "2")).get(0);

        assertEquals("7", match.score1);
        assertEquals("6(5)", match.score2);
        assertEquals("6(3)", match.score3);
        assertEquals("7", match.score4);
        assertEquals("6", match.score5);
        assertEquals("2", match.score6);
    }

    @Test
    public void doublesNamesFillPartnersAndSinglesLeaveThemEmpty() {
        List<ScoreMatchData> matches = parse(
                csv("Yui,Tanaka,Camille,Martin,Petra,Hudakova,Megan,Brooks", "6-3 6-2", "6,3,6,2,,,,,,", "2"),
                csv("Anna,Keller,,,Emma,Carter,,", "6-3 6-2", "6,3,6,2,,,,,,", "2"));

        ScoreMatchData doubles = matches.get(0);
        // player3Name is the first player's partner and player4Name the second player's partner,
        // following the p1/p3/p2/p4 order of the names.
        assertEquals("Yui", doubles.player1Name.first);
        assertEquals("Tanaka", doubles.player1Name.second);
        assertEquals("Martin", doubles.player3Name.second);
        assertEquals("Hudakova", doubles.player2Name.second);
        assertEquals("Brooks", doubles.player4Name.second);

        ScoreMatchData singles = matches.get(1);
        assertEquals("Carter", singles.player2Name.second);
        // A singles row leaves the partner names null rather than empty.
        assertNull(singles.player3Name);
        assertNull(singles.player4Name);
    }

    @Test
    public void aBadRowIsSkippedAndLaterRowsStillParse() {
        // A row cut off after four fields is skipped, while the next row, M1, still parses and is
        // the only match kept.
        List<ScoreMatchData> matches = parse("1,X,LS,10",
                csv("Anna,Keller,,,Emma,Carter,,", "6-3 6-4", "6,3,6,4,,,,,,", "2"));

        assertEquals(1, matches.size());
        assertEquals("M1", matches.get(0).matchId);
    }
}
