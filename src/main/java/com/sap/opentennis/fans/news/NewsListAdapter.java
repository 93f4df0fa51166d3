/*
 * List adapter for the news screen that renders DataHolder rows by delegating each one to a
 * registered row type: news items, messages, a progress spinner or footer logos. The delegates are
 * registered in the constructor before setItems hands over the rows, so every row can be matched
 * to a delegate when the list is bound.
 */
package com.sap.opentennis.fans.news;

import android.content.Context;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.delegates.FooterLogosAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.MessageAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.NewsItemAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.ProgressSpinnerAdapterDelegate;

import java.util.List;

class NewsListAdapter extends DataHolderListAdapter {

    public NewsListAdapter(Context context, List<DataHolder> dataHolders) {
        super();
        delegatesManager.addDelegate(new NewsItemAdapterDelegate(context));
        delegatesManager.addDelegate(new MessageAdapterDelegate(context));
        delegatesManager.addDelegate(new ProgressSpinnerAdapterDelegate(context));
        delegatesManager.addDelegate(new FooterLogosAdapterDelegate(context));

        setItems(dataHolders);
    }
}
