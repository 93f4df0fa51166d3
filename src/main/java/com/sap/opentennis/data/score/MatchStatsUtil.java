/*
 * Formats match statistics as count-and-percentage text, sums per-set PlayerMatchStats into one
 * match total, and loads sample statistics from a bundled asset file. getPercentageString is the
 * shared formatter for getTotalPointsWon and for the ratio getters of PlayerMatchStats. The two
 * ZERO constants are what those callers return instead of dividing by zero.
 */
package com.sap.opentennis.data.score;

import android.content.Context;

import com.sap.opentennis.parserhandlers.MatchStatsJsonHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Utility class for match stats
 */

public class MatchStatsUtil {

    public static final String ZERO_PERCENT = "0%";

    public static final String ZERO_ZERO_PERCENT = "0/0 (0%)";

    /**
     * Scales a ratio to a whole percent by truncating toward zero, not rounding: 2/3 gives 0.666…
     * → 66.66 → "66%", and 1.0 gives "100%".
     */
    public static String getPercentageString(float floatPercentage) {
        int percentageValue = (int)(floatPercentage * 100);
        return percentageValue + "%";

    }

    /**
     * Formats the player's getTotalNumber against the sum of both players' values, so 60 and 40
     * give "60/100 (60%)", and a zero sum gives ZERO_ZERO_PERCENT. Any exception, such as one from
     * a null argument, is printed and the empty string is returned.
     */
    public static String getTotalPointsWon(PlayerMatchStats player, PlayerMatchStats opponent) {
        String formatedString = "";
        try {
            int den = player.getTotalNumber() + opponent.getTotalNumber();

            if (den == 0) {
                formatedString = ZERO_ZERO_PERCENT;
            } else {
                float num = player.getTotalNumber();
                formatedString = (int)num + "/" + den + " (" + getPercentageString(num / den) + ")";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatedString;
    }

    /**
     * adds the stats per set and returns a PlayerMatchStats object with the added stats for all sets
     *
     * @param perSetStats the stats of each set
     * @return the summed stats, or null if there are no sets
     */
    public static PlayerMatchStats sumSets(List<PlayerMatchStats> perSetStats) {

        // Stays null, and is returned as null, when the list is null or empty. Otherwise each of
        // the twelve counters is summed over all sets, so aces of 3 and 5 give 8; every list
        // element must be non-null.
        PlayerMatchStats playerMatchStats = null;

        if (perSetStats != null && perSetStats.size() != 0) {

            // instantiate
            playerMatchStats = new PlayerMatchStats();

            int aces = 0;
            int doubleFaults = 0;
            int pointsWon = 0;
            int pointsPlayed = 0;
            int left = 0;
            int right = 0;
            int breakPointsConverted = 0;
            int breakPointsPlayed = 0;
            int serviceGames = 0;
            int pointsLost = 0;
            int totalNumber = 0;
            int note = 0;

            // for each of the sets
            for (PlayerMatchStats set : perSetStats) {
                aces += set.getAces();

                doubleFaults += set.getDoubleFaults();

                pointsWon += set.getPointsWon();

                pointsPlayed += set.getPointsPlayed();

                left += set.getLeft();

                right += set.getRight();

                breakPointsConverted += set.getBreakPointsConverted();

                breakPointsPlayed += set.getBreakPointsPlayed();

                serviceGames += set.getServiceGames();

                pointsLost += set.getPointsLost();

                totalNumber += set.getTotalNumber();

                note += set.getNote();
            }

            playerMatchStats.setAces(aces);
            playerMatchStats.setDoubleFaults(doubleFaults);
            playerMatchStats.setPointsWon(pointsWon);
            playerMatchStats.setPointsPlayed(pointsPlayed);
            playerMatchStats.setLeft(left);
            playerMatchStats.setRight(right);
            playerMatchStats.setBreakPointsConverted(breakPointsConverted);
            playerMatchStats.setBreakPointsPlayed(breakPointsPlayed);
            playerMatchStats.setServiceGames(serviceGames);
            playerMatchStats.setPointsLost(pointsLost);
            playerMatchStats.setTotalNumber(totalNumber);
            playerMatchStats.setNote(note);

        }

        return playerMatchStats;
    }

    /**
     * Opens the match_stats.json asset and parses it into a handler. On an IOException the trace
     * is printed and the handler is returned as it stands, which is null when the asset could not
     * be opened.
     */
    public static MatchStatsJsonHandler mockMatchStats(Context context) {
        MatchStatsJsonHandler matchStatsJsonHandler = null;
        try {
            InputStream inputStream = context.getAssets().open("match_stats.json");
            matchStatsJsonHandler = new MatchStatsJsonHandler(inputStream);
            matchStatsJsonHandler.parseResponse();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return matchStatsJsonHandler;
    }
}
