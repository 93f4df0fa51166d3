/*
 * Pairs both players' match statistics; areStatsValid reports true when at least one side is set.
 */
package com.sap.opentennis.data.score;

/**
 * Match stats
 */

public class MatchStats {
    public PlayerMatchStats player1;

    public PlayerMatchStats player2;

    public boolean resultIsSilent;

    public boolean areStatsValid() {
        return (player1 != null || player2 != null);
    }
}
