package com.sap.opentennis.stats;

import com.sap.opentennis.adapterdelegates.models.StatsCategoryItemModel;
import com.sap.opentennis.data.player.LeaderboardCompetitor;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.data.player.LeaderboardSingles;
import com.sap.opentennis.data.stats.Stats;
import com.sap.opentennis.data.stats.StatsObject;
import com.sap.opentennis.util.StatsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The rules behind the category rows: which categories show, how values are written, and what a
 * category shows when its players are missing from the singles list.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsUtilsTest {

    /**
     * Every player is a singles entry with country USA.
     */
    private static LeaderboardRootPlayer player(String id, String first, String last) {
        LeaderboardSingles player = new LeaderboardSingles();
        player.competitor = new LeaderboardCompetitor();
        player.competitor.wtaId = id;
        player.competitor.firstName = first;
        player.competitor.lastName = last;
        player.competitor.nationalityThreeLetterISO = "USA";
        return player;
    }

    /**
     * The pairs alternate a String id and a Float value. A value without an f suffix fails the
     * cast, and an odd count runs past the array.
     */
    private static Stats stats(String category, Object... idValuePairs) {
        Stats stats = new Stats();
        stats.dataType = category;
        stats.objects = new ArrayList<>();
        for (int i = 0; i < idValuePairs.length; i += 2) {
            StatsObject object = new StatsObject();
            object.playerId = (String) idValuePairs[i];
            object.value = (Float) idValuePairs[i + 1];
            stats.objects.add(object);
        }
        return stats;
    }

    private static List<StatsCategoryItemModel> rows(HashMap<String, Stats> map, ArrayList<LeaderboardRootPlayer> players,
                                                      String... categories) {
        return StatsUtils.getCategoryBestList(RuntimeEnvironment.getApplication(), categories, 2, map, players);
    }

    @Test
    public void categoriesWithoutRowsOrAPositiveValueAreLeftOutAndValuesCarryTheirUnit() {
        ArrayList<LeaderboardRootPlayer> players = new ArrayList<>(Arrays.asList(player("1", "Anna", "Keller")));
        HashMap<String, Stats> map = new HashMap<>();
        map.put("FIRST_SERVE_PERCENT", stats("FIRST_SERVE_PERCENT", "1", 65.25f));
        map.put("FASTEST_SERVE", stats("FASTEST_SERVE", "1", 196f));
        map.put("ACES", stats("ACES", "1", 7.5f));
        map.put("BACKHAND_WINNER", stats("BACKHAND_WINNER", "1", 0f));
        map.put("FOREHAND_WINNER", stats("FOREHAND_WINNER"));

        List<StatsCategoryItemModel> rows = rows(map, players, "ACES", "FIRST_SERVE_PERCENT", "BACKHAND_WINNER",
                "FOREHAND_WINNER", "LONGEST_RALLY", "FASTEST_SERVE");

        // Of the six asked, BACKHAND_WINNER (value 0), FOREHAND_WINNER (no rows) and LONGEST_RALLY
        // (no entry) drop out. The rest keep the asked order.
        assertEquals(3, rows.size());
        assertEquals("ACES", rows.get(0).category);
        // Values are rounded to a whole number: 7.5 shows as 8.
        assertEquals("8", rows.get(0).stat);
        assertEquals("Aces", rows.get(0).title);
        // One decimal, with the tie rounded up: 65.25 shows as 65.3%.
        assertEquals("65.3%", rows.get(1).stat);
        assertEquals("196.0 km/h", rows.get(2).stat);
    }

    @Test
    public void aCategoryShowsItsFirstRowWhosePlayerIsInTheSinglesList() {
        ArrayList<LeaderboardRootPlayer> players = new ArrayList<>(Arrays.asList(player("2", "Maria", "Lopez")));
        HashMap<String, Stats> map = new HashMap<>();
        // Player 99 is not in the singles list, so ACES shows player 2's 11 although 14 is higher.
        map.put("ACES", stats("ACES", "99", 14f, "2", 11f));
        map.put("FOREHAND_WINNER", stats("FOREHAND_WINNER", "98", 9f));

        List<StatsCategoryItemModel> rows = rows(map, players, "ACES", "FOREHAND_WINNER");

        assertEquals("2", rows.get(0).wtaId);
        assertEquals("Maria Lopez", rows.get(0).player);
        assertEquals("11", rows.get(0).stat);
        // No player of the category is known: the row keeps a value without a player.
        assertEquals("-1", rows.get(1).wtaId);
        assertEquals("9", rows.get(1).stat);

        // The detail of such a category leaves out the rows of unknown players.
        StatsDetailRecyclerAdapter detail = new StatsDetailRecyclerAdapter("ACES", players, -1);
        detail.setItems(map.get("ACES").objects);
        // The row of player 99 is dropped, leaving one.
        assertEquals(1, detail.getItemCount());
        assertEquals("2", detail.getItem(0).playerId);
    }
}
