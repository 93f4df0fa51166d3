/*
 * Shows a poll question's text as a list header. The data held by the holder is the text itself,
 * and it is bound straight into one TextView.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.PollQuestionHeaderDataHolder;

public class PollQuestionHeaderAdapterDelegate
        extends DataHolderAdapterDelegate<PollQuestionHeaderDataHolder, PollQuestionHeaderAdapterDelegate.ViewHolder> {

    public PollQuestionHeaderAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof PollQuestionHeaderDataHolder;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_poll_question_header, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull PollQuestionHeaderDataHolder item, @NonNull ViewHolder viewHolder) {
        // getData returns the text that is displayed as-is; nothing else on the row changes
        // between binds.
        viewHolder.quesiton.setText(item.getData());
    }

    /**
     * Keeps the single question TextView found when the header is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView quesiton;

        public ViewHolder(View itemView) {
            super(itemView);
            quesiton = (TextView) itemView.findViewById(R.id.question);
        }
    }
}
