package com.sap.opentennis.players;

import android.content.Context;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.delegates.H2HMatchAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.HeadToHeadHeaderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.MidHeaderAdapterDelegate;

import java.util.List;

/**
 * Adapter that manages the data for the head to head
 */
public class HeadToHeadAdapter extends DataHolderListAdapter {

    /**
     * Constructor that stores the data items, as well as setting up our delegates to handle the different data item types
     *
     * @param c  Context to use when setting up the views for the data
     * @param items Data items to be displayed by the adapter
     */
    public HeadToHeadAdapter(Context c, List<DataHolder> items) {
        // The delegates registered below decide how each DataHolder in the list is turned into a
        // row.
        super();

        // Add our delegates with the information required for when they're making data items
        delegatesManager.addDelegate(new HeadToHeadHeaderAdapterDelegate(c));
        // The delegates are the header, the mid headers and the match rows. Each item in the list
        // must be a type that one of them handles.
        delegatesManager.addDelegate(new MidHeaderAdapterDelegate(c));
        delegatesManager.addDelegate(new H2HMatchAdapterDelegate(c));

        // Set the data items that we're going to display in the list
        setItems(items);
    }
}
