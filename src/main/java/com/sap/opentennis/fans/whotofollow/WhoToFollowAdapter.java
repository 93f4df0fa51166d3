/*
 * Builds the recycler adapter for the who-to-follow list. It registers four row delegates, one for
 * each data holder type the fragment puts in its list (user, message, spinner and footer logos),
 * and then hands over the fragment's list.
 */
package com.sap.opentennis.fans.whotofollow;

import android.content.Context;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.delegates.FooterLogosAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.MessageAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.ProgressSpinnerAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.WhoToFollowAdapterDelegate;

import java.util.List;

class WhoToFollowAdapter extends DataHolderListAdapter
{
    public WhoToFollowAdapter(final Context context, final List<DataHolder> dataHolders)
    {
        // A data holder type the fragment adds to the list has no way to be drawn unless a
        // matching delegate is registered here.
        delegatesManager.addDelegate(new WhoToFollowAdapterDelegate(context));
        delegatesManager.addDelegate(new MessageAdapterDelegate(context));
        delegatesManager.addDelegate(new ProgressSpinnerAdapterDelegate(context));
        delegatesManager.addDelegate(new FooterLogosAdapterDelegate(context));
        setItems(dataHolders);
    }
}
