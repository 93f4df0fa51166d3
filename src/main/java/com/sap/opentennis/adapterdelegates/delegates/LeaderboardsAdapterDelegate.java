/*
 * Base binding for a tabbed card of short leaderboards, made of a title, a tab strip, one
 * LeaderboardLayout per tab, a call-to-action button and an optional ball overlay. Subclasses
 * supply the LeaderboardLayout view ids, and index i of those ids, of the model's leaderboards and
 * of the tabs refer to the same board. Tab selection is written back to the data holder, so a
 * rebound row restores its tab and title. The button navigates to the board of whichever tab is
 * selected at click time.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.TabbedLeaderboardsDataHolder;
import com.sap.opentennis.adapterdelegates.models.LeaderboardsModel;
import com.sap.opentennis.view.CentredCompoundDrawableButton;
import com.sap.opentennis.view.LeaderboardLayout;

public abstract class LeaderboardsAdapterDelegate<T extends TabbedLeaderboardsDataHolder>
        extends DataHolderAdapterDelegate<T, LeaderboardsAdapterDelegate.ViewHolder> {

    /**
     * Passed to every addPlayers call as the number of players shown per board.
     */
    private static final int LEADERBOARD_SIZE = 3;

    static class ViewHolder extends RecyclerView.ViewHolder {

        public final TabLayout tabs;
        public final TextView title;
        public final CentredCompoundDrawableButton callToAction;
        public final LeaderboardLayout[] leaderboardLayouts;
        public final View ballOverlay;

        /**
         * Looks up one LeaderboardLayout per id and keeps the ids' order, so layout i matches tab
         * i.
         */
        public ViewHolder(View itemView, int[] leaderboardIds) {
            super(itemView);

            tabs = (TabLayout) itemView.findViewById(R.id.tabs);
            title = (TextView) itemView.findViewById(R.id.title);
            callToAction = (CentredCompoundDrawableButton) itemView.findViewById(R.id.call_to_action);
            leaderboardLayouts = new LeaderboardLayout[leaderboardIds.length];

            for (int idPosition = 0; idPosition < leaderboardIds.length; idPosition++) {
                leaderboardLayouts[idPosition] = (LeaderboardLayout) itemView.findViewById(leaderboardIds[idPosition]);
            }

            ballOverlay = itemView.findViewById(R.id.ball_and_shadow_container);
        }

    }

    /**
     * Package-private, so only subclasses in this package can call it.
     */
    LeaderboardsAdapterDelegate(Context activityContext) {
        super(activityContext);
    }

    @Override
    protected void onBindViewHolder(@NonNull final T item, @NonNull final ViewHolder viewHolder) {
        final LeaderboardsModel model = item.getData();

        // model.leaderboards must hold an entry at the stored selected tab, or get throws.
        setTitle(viewHolder.title, model.leaderboards.get(item.getSelectedTab()).title);

        // Reads the tab strip's position when clicked rather than a value captured at bind time.
        viewHolder.callToAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.navgiateToLeaderboard(model.leaderboards.get(viewHolder.tabs.getSelectedTabPosition()).leaderboardType);
            }
        });

        // The setter replaces any listener left from an earlier bind, so a recycled holder updates
        // only its current item. It is set before the stored tab is selected below, so that a
        // selection change updates the holder, the title and the visible board.
        viewHolder.tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                item.setSelectedTab(tab.getPosition());
                setTitle(viewHolder.title, model.leaderboards.get(item.getSelectedTab()).title);
                showLeaderboard(viewHolder.leaderboardLayouts, tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        // The range and null checks skip a stored index that is out of range, such as -1 or a
        // value past the last tab; in that case the strip keeps its current selection.
        if (item.getSelectedTab() >= 0 && item.getSelectedTab() < viewHolder.tabs.getTabCount() &&
                viewHolder.tabs.getTabAt(item.getSelectedTab()) != null) {
            viewHolder.tabs.getTabAt(item.getSelectedTab()).select();
        }

        // Stops at the shortest of the three sequences; for example, three ids and three layouts
        // with two leaderboards fill only boards 0 and 1.
        for (int leaderboardPosition = 0;
             leaderboardPosition < getLeaderboardIds().length &&
                     leaderboardPosition < viewHolder.leaderboardLayouts.length &&
                     leaderboardPosition < model.leaderboards.size();
             leaderboardPosition++) {
            // The item itself serves as the loading-state provider, and each board receives its
            // own loading flag by position.
            viewHolder.leaderboardLayouts[leaderboardPosition].setLoadingStateProvider(item);
            viewHolder.leaderboardLayouts[leaderboardPosition].setNavigationCallback(item.getNavigationCallback());
            viewHolder.leaderboardLayouts[leaderboardPosition].addPlayers(model.leaderboards.get(leaderboardPosition).players,
                    LEADERBOARD_SIZE, item.getIsLoading(leaderboardPosition));
        }
        viewHolder.ballOverlay.setVisibility(item.showBallOverlay ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows only the layout at the selected index and hides the rest; an index outside the array
     * hides them all.
     */
    private void showLeaderboard(LeaderboardLayout[] leaderboardLayouts, int selectedTab) {
        for (int leaderboardPosition = 0; leaderboardPosition < leaderboardLayouts.length; leaderboardPosition++) {
            leaderboardLayouts[leaderboardPosition].setVisibility(leaderboardPosition == selectedTab ? View.VISIBLE : View.GONE);
        }
    }

    private void setTitle(TextView tv, @StringRes int stringId) {
        // The layout may have no title view, in which case findViewById returned null and the
        // title is skipped.
        if (tv != null) {
            tv.setText(stringId);
        }
    }

    /**
     * View ids of the LeaderboardLayout views, indexed like the tabs; the bind loop never runs
     * past this array's length.
     */
    protected abstract int[] getLeaderboardIds();

}
