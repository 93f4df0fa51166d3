/*
 * Shows a video list built from DataHolder items. Four delegates handle the row types: news or
 * video items, messages, a progress spinner and a footer of logos. The holder list is passed in
 * from VideoListFragment, which later edits that list and notifies this adapter.
 */
package com.sap.opentennis.fans.videos;

import android.content.Context;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.delegates.FooterLogosAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.MessageAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.NewsItemAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.ProgressSpinnerAdapterDelegate;

import java.util.List;

class VideoListAdapter extends DataHolderListAdapter {

    public VideoListAdapter(Context ctx, List<DataHolder> dataHolders) {
        delegatesManager.addDelegate(new NewsItemAdapterDelegate(ctx));
        delegatesManager.addDelegate(new MessageAdapterDelegate(ctx));
        delegatesManager.addDelegate(new ProgressSpinnerAdapterDelegate(ctx));
        delegatesManager.addDelegate(new FooterLogosAdapterDelegate(ctx));
        // Receives the fragment's own dataHolders list, which the fragment later changes in place
        // before calling the notify methods.
        setItems(dataHolders);
    }
}
