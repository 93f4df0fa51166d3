/*
 * Loads the poll questions as a JSON array and keeps them across recreation through instance
 * state. Rows start as a spinner plus the footer. showQuestions replaces everything before the
 * footer with one card per question, and an empty or failed load turns the spinner into a no-data
 * message. The answered flags are read again from the polls preferences each time the cards are
 * built, and onStart rebuilds the cards whenever questions are already held.
 */
package com.sap.opentennis.fans.polls;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.FooterLogosDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.MessageDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.PollQuestionDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.ProgressSpinnerDataHolder;
import com.sap.opentennis.data.fanzone.poll.Question;
import com.sap.opentennis.loader.GenericJsonLoader;
import com.sap.opentennis.util.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The poll questions (loader 38), each with its response count; the first card carries the polls
 * header. Questions answered on this device, as recorded in the polls preferences, show a tick.
 */
public class PollsListFragment extends Fragment implements LoaderManager.LoaderCallbacks {

    private static final String TAG = PollsListFragment.class.getSimpleName();
    private static final String BUNDLE_KEY_QUESTIONS = TAG + ".BUNDLE_KEY_QUESTIONS";

    private PollsQuestionAdapter adapter;
    /**
     * Null means nothing has loaded yet. The whole list is also handed to every card.
     */
    private ArrayList<Question> questions;
    private final List<DataHolder> dataHolders = new ArrayList<>();

    public static Fragment newInstance() {
        return new PollsListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            questions = savedInstanceState.getParcelableArrayList(BUNDLE_KEY_QUESTIONS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PollsQuestionAdapter(getContext(), dataHolders);
        recyclerView.setAdapter(adapter);

        // dataHolders outlives the view, so it is reset to spinner plus footer; onStart then
        // reloads or redraws the questions.
        dataHolders.clear();
        dataHolders.add(new ProgressSpinnerDataHolder());
        dataHolders.add(new FooterLogosDataHolder());

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Once questions are held, including after restoring from saved state, no feed request is
        // made.
        if (questions == null) {
            getLoaderManager().restartLoader(38, new Bundle(), this).forceLoad();
        } else {
            // Coming back from a question screen: its vote may have changed the answered flags.
            showQuestions();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(BUNDLE_KEY_QUESTIONS, questions);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The id is not checked because this fragment starts only loader 38. The anonymous
        // TypeToken subclass captures the generic ArrayList<Question> type so Gson can build a
        // typed list.
        return new GenericJsonLoader(getActivity(), getString(R.string.feed_url_fan_zone_polls),
                new TypeToken<ArrayList<Question>>() {
                }.getType());
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // An empty list is treated like a failed load.
        if (data instanceof ArrayList && ((ArrayList) data).size() > 0) {
            questions = (ArrayList<Question>) data;
            showQuestions();
        } else if (dataHolders.get(0) instanceof ProgressSpinnerDataHolder) {
            dataHolders.set(0, new MessageDataHolder(getString(R.string.app_no_data_message)));
            adapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * Replaces every row but the footer with one card per question.
     */
    private void showQuestions() {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = getContext().getSharedPreferences(Constants.SHARED_PREFERENCES_POLLS, 0);
        // Removes from the front until only the last row, the footer, remains. For example spinner
        // plus footer becomes footer alone.
        while (dataHolders.size() > 1) {
            dataHolders.remove(0);
        }
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);
            // The preference key is the question id as a decimal string; a question never voted on
            // defaults to false.
            question.setAnswered(prefs.getBoolean(Long.toString(question.getQuestionId()), false));
            // Inserting at i keeps the questions in order ahead of the footer. For example three
            // questions give cards 0 to 2 and the footer at 3, with only card 0 carrying the POLLS
            // header.
            dataHolders.add(i, new PollQuestionDataHolder(question,
                    i == 0 ? PollQuestionDataHolder.POLLS : PollQuestionDataHolder.NONE, true, questions));
        }
        adapter.notifyDataSetChanged();
    }
}
