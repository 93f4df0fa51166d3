package com.sap.opentennis.fans.polls;

import android.content.Context;
import android.content.Intent;

import com.sap.opentennis.data.fanzone.poll.Question;

import java.util.ArrayList;

/**
 * Phone variant of the poll question screen, opened full screen; the tablet variant gets the same
 * extras.
 */
public class PollsQuestionActivity extends BasePollsQuestionActivity {

    /**
     * Builds the phone variant of the question screen; callers normally go through
     * PollsQuestionActivityFactory.
     */
    static Intent getCallingIntent(Context context, Question question, ArrayList<Question> furtherQuestions) {
        // Callers normally go through the factory so the device type picks the variant.
        Intent intent = new Intent(context, PollsQuestionActivity.class);
        setCallingIntent(intent, question, furtherQuestions);
        return intent;
    }
}
