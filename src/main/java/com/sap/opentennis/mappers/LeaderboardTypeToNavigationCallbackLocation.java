/*
 * Maps each leaderboard type to its navigation location, sending both singles and any unknown type
 * to the singles leaderboard.
 */
package com.sap.opentennis.mappers;

import com.sap.opentennis.adapterdelegates.models.LeaderboardsModel;
import com.sap.opentennis.navigation.NavigationCallback;

/**
 * Turns a leaderboard type into the NavigationCallback location of its full leaderboard.
 */
public class LeaderboardTypeToNavigationCallbackLocation {

    @NavigationCallback.Location
    public static int map(@LeaderboardsModel.LeaderboardType int leaderboardType) {
        switch (leaderboardType) {
            case LeaderboardsModel.DOUBLES:
                return NavigationCallback.PLAYERS_LEADERBOARD_DOUBLES;
            case LeaderboardsModel.FUTURE_STARS:
                return NavigationCallback.PLAYERS_LEADERBOARD_RISING_STARS;
            // SINGLES shares the default branch, so an unknown value never fails but opens
            // singles; a new leaderboard type needs its own case.
            case LeaderboardsModel.SINGLES:
            default:
                return NavigationCallback.PLAYERS_LEADERBOARD_SINGLES;
        }
    }
}
