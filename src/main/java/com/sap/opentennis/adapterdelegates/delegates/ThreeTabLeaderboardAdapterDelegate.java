/*
 * Specialises LeaderboardsAdapterDelegate for ThreeTabLeaderboardDataHolder items. It supplies a
 * three-leaderboard layout and the three view ids that the base ViewHolder receives along with it.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.ThreeTabLeaderboardDataHolder;

public class ThreeTabLeaderboardAdapterDelegate extends LeaderboardsAdapterDelegate<ThreeTabLeaderboardDataHolder> {

  /**
   * Three ids in a fixed order: singles, the second id and future stars. One array is shared by
   * getLeaderboardIds and every view holder created.
   */
  private final int[] leaderboardIds = { R.id.leaderboard_singles, R.id.leaderboard_doubes,
      R.id.leaderboard_future_stars };

  public ThreeTabLeaderboardAdapterDelegate(Context context) {
    super(context);
  }

  @Override protected int[] getLeaderboardIds() {
    return leaderboardIds;
  }

  @Override protected boolean isForViewType(@NonNull DataHolder item) {
    return item instanceof ThreeTabLeaderboardDataHolder;
  }

  @NonNull @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    // The base ViewHolder is built with the inflated layout and the id array.
    return new ViewHolder(inflater.inflate(R.layout.view_holder_three_tab_leaderboard, parent, false),
        getLeaderboardIds());
  }
}
