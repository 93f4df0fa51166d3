/*
 * Builds the list adapter for one day's score page. It registers delegates for the progress
 * spinner, match score and footer logo holders, then takes the caller's holder list as its items.
 * ScoresFragment changes that same list in place and calls the adapter's notify methods itself.
 */
package com.sap.opentennis.scores;

import android.content.Context;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.delegates.FooterLogosAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.MatchScoreAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.ProgressSpinnerAdapterDelegate;

import java.util.List;

class ScoresAdapter extends DataHolderListAdapter {
    public ScoresAdapter(final Context context, final List<DataHolder> dataHolders) {
        delegatesManager.addDelegate(new ProgressSpinnerAdapterDelegate(context));
        delegatesManager.addDelegate(new MatchScoreAdapterDelegate(context));
        delegatesManager.addDelegate(new FooterLogosAdapterDelegate(context));
        setItems(dataHolders);
    }
}
