/*
 * Holds the question text shown as the header of a poll question; getData returns the same string
 * that was given to the constructor.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;

/**
 * DataHolder for the header of a poll question
 */
public class PollQuestionHeaderDataHolder implements DataHolder<String> {
    private final String question;

    public PollQuestionHeaderDataHolder(final String question) {
        this.question = question;
    }

    @Override
    public String getData() {
        return question;
    }
}
