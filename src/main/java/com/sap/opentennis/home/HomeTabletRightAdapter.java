/*
 * Adapter for the right tablet column. It registers nine delegates and then takes the fragment's
 * right list through setItems. The fragment's default rows need only the section header,
 * leaderboard, Singapore pager and spinner delegates. The news item, large video, message, stats
 * preview and navigation button delegates cover rows the fragment itself never adds.
 */
package com.sap.opentennis.home;

import android.content.Context;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.delegates.MessageAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.NavigationButtonAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.NewsItemAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.NewsItemLargeVideoAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.ProgressSpinnerAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.StatsPreviewAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.TabletSectionHeaderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.TwoTabLeaderboardAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.VisitSingaporePagerAdapterDelegate;

import java.util.List;

// this is the right part as we split the layout of tablets in 2 parts
class HomeTabletRightAdapter extends DataHolderListAdapter {

    public HomeTabletRightAdapter(final Context context, final List<DataHolder> dataHolders) {
        // Section headers in this column use the tablet variant of the header delegate.
        this.delegatesManager.addDelegate(new TabletSectionHeaderAdapterDelegate(context));
        this.delegatesManager.addDelegate(new TwoTabLeaderboardAdapterDelegate(context));
        this.delegatesManager.addDelegate(new NewsItemAdapterDelegate(context));
        this.delegatesManager.addDelegate(new NewsItemLargeVideoAdapterDelegate(context));
        this.delegatesManager.addDelegate(new ProgressSpinnerAdapterDelegate(context));
        this.delegatesManager.addDelegate(new MessageAdapterDelegate(context));
        this.delegatesManager.addDelegate(new StatsPreviewAdapterDelegate(context));
        this.delegatesManager.addDelegate(new NavigationButtonAdapterDelegate(context));
        this.delegatesManager.addDelegate(new VisitSingaporePagerAdapterDelegate(context));

        setItems(dataHolders);
    }
}
