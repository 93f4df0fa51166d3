/*
 * Concrete tabbed leaderboard holder whose only addition is a public way to choose the ball
 * overlay, which the base class exposes only within the package.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.models.LeaderboardsModel;
import com.sap.opentennis.navigation.NavigationCallback;

public class TwoTabLeaderboardDataHolder extends TabbedLeaderboardsDataHolder {

    /**
     * Leaves the ball overlay off, the same as passing false to the three-argument form.
     */
    public TwoTabLeaderboardDataHolder(final LeaderboardsModel leaderboardsModel,
                                       final NavigationCallback navigationCallback) {
        this(leaderboardsModel, navigationCallback, false);
    }

    public TwoTabLeaderboardDataHolder(final LeaderboardsModel leaderboardsModel,
                                       final NavigationCallback navigationCallback,
                                       final boolean showBallOverlay) {
        super(leaderboardsModel, navigationCallback, showBallOverlay);
    }
}
