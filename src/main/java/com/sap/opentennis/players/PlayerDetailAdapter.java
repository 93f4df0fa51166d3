package com.sap.opentennis.players;

import android.content.Context;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.delegates.FooterLogosAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.NewsItemAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.NewsItemLargeVideoAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.PlayerDetailsCareerStatsAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.PlayerDetailsDrawDetailsAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.PlayerDetailsHeaderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.SectionHeaderAdapterDelegate;

import java.util.List;

/**
 * Adapter that handles the player details page
 */
class PlayerDetailAdapter extends DataHolderListAdapter {
    /**
     * Initialises our delegates and sets the data items to be displayed by them
     *
     * @param c The context to pass into delegates when they're initialised
     * @param items The data items that will be displayed by the delegates
     */
    public PlayerDetailAdapter(Context c, List<DataHolder> items) {
        // The delegates below cover the header, draw details, career stats, section headers, news
        // items, large video news and footer logos.
        super();

        // Add our delegates with the information required for when they're making data items
        delegatesManager.addDelegate(new PlayerDetailsHeaderAdapterDelegate(c));
        // Every DataHolder given to this adapter must match one of these registered delegates.
        delegatesManager.addDelegate(new PlayerDetailsDrawDetailsAdapterDelegate(c));
        delegatesManager.addDelegate(new PlayerDetailsCareerStatsAdapterDelegate(c));
        delegatesManager.addDelegate(new SectionHeaderAdapterDelegate(c));
        delegatesManager.addDelegate(new NewsItemAdapterDelegate(c));
        delegatesManager.addDelegate(new NewsItemLargeVideoAdapterDelegate(c));
        // Registering all the delegates before setItems means each item has a handler when the
        // list is first bound.
        delegatesManager.addDelegate(new FooterLogosAdapterDelegate(c));

        // Set the data items that we're going to display in the list
        setItems(items);
    }
}
