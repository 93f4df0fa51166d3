/*
 * Sets up a list adapter that draws stats category rows and a logo footer through two delegates,
 * then takes the given holders as its items.
 */
package com.sap.opentennis.stats;

import android.content.Context;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.delegates.FooterLogosAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.StatsCategoryAdapterDelegate;

import java.util.List;

class StatsCategoryListAdapter extends DataHolderListAdapter
{
    public StatsCategoryListAdapter(Context context, List<DataHolder> dataHolders)
    {
        super();

        delegatesManager.addDelegate(new StatsCategoryAdapterDelegate(context));
        delegatesManager.addDelegate(new FooterLogosAdapterDelegate(context));

        setItems(dataHolders);
    }
}
