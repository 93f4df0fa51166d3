/*
 * Builds the adapter for the polls screens by registering one delegate for each kind of row and
 * then handing over the caller's list of data holders.
 */
package com.sap.opentennis.fans.polls;

import android.content.Context;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.delegates.FooterLogosAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.MessageAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.PollQuestionAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.PollQuestionAnswerAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.PollQuestionHeaderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.ProgressSpinnerAdapterDelegate;

import java.util.List;

/**
 * Rows of the polls screens: a question's header and answers, question cards, the loading spinner,
 * a message and the footer logos.
 */
class PollsQuestionAdapter extends DataHolderListAdapter {

    /**
     * The same context goes to every delegate, and dataHolders becomes the adapter's item list.
     */
    public PollsQuestionAdapter(Context context, List<DataHolder> dataHolders) {
        super();
        delegatesManager.addDelegate(new PollQuestionHeaderAdapterDelegate(context));
        delegatesManager.addDelegate(new PollQuestionAnswerAdapterDelegate(context));
        delegatesManager.addDelegate(new PollQuestionAdapterDelegate(context));
        delegatesManager.addDelegate(new MessageAdapterDelegate(context));
        delegatesManager.addDelegate(new ProgressSpinnerAdapterDelegate(context));
        delegatesManager.addDelegate(new FooterLogosAdapterDelegate(context));

        // Items are set only after every delegate is registered, so each row type already has its
        // delegate when the list arrives.
        setItems(dataHolders);
    }
}
