/*
 * Backs the player details header row. It holds the header model, a callback for moving through
 * the player detail list, and a loading flag per id that LeaderboardLayout reads through
 * LoadingStateProvider. Callers mark an id with setLoadingBegin and later with setLoadingComplete,
 * and the layout asks isLoading in between.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.models.PlayerDetailsHeaderModel;
import com.sap.opentennis.players.PlayerDetailFragment;
import com.sap.opentennis.view.LeaderboardLayout;

import java.util.HashMap;

public class PlayerDetailsHeaderDataHolder implements DataHolder<PlayerDetailsHeaderModel>,
        LeaderboardLayout.LoadingStateProvider {

    public final PlayerDetailFragment.NavigatePlayerDetailList navigatePlayerDetailList;

    private final PlayerDetailsHeaderModel model;

    /**
     * Loading flag per id. An id that has never been begun is absent from the map rather than
     * mapped to false.
     */
    private final HashMap<String, Boolean> isLoadingState = new HashMap<>();

    public PlayerDetailsHeaderDataHolder(final PlayerDetailFragment.NavigatePlayerDetailList navigatePlayerDetailList,
                                         final PlayerDetailsHeaderModel model) {
        this.navigatePlayerDetailList = navigatePlayerDetailList;
        this.model = model;
    }

    @Override
    public PlayerDetailsHeaderModel getData() {
        return model;
    }

    public void setLoadingComplete(final String wtaId) {
        isLoadingState.put(wtaId, false);
    }

    @Override
    public void setLoadingBegin(String wtaId) {
        isLoadingState.put(wtaId, true);
    }

    @Override
    public boolean isLoading(final String wtaId) {
        // The containsKey check runs first, so an unknown id returns false instead of unboxing a
        // null Boolean.
        return isLoadingState.containsKey(wtaId) && isLoadingState.get(wtaId);
    }
}
