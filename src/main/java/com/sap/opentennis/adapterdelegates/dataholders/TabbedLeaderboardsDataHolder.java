/*
 * Base for tabbed leaderboard rows. It holds the leaderboards model, a navigation callback, the
 * selected tab index, and two kinds of loading flags. The per-tab flags are indexed by leaderboard
 * position and start true, while the per-id flags serve LeaderboardLayout through
 * LoadingStateProvider. Setters that take an index ignore out-of-range values instead of throwing.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.models.LeaderboardsModel;
import com.sap.opentennis.mappers.LeaderboardTypeToNavigationCallbackLocation;
import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.view.LeaderboardLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class TabbedLeaderboardsDataHolder implements DataHolder<LeaderboardsModel>,
        LeaderboardLayout.LoadingStateProvider {

    private final LeaderboardsModel leaderboardsModel;
    private final NavigationCallback navigationCallback;
    public final boolean showBallOverlay;
    private int selectedTab;
    /**
     * One flag per leaderboard, sized once in the constructor; positions added to the model later
     * read as not loading.
     */
    private final List<Boolean> isLoading = new ArrayList<>();
    private final HashMap<String, Boolean> isLoadingState = new HashMap<>();

    /**
     * Package-private, so only subclasses in this package can build one. This form turns the ball
     * overlay off.
     */
    TabbedLeaderboardsDataHolder(final LeaderboardsModel leaderboardsModel, 
                                 final NavigationCallback navigationCallback) {
        this(leaderboardsModel, navigationCallback, false);
    }

    TabbedLeaderboardsDataHolder(final LeaderboardsModel leaderboardsModel,
                                 final NavigationCallback navigationCallback, final boolean showBallOverlay) {

        this.leaderboardsModel = leaderboardsModel;
        this.navigationCallback = navigationCallback;
        this.showBallOverlay = showBallOverlay;

        isLoading.clear();
        // Adds one true per leaderboard, so three leaderboards give [true, true, true].
        for(int i = 0; i < leaderboardsModel.leaderboards.size(); i++) {
            isLoading.add(true);
        }
    }

    @Override
    public LeaderboardsModel getData() {
        return leaderboardsModel;
    }

    public boolean getIsLoading(final int position) {
        // Out-of-range positions return false instead of throwing; with three tabs, position 3
        // gives false.
        return position >= 0 && position < isLoading.size() && isLoading.get(position);
    }

    public void setIsLoading(final int position, boolean isLoading) {
        if(position >= 0 && position < this.isLoading.size()) {
            this.isLoading.set(position, isLoading);
        }
    }

    /**
     * Maps the leaderboard type to a navigation location and navigates there.
     */
    public void navgiateToLeaderboard(@LeaderboardsModel.LeaderboardType final int leaderboardType) {
        navigationCallback.navigateTo(LeaderboardTypeToNavigationCallbackLocation.map(leaderboardType));
    }

    public NavigationCallback getNavigationCallback() {
        return navigationCallback;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    /**
     * Values outside 0 to size-1 are ignored, so with three leaderboards setSelectedTab(5) keeps
     * the previous tab. The selected tab starts at 0.
     */
    public void setSelectedTab(final int selectedTab) {
        if(selectedTab >= 0 && selectedTab < leaderboardsModel.leaderboards.size()) {
            this.selectedTab = selectedTab;
        }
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
        // Ids never passed to setLoadingBegin read as not loading; the containsKey check avoids
        // unboxing null.
        return isLoadingState.containsKey(wtaId) && isLoadingState.get(wtaId);
    }
}
