/*
 * Binds one poll question row. The row has an optional section header, a vote count, the question
 * text, an answered/unanswered indicator, and a card that opens the question screen. The delegate
 * claims PollQuestionDataHolder items and inflates the question layout. On bind it reads the
 * holder's headerType, showResponseCount and furtherQuestions, alongside the Question it wraps.
 * Every header-related view property is set on each bind because rows are recycled between the
 * three header types.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.PollQuestionDataHolder;
import com.sap.opentennis.data.fanzone.poll.Question;
import com.sap.opentennis.fans.polls.PollsQuestionActivityFactory;

public class PollQuestionAdapterDelegate extends DataHolderAdapterDelegate<PollQuestionDataHolder, PollQuestionAdapterDelegate.ViewHolder> {

    public PollQuestionAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof PollQuestionDataHolder;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_poll_question, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final PollQuestionDataHolder item, @NonNull ViewHolder viewHolder) {
        final Context context = viewHolder.itemView.getContext();

        // A header type of NONE hides both the image and the text. POLLS and FURTHER_QUESTIONS
        // each set their own image, text and top margin.
        viewHolder.headerImage.setVisibility(item.headerType != PollQuestionDataHolder.NONE ? View.VISIBLE : View.GONE);
        viewHolder.headerText.setVisibility(item.headerType != PollQuestionDataHolder.NONE ? View.VISIBLE : View.GONE);
        // The cast assumes headerText sits in a parent whose layout params support margins. The
        // margin is changed on this same params object, so it takes effect on the next layout
        // pass.
        ViewGroup.MarginLayoutParams headerTextParams = (ViewGroup.MarginLayoutParams) viewHolder.headerText.getLayoutParams();
        switch (item.headerType) {
            case PollQuestionDataHolder.NONE:
                // The margin is reset for every type because views are recycled. Otherwise a
                // FURTHER_QUESTIONS margin would carry over to rows of other types.
                headerTextParams.topMargin = 0;
                break;
            case PollQuestionDataHolder.POLLS:
                viewHolder.headerImage.setImageResource(R.drawable.polls_header);
                viewHolder.headerText.setText(R.string.polls_header);
                headerTextParams.topMargin = 0;
                break;
            case PollQuestionDataHolder.FURTHER_QUESTIONS:
                viewHolder.headerImage.setImageResource(R.drawable.background_balls);
                viewHolder.headerText.setText(R.string.latest_polls);
                headerTextParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.polls_unanswered_header_margin_top);
                break;
            // An unknown header type leaves the image, text and margin as they were from the row's
            // previous bind, although the visibility lines above still show them.
            default:
                break;
        }

        // The divider and the response count share one flag, so they always appear or disappear
        // together.
        viewHolder.divider.setVisibility(item.showResponseCount ? View.VISIBLE : View.GONE);
        viewHolder.responses.setVisibility(item.showResponseCount ? View.VISIBLE : View.GONE);
        // The count is formatted first so its length can bound the bold span. For 1234 votes the
        // first 4 characters of the message are bolded, which assumes the string resource puts the
        // number at the start.
        String votes = Long.toString(item.getData().getTotalVotes());
        String respStr = context.getString(R.string.responses_so_far, votes);
        SpannableString styledResp = new SpannableString(respStr);
        styledResp.setSpan(new StyleSpan(Typeface.BOLD), 0, votes.length(), 0);
        viewHolder.responses.setText(styledResp);

        final Question question = item.getData();
        viewHolder.text.setText(question.getText());

        viewHolder.indicator.setImageResource(question.isAnswered()
                ? R.drawable.polls_tick
                : R.drawable.polls_arrow);

        // A new listener is attached on every bind. It captures this row's question and the
        // holder's furtherQuestions list, so the opened screen gets the values current at bind
        // time.
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(PollsQuestionActivityFactory.getCallingIntent(
                        context, question, item.furtherQuestions));
            }
        });
    }

    /**
     * Caches the header, text, indicator, card, divider and response views found when the row is
     * inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView headerImage;
        public final TextView headerText;
        public final TextView text;
        public final ImageView indicator;
        public final View cardView;
        public final View divider;
        public final TextView responses;

        public ViewHolder(View itemView) {
            super(itemView);
            headerImage = (ImageView) itemView.findViewById(R.id.header_image);
            headerText = (TextView) itemView.findViewById(R.id.header_text);
            text = (TextView) itemView.findViewById(R.id.text);
            indicator = (ImageView) itemView.findViewById(R.id.indicator);
            cardView = itemView.findViewById(R.id.card_view);
            divider = itemView.findViewById(R.id.divider);
            responses = (TextView) itemView.findViewById(R.id.responses);
        }
    }
}
