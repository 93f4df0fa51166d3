/*
 * Tablet screen for a poll question that reuses the shared polls question activity and shows
 * itself at dialog size.
 */
package com.sap.opentennis.fans.polls;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sap.opentennis.data.fanzone.poll.Question;
import com.sap.opentennis.util.UiUtils;

import java.util.ArrayList;

public class PollsQuestionTabletActivity extends BasePollsQuestionActivity {

    static Intent getCallingIntent(Context context, Question question, ArrayList<Question> furtherQuestions) {
        Intent intent = new Intent(context, PollsQuestionTabletActivity.class);
        setCallingIntent(intent, question, furtherQuestions);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate so the window already exists when its size is set to 500.
        UiUtils.setActivityDialogSize(this, 500);
    }
}
