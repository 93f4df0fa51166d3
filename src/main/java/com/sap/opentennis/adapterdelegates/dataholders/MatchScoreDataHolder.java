/*
 * Like the live match holder but without navigation, balls or more-button settings. It wraps one
 * fixed ScoreMatchData, takes isShowingStats and pulseMatchId from the constructor as public
 * writable fields, and leaves matchStats null until assigned from outside.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.data.score.MatchStats;
import com.sap.opentennis.data.score.ScoreMatchData;

/**
 * A DataHolder to support the MatchScore delegate
 */
public class MatchScoreDataHolder implements DataHolder<ScoreMatchData> {

    private final ScoreMatchData model;
    public MatchStats matchStats;
    public String pulseMatchId;

    public boolean isShowingStats;


    public MatchScoreDataHolder (boolean isShowingStats, ScoreMatchData scoreMatchData, String pulseMatchId) {
        this.isShowingStats = isShowingStats;
        this.model = scoreMatchData;
        this.pulseMatchId = pulseMatchId;
    }
    @Override
    public ScoreMatchData getData() {
        return model;
    }


}
