/*
 * Sets up the delegate-based list adapter for the fans feed. The constructor registers one
 * delegate for each kind of row the feed can contain, then hands over the row list. FansFragment
 * passes its own dataHolders list, later edits that same list, and signals each change to this
 * adapter with item-range notifications.
 */
package com.sap.opentennis.fans;

import android.content.Context;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.delegates.FacebookAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.FansHeaderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.InstagramAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.MessageAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.NavigationButtonAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.ProgressSpinnerAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.SocialTabsAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.TwitterAdapterDelegate;

import java.util.List;

class FansAdapter extends DataHolderListAdapter {

    public FansAdapter(final Context context, final List<DataHolder> dataHolders) {
        // The registered delegates cover every data holder type FansFragment adds (header, tabs,
        // message, spinner, Twitter, navigation button, Facebook), plus Instagram.
        delegatesManager.addDelegate(new FansHeaderAdapterDelegate(context));
        delegatesManager.addDelegate(new SocialTabsAdapterDelegate(context));
        delegatesManager.addDelegate(new MessageAdapterDelegate(context));
        delegatesManager.addDelegate(new ProgressSpinnerAdapterDelegate(context));
        delegatesManager.addDelegate(new TwitterAdapterDelegate(context));
        delegatesManager.addDelegate(new NavigationButtonAdapterDelegate(context));
        delegatesManager.addDelegate(new FacebookAdapterDelegate(context));
        delegatesManager.addDelegate(new InstagramAdapterDelegate(context));

        // Items are set only after all delegates are registered.
        setItems(dataHolders);
    }
}
