/*
 * Binds one answer option of a poll. Answered polls show the option's percentage as text and as a
 * diagonal bar; unanswered polls show an arrow and a clickable card. The delegate claims
 * PollQuestionAnswerDataHolder items. On bind it reads the wrapped QuestionOption together with
 * the holder's isAnswered flag and answer-selected listener. Both branches set every view's
 * visibility and the card's click listener, so a recycled row never keeps state from the other
 * branch.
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
import com.sap.opentennis.adapterdelegates.dataholders.PollQuestionAnswerDataHolder;
import com.sap.opentennis.data.fanzone.poll.QuestionOption;
import com.sap.opentennis.view.DiagonalProgressBar;

public class PollQuestionAnswerAdapterDelegate extends DataHolderAdapterDelegate<PollQuestionAnswerDataHolder, PollQuestionAnswerAdapterDelegate.ViewHolder> {

    public PollQuestionAnswerAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof PollQuestionAnswerDataHolder;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_poll_question_answer, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final PollQuestionAnswerDataHolder item, @NonNull ViewHolder viewHolder) {
        QuestionOption answer = item.getData();
        viewHolder.text.setText(answer.getText());
        // The percentage text is set in both states, but it stays invisible until the poll is
        // answered.
        viewHolder.percentage.setText(answer.getPercentage());

        if (item.isAnswered) {
            viewHolder.percentage.setVisibility(View.VISIBLE);
            viewHolder.arrow.setVisibility(View.INVISIBLE);
            viewHolder.progress.setVisibility(View.VISIBLE);
            // The bar value comes from the percentage text with every "%" removed, so "42%"
            // becomes 42. Text that still fails to parse, including null, leaves the bar at 0.
            int percentage = 0;
            try {
                percentage = Integer.parseInt(answer.getPercentage().replace("%",""));
            } catch (Exception e) {

            }
            viewHolder.progress.setProgress(percentage);
            // The listener is cleared so that an answered row recycled from an unanswered one no
            // longer reacts to taps.
            viewHolder.cardView.setOnClickListener(null);
        } else {
            viewHolder.percentage.setVisibility(View.INVISIBLE);
            viewHolder.arrow.setVisibility(View.VISIBLE);
            viewHolder.progress.setVisibility(View.GONE);
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback gets no argument telling it which option was tapped; it only
                    // learns that a selection happened on this holder.
                    item.onAnswerSelectedListener.onAnswerSelected();
                }
            });
        }
    }

    /**
     * Holds the card, text, percentage, arrow and progress views found once at inflation.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final View cardView;
        public final TextView text;
        public final TextView percentage;
        public final View arrow;
        public final DiagonalProgressBar progress;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            text = (TextView) itemView.findViewById(R.id.text);
            percentage = (TextView) itemView.findViewById(R.id.percentage);
            arrow = itemView.findViewById(R.id.arrow);
            progress = (DiagonalProgressBar) itemView.findViewById(R.id.poll_progress);
        }
    }
}
