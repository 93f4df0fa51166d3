/*
 * Adapter for the left tablet column. It registers five delegates whose names match the five
 * holder types the fragment places in that list: live match, countdown, live stream, video
 * collection and footer. It then takes the fragment's left list through setItems.
 */
package com.sap.opentennis.home;

import android.content.Context;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.delegates.LiveMatchAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.LiveStreamRolexCountdownAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.RolexCountdownAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.TabletHomeFooterAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.VideoCollectionAdapterDelegate;

import java.util.List;

// this is the left part as we split the layout of tablets in 2 parts
class HomeTabletLeftAdapter extends DataHolderListAdapter {

    /**
     * The fragment later changes this same list and notifies this adapter itself, so the
     * constructor only wires up the delegates and the items.
     */
    public HomeTabletLeftAdapter(final Context context, final List<DataHolder> dataHolders) {
        this.delegatesManager.addDelegate(new LiveMatchAdapterDelegate(context));
        this.delegatesManager.addDelegate(new RolexCountdownAdapterDelegate(context));
        this.delegatesManager.addDelegate(new LiveStreamRolexCountdownAdapterDelegate(context));
        this.delegatesManager.addDelegate(new VideoCollectionAdapterDelegate(context));
        this.delegatesManager.addDelegate(new TabletHomeFooterAdapterDelegate(context));

        setItems(dataHolders);
    }
}
