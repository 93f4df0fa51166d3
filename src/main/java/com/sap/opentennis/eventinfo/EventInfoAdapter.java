/*
 * Builds the event info list adapter by registering one delegate for each kind of item (header,
 * section headers, navigation buttons, stats preview, footer logos, and a visit section), then
 * handing the data holders to the base class. The visit section uses a collection delegate on
 * tablets and a pager delegate on phones, so only one of the two is ever registered. The items are
 * set after all delegates are in place.
 */
package com.sap.opentennis.eventinfo;

import android.content.Context;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.delegates.EventInfoHeaderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.FooterLogosAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.NavigationButtonAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.SectionHeaderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.StatsPreviewAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.VisitSingaporeCollectionAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.VisitSingaporePagerAdapterDelegate;

import java.util.List;

class EventInfoAdapter extends DataHolderListAdapter {
    public EventInfoAdapter(Context context, List<DataHolder> dataHolders, boolean isTablet) {

        delegatesManager.addDelegate(new EventInfoHeaderAdapterDelegate(context));

        delegatesManager.addDelegate(new SectionHeaderAdapterDelegate(context));

        delegatesManager.addDelegate(new NavigationButtonAdapterDelegate(context));

        delegatesManager.addDelegate(new StatsPreviewAdapterDelegate(context));

        delegatesManager.addDelegate(new FooterLogosAdapterDelegate(context));

        // Chooses exactly one of the two visit delegates based on the isTablet flag from the
        // caller.
        if (isTablet)
            delegatesManager.addDelegate(new VisitSingaporeCollectionAdapterDelegate(context));
        else
            delegatesManager.addDelegate(new VisitSingaporePagerAdapterDelegate(context));

        // Runs after every addDelegate call in this constructor.
        setItems(dataHolders);
    }

}
