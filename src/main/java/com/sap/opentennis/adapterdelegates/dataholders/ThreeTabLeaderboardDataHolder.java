/*
 * Concrete tabbed leaderboard holder that adds nothing to the base class. It uses the two-argument
 * base constructor, so the ball overlay is always off.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.models.LeaderboardsModel;
import com.sap.opentennis.navigation.NavigationCallback;

public class ThreeTabLeaderboardDataHolder extends TabbedLeaderboardsDataHolder {

    public ThreeTabLeaderboardDataHolder(final LeaderboardsModel leaderboardsModel,
                                       final NavigationCallback navigationCallback) {
        super(leaderboardsModel, navigationCallback);
    }
}
