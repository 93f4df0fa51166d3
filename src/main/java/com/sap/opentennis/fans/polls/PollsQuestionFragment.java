/*
 * Shows one poll question as a list: a header with the question text, one row per answer option,
 * then (only when the question was already answered) rows for other open questions, and a logo
 * footer. The question data arrives through the arguments bundle from newInstance and is kept
 * across recreation through onSaveInstanceState. The adapter and addDefaultDataHolders share the
 * same dataHolders list, so rows added after the adapter is created still show. Picking an answer
 * marks every answer row as answered, sends the choice to the server in the background, and
 * afterwards records the question as answered in shared preferences.
 */
package com.sap.opentennis.fans.polls;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.FooterLogosDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.PollQuestionAnswerDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.PollQuestionDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.PollQuestionHeaderDataHolder;
import com.sap.opentennis.connection.ConnectionManager;
import com.sap.opentennis.data.fanzone.poll.Question;
import com.sap.opentennis.data.fanzone.poll.QuestionOption;
import com.sap.opentennis.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class PollsQuestionFragment extends Fragment {
    private static final String TAG = PollsQuestionFragment.class.getSimpleName();
    private static final String BUNDLE_KEY_ANSWERS = TAG + ".BUNDLE_KEY_ANSWERS";
    private static final String BUNDLE_KEY_TEXT = TAG + ".BUNDLE_KEY_TEXT";
    private static final String BUNDLE_KEY_ID = TAG + ".BUNDLE_KEY_ID";
    private static final String BUNDLE_IS_ANSWERED = TAG + ".BUNDLE_IS_ANSWERED";
    private static final String BUNDLE_QUESTIONS = TAG + ".BUNDLE_QUESTIONS";
    private String text;
    private ArrayList<QuestionOption> answers;
    private long questionID;
    private boolean isAnswered;
    private ArrayList<Question> furtherQuestions;
    private PollsQuestionAdapter adapter;
    /**
     * Backing list handed to the adapter by reference; rows are appended in display order: header,
     * answer rows, further questions, footer.
     */
    private final List<DataHolder> dataHolders = new ArrayList<>();

    /**
     * Packs everything into the arguments bundle rather than constructor fields, so the framework
     * can rebuild the fragment with the same data.
     */
    public static PollsQuestionFragment newInstance(String text, ArrayList<QuestionOption> answers, long questionID,
            boolean isAnswered, ArrayList<Question> questions) {

        Bundle b = new Bundle();
        b.putString(BUNDLE_KEY_TEXT, text);
        b.putLong(BUNDLE_KEY_ID, questionID);
        b.putParcelableArrayList(BUNDLE_KEY_ANSWERS, answers);
        b.putBoolean(BUNDLE_IS_ANSWERED, isAnswered);
        b.putParcelableArrayList(BUNDLE_QUESTIONS, questions);

        PollsQuestionFragment pollQuestionFragment = new PollsQuestionFragment();
        pollQuestionFragment.setArguments(b);
        return pollQuestionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the original arguments because isAnswered may have changed since
        // creation; both use the same keys.
        restoreInstance((savedInstanceState == null) ? getArguments() : savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        RecyclerView recycle = (RecyclerView) root.findViewById(R.id.recycler);
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before addDefaultDataHolders runs, because each answer listener
        // calls adapter.notifyDataSetChanged.
        adapter = new PollsQuestionAdapter(getContext(), dataHolders);
        recycle.setAdapter(adapter);
        addDefaultDataHolders();
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(BUNDLE_KEY_TEXT, text);
        outState.putLong(BUNDLE_KEY_ID, questionID);
        outState.putParcelableArrayList(BUNDLE_KEY_ANSWERS, answers);
        outState.putBoolean(BUNDLE_IS_ANSWERED, isAnswered);
        outState.putParcelableArrayList(BUNDLE_QUESTIONS, furtherQuestions);
    }

    /**
     * A null bundle leaves all fields at their defaults, so answers and furtherQuestions stay
     * null.
     */
    private void restoreInstance(Bundle args) {
        if (args != null) {
            text = args.getString(BUNDLE_KEY_TEXT);
            answers = args.getParcelableArrayList(BUNDLE_KEY_ANSWERS);
            questionID = args.getLong(BUNDLE_KEY_ID);
            isAnswered = args.getBoolean(BUNDLE_IS_ANSWERED);
            furtherQuestions = args.getParcelableArrayList(BUNDLE_QUESTIONS);
        }
    }

    /**
     * Reads answers and, when isAnswered is true, furtherQuestions without null checks, so both
     * lists must have been supplied through the bundle.
     */
    private void addDefaultDataHolders() {
        dataHolders.add(new PollQuestionHeaderDataHolder(text));

        for (int i = 0; i < answers.size(); ++i) {
            // Copied into a final local so the listener can report the zero-based index of the
            // tapped option.
            final int position = i;
            dataHolders.add(new PollQuestionAnswerDataHolder(answers.get(i), isAnswered,
                    new PollQuestionAnswerDataHolder.OnAnswerSelectedListener() {
                        @Override
                        public void onAnswerSelected() {
                            // Only the first selection is handled; later taps on any option do
                            // nothing, because the flag is shared by all rows.
                            if (!isAnswered) {
                                isAnswered = true;

                                for (DataHolder dataHolder : dataHolders) {
                                    if (dataHolder instanceof PollQuestionAnswerDataHolder) {
                                        ((PollQuestionAnswerDataHolder) dataHolder).isAnswered = isAnswered;
                                    }
                                }

                                // The answer URL is formatted from the question id and the option
                                // index, e.g. question 42, third option gives arguments 42 and 2.
                                final String url = getContext().getResources().getString(
                                        R.string.feed_url_fan_zone_poll_question_answer, questionID, position);
                                // The application context is taken here because the task may
                                // finish after the fragment is detached, when getContext() would
                                // return null.
                                final Context appContext = getContext().getApplicationContext();
                                new AsyncTask<String, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(String... params) {
                                        String url = params[0];
                                        ConnectionManager conn = ConnectionManager.getInstance(appContext);
                                        conn.getUrlContentAsString(url,
                                                ConnectionManager.cacheType.CACHE_TYPE_SKIP);
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void aVoid) {
                                        super.onPostExecute(aVoid);
                                        // Runs on the main thread after the request returns; the
                                        // result of getUrlContentAsString is ignored, so the flag
                                        // is stored whatever the server replied.
                                        SharedPreferences prefs = appContext
                                                .getSharedPreferences(Constants.SHARED_PREFERENCES_POLLS, 0);
                                        prefs.edit().putBoolean(Long.toString(questionID), true).apply();
                                    }
                                }.execute(url);

                                // Redraws all rows so each answer row picks up its updated
                                // isAnswered value.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }));
        }

        // Further questions are only listed when the holders are built with isAnswered already
        // true, such as after recreation with saved state.
        if (isAnswered) {
            for (int i = 0; i < furtherQuestions.size(); ++i) {
                Question q = furtherQuestions.get(i);
                // Skips this question and the ones already answered. i indexes the full list, so
                // if entry 0 is skipped, no row gets FURTHER_QUESTIONS.
                if (!q.isAnswered() && q.getQuestionId() != questionID) {
                    dataHolders.add(new PollQuestionDataHolder(q, (i == 0) ? PollQuestionDataHolder.FURTHER_QUESTIONS : PollQuestionDataHolder.NONE, true,
                            furtherQuestions));
                }
            }
        }

        dataHolders.add(new FooterLogosDataHolder());
    }
}
