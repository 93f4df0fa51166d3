/*
 * Builds the list adapter for the tables screen. The constructor registers a group-table delegate
 * and a footer-logos delegate with the inherited delegates manager, then hands the data holders
 * over with setItems.
 */
package com.sap.opentennis.matches;

import android.content.Context;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.delegates.FooterLogosAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.GroupTableAdapterDelegate;

import java.util.List;

class TablesFragmentAdapter extends DataHolderListAdapter {

    public TablesFragmentAdapter(Context context, List<DataHolder> dataHolders) {
        super();
        // Delegates are added to the manager first; the items are set only after both are
        // registered.
        delegatesManager.addDelegate(new GroupTableAdapterDelegate(context));
        delegatesManager.addDelegate(new FooterLogosAdapterDelegate(context));
        setItems(dataHolders);
    }
}
