/*
 * Wraps the career statistics model of the player details screen for one adapter row. The
 * reference is final, so changes can come only from mutating the model itself.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.models.PlayerDetailsCareerStatsModel;

public class PlayerDetailsCareerStatsDataHolder  implements DataHolder<PlayerDetailsCareerStatsModel> {

    private final PlayerDetailsCareerStatsModel model;

    public PlayerDetailsCareerStatsDataHolder(final PlayerDetailsCareerStatsModel model) {
        this.model = model;
    }

    @Override
    public PlayerDetailsCareerStatsModel getData() {
        return model;
    }
}
