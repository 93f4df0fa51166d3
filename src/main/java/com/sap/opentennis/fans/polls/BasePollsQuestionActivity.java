/*
 * Callers create an intent for a concrete subclass and fill it through setCallingIntent with the
 * question and the remaining questions as parcelables. On first creation onCreate reads both back
 * and builds PollsQuestionFragment from the question's text, options, id and answered flag, plus
 * the further questions. The up arrow runs onBackPressed. The class is package-private and
 * abstract, so only subclasses in this package are started.
 */
package com.sap.opentennis.fans.polls;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;
import com.sap.opentennis.data.fanzone.poll.Question;

import java.util.ArrayList;

/**
 * Shared screen for one poll question; the phone and tablet subclasses differ only in how they are
 * presented.
 */
abstract class BasePollsQuestionActivity extends CoreActivity {

    private static final String TAG = BasePollsQuestionActivity.class.getSimpleName();
    private static final String BUNDLE_KEY_QUESTION = TAG + ".BUNDLE_KEY_QUESTION";
    private static final String BUNDLE_KEY_FURTHER_QUESTIONS = TAG + ".BUNDLE_KEY_FURTHER_QUESTIONS";

    /**
     * The caller supplies the intent, so it can target any subclass while the extra keys stay
     * private here. The question must be non-null, because onCreate reads its fields.
     */
    static void setCallingIntent(Intent callingIntent, Question question, ArrayList<Question> furtherQuestions) {
        callingIntent.putExtra(BUNDLE_KEY_QUESTION, question);
        callingIntent.putParcelableArrayListExtra(BUNDLE_KEY_FURTHER_QUESTIONS, furtherQuestions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        // On recreation the fragment manager restores the fragment with its own saved state.
        if (savedInstanceState == null) {
            // Requires an intent prepared by setCallingIntent: a missing extras bundle or question
            // throws a NullPointerException here.
            Bundle bundle = getIntent().getExtras();
            Question question = bundle.getParcelable(BUNDLE_KEY_QUESTION);
            // Passed on as read; it is null when the caller stored no list.
            ArrayList<Question> furtherQuestions = bundle.getParcelableArrayList(BUNDLE_KEY_FURTHER_QUESTIONS);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, PollsQuestionFragment.newInstance(question.getText(), question.getOptions(),
                            question.getQuestionId(), question.isAnswered(), furtherQuestions))
                    .commit();
        }
    }

    /**
     * Home goes through onBackPressed and is reported handled; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
