/*
 * Builds small draw and group-stage JSON strings by concatenation and hands them to the two parser
 * handlers, then checks the model fields those handlers fill. The draw test places two singles
 * matches in the round listed first and an unfinished doubles match in the round listed second. A
 * bye test checks that a bye in the first slot is swapped into the second. The group test checks
 * that rows from several groups come back as one list.
 */
package com.sap.opentennis.draws;

import com.sap.opentennis.data.draws.DrawDetails;
import com.sap.opentennis.data.draws.DrawGroupPlayer;
import com.sap.opentennis.parserhandlers.DrawByCategoryJsonHandler;
import com.sap.opentennis.parserhandlers.GroupJsonHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The draw feed rules the bracket and group tables rest on: winner codes, unfinished matches,
 * doubles names, one set or several with tiebreaks, and group rows in feed order.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawParsingTest {

    /**
     * Every player gets country GER. The bye below is written by hand because it needs an empty
     * country and last name.
     */
    private static String player(String id, String first, String last) {
        return "{\"id\":\"" + id + "\",\"first_name\":\"" + first + "\",\"last_name\":\"" + last + "\",\"Country\":\"GER\"}";
    }

    /**
     * p1 and p2 are pasted in raw, so each can be one player object for singles or an array of two
     * players for doubles. result is also pasted raw, so it can carry a winnerCode, a Score object
     * or array, or a null Score. ResultScore is always "6-4" and court_number "0"; the assertions
     * never read them.
     */
    private static String match(String p1, String p2, String finished, String result) {
        return "{\"Players\":{\"PT\":[{\"Player\":" + p1 + "},{\"Player\":" + p2 + "}]},\"RRGroup\":\"\",\"finished\":\"" + finished
                + "\",\"ResultScore\":\"6-4\",\"DisplayName\":\"\",\"Result\":" + result
                + ",\"matchStats\":{\"match\":{\"court_number\":\"0\"}}}";
    }

    @Test
    public void winnerCodesUnfinishedMatchesDoublesAndSets() throws Exception {
        String a = player("1", "Anna", "Keller");
        String b = player("2", "Emma", "Carter");
        // In the first round, the first match's Set is a single object and the second match's Set
        // is an array, so the parser must accept both shapes. The round with roundId "1" comes
        // second in the feed.
        String json = "{\"Results\":{\"Round\":[{\"roundId\":\"2\",\"Match\":["
                + match(a, b, "1", "{\"winnerCode\":2,\"Score\":{\"Set\":{\"sA\":\"6\",\"sB\":\"4\",\"tbA\":\"0\",\"tbB\":\"0\"}}}") + ","
                + match(a, b, "1", "{\"winnerCode\":3,\"Score\":{\"Set\":[{\"sA\":\"4\",\"sB\":\"6\",\"tbA\":\"0\",\"tbB\":\"0\"},"
                + "{\"sA\":\"6\",\"sB\":\"7\",\"tbA\":\"5\",\"tbB\":\"7\"}]}}") + "]},"
                + "{\"roundId\":\"1\",\"Match\":" + match("[" + a + "," + player("3", "Yui", "Tanaka") + "]",
                "[" + b + "," + player("4", "Lea", "Meier") + "]", "0", "{\"Score\":null}") + "}]}}";

        // The rounds come back in feed order, not sorted by roundId: round "2" is read at index 0.
        List<List<DrawDetails>> rounds = new DrawByCategoryJsonHandler(json).parseResponse();

        DrawDetails first = rounds.get(0).get(0);
        // winnerCode 2 gives player1Status 1 and player2Status 0. In the second match, winnerCode
        // 3 gives the reverse.
        assertEquals(1, first.player1Status);
        assertEquals(0, first.player2Status);
        // score holds player A's sets from index 0 and player B's from index 3. So the single 6-4
        // set lands at 0 and 3, and the second match's second set (6-7) lands at 1 and 4.
        assertEquals("6", first.score[0]);
        assertEquals("4", first.score[3]);
        // A tiebreak of "0" comes out as an empty string. The real 5-7 tiebreak in the second
        // match is stored at the same indexes as its set, 1 and 4.
        assertEquals("", first.score_a[0]);

        DrawDetails second = rounds.get(0).get(1);
        assertEquals(0, second.player1Status);
        assertEquals(1, second.player2Status);
        assertEquals("6", second.score[1]);
        assertEquals("7", second.score[4]);
        assertEquals("5", second.score_a[1]);
        assertEquals("7", second.score_a[4]);

        // finished "0" makes finished false, and with no winnerCode both statuses stay 0. Each
        // name is joined as first name, space, last name.
        DrawDetails doubles = rounds.get(1).get(0);
        assertFalse(doubles.finished);
        assertEquals(0, doubles.player1Status);
        assertEquals("Anna Keller", doubles.player1aName);
        assertEquals("Yui Tanaka", doubles.player1bName);
        assertEquals("Lea Meier", doubles.player2bName);
        assertEquals("4", doubles.player2bId);
    }

    @Test
    public void aByeInTheFirstSlotMovesWithItsIdAndCountry() throws Exception {
        // The bye is recognised here by id "0" and name "Bye". The parser moves the real player
        // into slot 1 together with that player's id and country.
        String bye = "{\"id\":\"0\",\"first_name\":\"Bye\",\"last_name\":\"\",\"Country\":\"\"}";
        String json = "{\"Results\":{\"Round\":[{\"roundId\":\"1\",\"Match\":["
                + match(bye, player("2", "Emma", "Carter"), "1", "{\"winnerCode\":3}") + "]}]}}";

        DrawDetails match = new DrawByCategoryJsonHandler(json).parseResponse().get(0).get(0);

        assertEquals("Emma Carter", match.player1aName);
        assertEquals("2", match.player1aId);
        assertEquals("GER", match.player1aCountry);
        assertEquals("Bye", match.player2aName);
        assertEquals("0", match.player2aId);
    }

    @Test
    public void groupRowsKeepFeedOrderWithTheirGroupAndStatistics() {
        // White's second player has no statistics objects, and Red's only player carries a
        // PartnerID.
        String json = "{\"GroupStageResults\":{\"RRGroupTable\":["
                + "{\"GroupName\":\"White\",\"GroupStagePlayerResult\":["
                + "{\"Place\":\"1\",\"PlayerID\":\"7\",\"MatchesStatistics\":{\"Won\":\"3\",\"Lost\":\"0\"},"
                + "\"SetsStatistics\":{\"Won\":\"6\",\"Lost\":\"1\"},\"GamesStatistics\":{\"Won\":\"40\",\"Lost\":\"22\"}},"
                + "{\"Place\":\"2\",\"PlayerID\":\"8\"}]},"
                + "{\"GroupName\":\"Red\",\"GroupStagePlayerResult\":[{\"Place\":\"1\",\"PlayerID\":\"9\",\"PartnerID\":\"10\"}]}]}}";

        List<DrawGroupPlayer> players = new GroupJsonHandler(json).parse();

        // Rows from both groups are flattened in feed order, giving 2 + 1 = 3, and each row keeps
        // its group's name.
        assertEquals(3, players.size());
        assertEquals("White", players.get(0).groupName);
        assertEquals(1, players.get(0).place);
        // Each statistic is joined as Won-Lost, for example 3 and 0 give "3-0". A missing
        // statistics object gives an empty string.
        assertEquals("3-0", players.get(0).matchesStatistics);
        assertEquals("6-1", players.get(0).setsStatistics);
        assertEquals("40-22", players.get(0).gamesStatistics);
        // colId is the group name followed by the place: "White" and "2" give "White2".
        assertEquals("White2", players.get(1).colId);
        assertEquals("", players.get(1).matchesStatistics);
        assertEquals("Red", players.get(2).groupName);
        assertEquals("10", players.get(2).partnerId);
        // A document without GroupStageResults parses to null, not to an empty list.
        assertTrue(new GroupJsonHandler("{}").parse() == null);
    }
}
