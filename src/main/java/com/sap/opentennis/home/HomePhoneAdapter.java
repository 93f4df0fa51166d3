/*
 * Builds the single recycler adapter behind the phone home screen. It registers one delegate for
 * each row type the home list can hold: logo header, live match, live stream, two-tab leaderboard,
 * event buttons, countdown, Singapore pager, section headers, spinners, messages, news items,
 * navigation buttons, large video items, stats previews and the selfie row. It then hands over the
 * fragment's data holder list. HomePhoneFragment returns this one adapter for its news, video,
 * leaderboard and Singapore sections, so the delegates registered here are what draw the rows that
 * the fragment and its base-class helpers place in that shared list.
 */
package com.sap.opentennis.home;

import android.content.Context;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.delegates.EventButtonsAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.LiveMatchAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.LiveStreamAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.LogoHeaderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.MessageAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.NavigationButtonAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.NewsItemAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.NewsItemLargeVideoAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.PhoneHomeSelfieAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.ProgressSpinnerAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.RolexCountdownAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.SectionHeaderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.StatsPreviewAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.TwoTabLeaderboardAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.VisitSingaporePagerAdapterDelegate;

import java.util.List;

class HomePhoneAdapter extends DataHolderListAdapter
{
    public HomePhoneAdapter(final Context context, final List<DataHolder> dataHolders)
    {
        // A new kind of home row needs its delegate added here as well as its data holder added to
        // the fragment's list.
        delegatesManager.addDelegate(new LogoHeaderAdapterDelegate(context));
        delegatesManager.addDelegate(new LiveMatchAdapterDelegate(context));
        delegatesManager.addDelegate(new LiveStreamAdapterDelegate(context));
        delegatesManager.addDelegate(new TwoTabLeaderboardAdapterDelegate(context));
        delegatesManager.addDelegate(new EventButtonsAdapterDelegate(context));
        delegatesManager.addDelegate(new RolexCountdownAdapterDelegate(context));
        delegatesManager.addDelegate(new VisitSingaporePagerAdapterDelegate(context));
        delegatesManager.addDelegate(new SectionHeaderAdapterDelegate(context));
        delegatesManager.addDelegate(new ProgressSpinnerAdapterDelegate(context));
        delegatesManager.addDelegate(new MessageAdapterDelegate(context));
        delegatesManager.addDelegate(new NewsItemAdapterDelegate(context));
        delegatesManager.addDelegate(new NavigationButtonAdapterDelegate(context));
        delegatesManager.addDelegate(new NewsItemLargeVideoAdapterDelegate(context));
        delegatesManager.addDelegate(new StatsPreviewAdapterDelegate(context));
        delegatesManager.addDelegate(new PhoneHomeSelfieAdapterDelegate(context));
        setItems(dataHolders);
    }
}
