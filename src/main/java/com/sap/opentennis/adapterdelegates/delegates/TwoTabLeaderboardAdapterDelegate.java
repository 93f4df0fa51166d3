/*
 * Supplies the two-tab leaderboard row to the shared LeaderboardsAdapterDelegate base. It claims
 * TwoTabLeaderboardDataHolder items, inflates its own layout, and gives the base's ViewHolder the
 * IDs of the singles and doubles leaderboard views. Binding is inherited from the base.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.TwoTabLeaderboardDataHolder;

public class TwoTabLeaderboardAdapterDelegate extends LeaderboardsAdapterDelegate<TwoTabLeaderboardDataHolder> {

    private final int[] leaderboardIds;

    public TwoTabLeaderboardAdapterDelegate(Context context) {
        super(context);

        // The order is singles, then doubles; the ViewHolder receives the IDs in this order.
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
        // The IDs are passed through getLeaderboardIds, the same accessor the base class can
        // override.
        return new ViewHolder(inflater.inflate(R.layout.view_holder_two_tab_leaderboard, parent, false), getLeaderboardIds());
    }

}
