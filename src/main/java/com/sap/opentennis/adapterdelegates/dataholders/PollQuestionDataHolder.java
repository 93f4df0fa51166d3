/*
 * Wraps one poll question with display options: which header to draw above it, whether to show the
 * response count, and a list of further questions.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import android.support.annotation.IntDef;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.data.fanzone.poll.Question;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class PollQuestionDataHolder implements DataHolder<Question> {

    private final Question model;
    public final boolean showResponseCount;
    @HeaderType
    public final int headerType;
    /**
     * Stored as passed, so later changes to the caller's list show up here.
     */
    public final ArrayList<Question> furtherQuestions;

    public PollQuestionDataHolder(final Question model, @HeaderType final int headerType, final boolean showResponseCount,
                                  final ArrayList<Question> furtherQuestions) {

        this.model = model;
        this.showResponseCount = showResponseCount;
        this.headerType = headerType;
        this.furtherQuestions = furtherQuestions;
    }

    @Override
    public Question getData() {
        return model;
    }

    /**
     * Restricts headerType to NONE, POLLS or FURTHER_QUESTIONS at source level only; lint checks
     * it, but at runtime the value is a plain int.
     */
    @IntDef({NONE, POLLS, FURTHER_QUESTIONS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HeaderType {}
    public static final int NONE = 0;
    public static final int POLLS = 1;
    public static final int FURTHER_QUESTIONS = 2;
}
