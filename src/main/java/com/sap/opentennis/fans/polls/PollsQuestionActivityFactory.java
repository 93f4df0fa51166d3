/*
 * Chooses the tablet or phone question screen for a poll question by asking the application
 * whether it runs on a tablet, passing the question and its followers on unchanged.
 */
package com.sap.opentennis.fans.polls;

import android.content.Context;
import android.content.Intent;

import com.sap.opentennis.CoreApplication;
import com.sap.opentennis.data.fanzone.poll.Question;

import java.util.ArrayList;

public class PollsQuestionActivityFactory {

    public static Intent getCallingIntent(Context context, Question question, ArrayList<Question> furtherQuestions) {
        return CoreApplication.getInstance().isTablet()
                ? PollsQuestionTabletActivity.getCallingIntent(context, question, furtherQuestions)
                : PollsQuestionActivity.getCallingIntent(context, question, furtherQuestions);
    }
}
