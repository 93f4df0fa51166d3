/*
 * Wraps one answer option of a poll question, together with whether the question is already
 * answered and a listener for when an option is selected.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.data.fanzone.poll.QuestionOption;

/**
 * DataHolder for a part of a question, plus indicator if the user has answered the question already
 */
public class PollQuestionAnswerDataHolder implements DataHolder<QuestionOption> {
    private final QuestionOption model;

    public interface OnAnswerSelectedListener {
        void onAnswerSelected();
    }

    public final OnAnswerSelectedListener onAnswerSelectedListener;

    /**
     * Public and non-final, unlike the other fields, so its value can be changed after
     * construction.
     */
    public boolean isAnswered;

    public PollQuestionAnswerDataHolder(final QuestionOption model, boolean isAnswered, final OnAnswerSelectedListener onAnswerSelectedListener) {
        this.model = model;
        this.isAnswered = isAnswered;
        this.onAnswerSelectedListener = onAnswerSelectedListener;
    }

    @Override
    public QuestionOption getData() {
        return model;
    }
}
