/*
 * Same as TwoTabLeaderboardAdapterDelegate except that it inflates a layout with notifications.
 * Both claim TwoTabLeaderboardDataHolder, so which one renders an item depends on how they are
 * registered with the adapter. Binding is inherited from LeaderboardsAdapterDelegate, which
 * receives the singles and doubles view IDs through getLeaderboardIds.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.TwoTabLeaderboardDataHolder;

public class TwoTabLeaderboardWithNotifAdapterDelegate extends LeaderboardsAdapterDelegate<TwoTabLeaderboardDataHolder> {

    private final int[] leaderboardIds;


    public TwoTabLeaderboardWithNotifAdapterDelegate(Context context) {
        super(context);

        // The order is singles, then doubles, matching the other two-tab delegate.
        leaderboardIds = new int[]{
                R.id.leaderboard_singles,
                R.id.leaderboard_doubes
        };

    }

    @Override
    protected int[] getLeaderboardIds() {
        return leaderboardIds;
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof TwoTabLeaderboardDataHolder;
    }
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_two_tab_with_notif_leaderboard, parent, false), getLeaderboardIds());
    }

}
