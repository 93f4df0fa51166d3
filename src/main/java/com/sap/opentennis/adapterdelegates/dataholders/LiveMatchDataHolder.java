/*
 * Wraps one ScoreMatchData for a live match row, together with display settings and extra data.
 * The match data, showMoreButton, showBalls and the navigation callback are fixed at construction.
 * pulseMatchId and isShowingStats are public and can change later.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.data.score.MatchStats;
import com.sap.opentennis.data.score.ScoreMatchData;
import com.sap.opentennis.navigation.NavigationCallback;

/**
 * A DataHolder to support the LiveMatch delegate
 */
public class LiveMatchDataHolder implements DataHolder<ScoreMatchData>{

    /**
     * A flag to determine whether we should be showing the more button or not
     */
    public final boolean showMoreButton;

    private final ScoreMatchData model;
    /**
     * Not set by the constructor; stays null until assigned from outside.
     */
    public MatchStats matchStats;
    public String pulseMatchId;

    public final boolean showBalls;

    /**
     * Public and non-final, unlike showBalls and showMoreButton, so it can change without building
     * a new holder.
     */
    public boolean isShowingStats;

    public final NavigationCallback navigationCallback;



    public LiveMatchDataHolder (boolean showMoreButton, NavigationCallback callback, boolean isShowingStats, ScoreMatchData scoreMatchData, String pulseMatchId, boolean showBalls) {
        this.showMoreButton = showMoreButton;
        this.navigationCallback = callback;
        this.isShowingStats = isShowingStats;
        this.model = scoreMatchData;
        this.pulseMatchId = pulseMatchId;
        this.showBalls = showBalls;
    }
    @Override
    public ScoreMatchData getData() {
        return model;
    }


}
