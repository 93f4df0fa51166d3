package com.sap.opentennis.matches;

import android.content.Context;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.delegates.FooterLogosAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.LiveMatchAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.MatchesNavAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.TournamentSchedAdapterDelegate;

import java.util.List;

/**
 * Renders the matches tab: one delegate for each data holder type the matches fragment puts in its
 * lists (category navigation, tournament schedule, live match and footer logos).
 */
class MatchesAdapter extends DataHolderListAdapter {
    /**
     * A new data holder type in the fragment's lists needs its delegate registered here, before
     * setItems, or its rows have no delegate to render them.
     */
    public MatchesAdapter(final Context context, final List<DataHolder> dataHolders) {
        delegatesManager.addDelegate(new MatchesNavAdapterDelegate(context));
        delegatesManager.addDelegate(new TournamentSchedAdapterDelegate(context));
        delegatesManager.addDelegate(new LiveMatchAdapterDelegate(context));
        delegatesManager.addDelegate(new FooterLogosAdapterDelegate(context));
        // The fragment keeps adding to and removing from this same list, then calls the notify
        // methods on this adapter.
        setItems(dataHolders);
    }
}
