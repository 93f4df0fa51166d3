/*
 * A RecyclerView adapter for the players list that renders data holders through six delegates:
 * balls header, two-tab leaderboard with notifications, section header, stats preview, navigation
 * button and footer logos.
 */
package com.sap.opentennis.players;

import android.content.Context;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.delegates.BallsHeaderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.FooterLogosAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.NavigationButtonAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.SectionHeaderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.StatsPreviewAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.TwoTabLeaderboardWithNotifAdapterDelegate;

import java.util.List;

class PlayersAdapter extends DataHolderListAdapter {

    public PlayersAdapter(Context context, List<DataHolder> dataHolders) {

        // Each holder passed in must be handled by one of these delegates. They are all registered
        // before setItems hands over the list.
        delegatesManager.addDelegate(new BallsHeaderAdapterDelegate(context));
        delegatesManager.addDelegate(new TwoTabLeaderboardWithNotifAdapterDelegate(context));
        delegatesManager.addDelegate(new SectionHeaderAdapterDelegate(context));
        delegatesManager.addDelegate(new StatsPreviewAdapterDelegate(context));
        delegatesManager.addDelegate(new NavigationButtonAdapterDelegate(context));
        delegatesManager.addDelegate(new FooterLogosAdapterDelegate(context));

        setItems(dataHolders);
    }
}
