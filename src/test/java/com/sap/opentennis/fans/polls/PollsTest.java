/*
 * Starts the polls list and question screens through the open and content helpers from
 * NewsAndWhoToFollowTest and reads their rows with FansFeedTest's helpers. One test checks the
 * list layout and that a card opens its question. The other votes on a question and checks that
 * every option shows its percentage. It also checks that the vote is saved in the polls shared
 * preferences under the question id, and that the list and a reopened question both show it as
 * answered.
 */
package com.sap.opentennis.fans.polls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.dataholders.FooterLogosDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.PollQuestionAnswerDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.PollQuestionDataHolder;
import com.sap.opentennis.data.fanzone.poll.Question;
import com.sap.opentennis.testing.TestSupport;
import com.sap.opentennis.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.sap.opentennis.fans.FansFeedTest.rowView;
import static com.sap.opentennis.fans.FansFeedTest.rows;
import static com.sap.opentennis.fans.FansFeedTest.rowsOf;
import static com.sap.opentennis.fans.NewsAndWhoToFollowTest.content;
import static com.sap.opentennis.fans.NewsAndWhoToFollowTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Polls (402): the question list on the stand-in's polls, voting on a question, and the answered
 * state seen again by the list and the question screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PollsTest {

    /**
     * The application context, used both to build intents and to read the polls preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, ahead of opening a polls screen.
        TestSupport.startFeeds();
    }

    @Test
    public void pollsListShowsEachQuestionWithItsResponsesAndOpensIt() throws Exception {
        Activity activity = open(PollsListActivity.getCallingIntent(context));
        Fragment list = content(activity);

        List<PollQuestionDataHolder> questions = rowsOf(list, PollQuestionDataHolder.class);
        // The three questions take positions 0 to 2, with the footer right after them at 3. Only
        // the first card carries the POLLS header, and its furtherQuestions hold all three
        // questions.
        assertEquals(3, questions.size());
        assertTrue(rows(list).get(3) instanceof FooterLogosDataHolder);
        assertEquals(PollQuestionDataHolder.POLLS, questions.get(0).headerType);
        assertEquals(PollQuestionDataHolder.NONE, questions.get(1).headerType);
        assertEquals(3, questions.get(0).furtherQuestions.size());

        View first = rowView(list, 0);
        // The first card's response text begins with its count, 800.
        assertTrue(((TextView) first.findViewById(R.id.responses)).getText().toString().startsWith("800"));
        first.findViewById(R.id.card_view).performClick();
        Intent question = shadowOf(activity).getNextStartedActivity();
        assertEquals(PollsQuestionActivity.class.getName(), question.getComponent().getClassName());
    }

    @Test
    public void votingShowsEveryPercentageAndTheAnswerStaysAnsweredOnBothScreens() throws Exception {
        // The controller is kept so the list screen can be paused and resumed later, as if
        // returning from the question screen.
        ActivityController<PollsListActivity> listScreen = Robolectric.buildActivity(PollsListActivity.class,
                PollsListActivity.getCallingIntent(context)).setup();
        TestSupport.settle();
        Fragment list = content(listScreen.get());
        // The second question is used because it starts unanswered.
        PollQuestionDataHolder card = rowsOf(list, PollQuestionDataHolder.class).get(1);
        Question question = card.getData();
        assertFalse(question.isAnswered());

        Fragment poll = content(open(PollsQuestionActivityFactory.getCallingIntent(context, question, card.furtherQuestions)));
        List<PollQuestionAnswerDataHolder> answers = rowsOf(poll, PollQuestionAnswerDataHolder.class);
        assertEquals(3, answers.size());
        // Answer rows start at position 1, so position 2 is the second answer. Its percentage is
        // INVISIBLE before a vote.
        View answer = rowView(poll, 2);
        assertEquals(View.INVISIBLE, answer.findViewById(R.id.percentage).getVisibility());
        answer.findViewById(R.id.card_view).performClick();
        TestSupport.settle();

        // A single vote marks every answer row answered and shows each option's percentage text in
        // option order.
        for (int i = 0; i < answers.size(); i++) {
            assertTrue(answers.get(i).isAnswered);
            TextView percentage = (TextView) rowView(poll, 1 + i).findViewById(R.id.percentage);
            assertEquals(View.VISIBLE, percentage.getVisibility());
            assertEquals(question.getOptions().get(i).getPercentage(), percentage.getText().toString());
        }
        // The vote is stored under the question id as a string in SHARED_PREFERENCES_POLLS, opened
        // in mode 0 (private).
        assertTrue(context.getSharedPreferences(Constants.SHARED_PREFERENCES_POLLS, 0)
                .getBoolean(Long.toString(question.getQuestionId()), false));

        // back on the list, and on the question opened from it again
        listScreen.pause().stop().restart().start().resume();
        // Settles after resume so the list's reload completes; the same list fragment is then read
        // again.
        TestSupport.settle();
        PollQuestionDataHolder again = rowsOf(list, PollQuestionDataHolder.class).get(1);
        assertTrue(again.getData().isAnswered());
        // The question is reopened with the reloaded data, which every answer row must show as
        // answered.
        Fragment reopened = content(open(PollsQuestionActivityFactory.getCallingIntent(context, again.getData(), again.furtherQuestions)));
        for (PollQuestionAnswerDataHolder row : rowsOf(reopened, PollQuestionAnswerDataHolder.class)) {
            assertTrue(row.isAnswered);
        }
    }
}
