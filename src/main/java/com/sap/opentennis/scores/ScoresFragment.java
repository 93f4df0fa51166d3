/*
 * Shows one tournament day's matches for one category in a grid. onStart restarts two loaders:
 * pulse match ids under id selectedDay + 20 and the day's matches under id selectedDay + 22.
 * onLoadFinished tells the results apart by loader id. Matches of the fragment's category become
 * MatchScoreDataHolder rows placed before the trailing footer holder, and each row then gets its
 * own stats loader, whose id is kept in scoringLoadersTable. The pulse ids and the match list can
 * arrive in either order, so setupVirtualReplay runs after each one and links pulse ids to rows
 * once both are present.
 */
package com.sap.opentennis.scores;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.CoreApplication;
import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.FooterLogosDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.MatchScoreDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.ProgressSpinnerDataHolder;
import com.sap.opentennis.data.PulseMatch;
import com.sap.opentennis.data.score.MatchStats;
import com.sap.opentennis.data.score.ScoreMatchData;
import com.sap.opentennis.loader.FetchCompletedMatchLoader;
import com.sap.opentennis.loader.FetchPulseMatchIdLoader;
import com.sap.opentennis.loader.MatchStatsLoader;
import com.sap.opentennis.util.NetWorkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoresFragment extends Fragment implements LoaderManager.LoaderCallbacks<Object> {

    /**
     * These keys are used both for the newInstance arguments and for saved state, so
     * restoreInstance can read either bundle.
     */
    private static final String KEY_DAY = "key_day";
    private static final String KEY_CATEGORY = "key_category";
    private static final String TAG = ScoresFragment.class.getSimpleName();
    private RecyclerView mLiveMatchRecyclerView;
    private TextView noMatchesToDisplay;
    private int selectedDay;
    private String category;

    /**
     * Shared with the adapter and kept across view recreation, because it is a field of the
     * fragment rather than of the view.
     */
    private final List<DataHolder> dataHolders = new ArrayList<>();
    /**
     * Holds only the matches of this fragment's category from the latest day load;
     * setupVirtualReplay searches it.
     */
    private final List<ScoreMatchData> scoreDataList = new ArrayList<>();
    /**
     * Maps a match id to a pulse match id, only for pulse entries where isHe() is true; it is
     * rebuilt on each setupVirtualReplay call.
     */
    private HashMap<String, String> virtualReplayMatches = new HashMap<>();
    private ScoresAdapter adapter;
    /**
     * Counter for the stats loader ids, so ids run 20001, 20002 and so on, one for each new match
     * id.
     */
    private int scoringLoadersIndex;
    /**
     * Maps a match id to its stats loader id, so a refresh restarts that match's existing loader
     * instead of adding a new one.
     */
    private final HashMap<String, Integer> scoringLoadersTable = new HashMap<>();
    /**
     * Stays null until the pulse loader returns non-null data; setupVirtualReplay does nothing
     * while it is null.
     */
    private ArrayList<PulseMatch> pulseMatchArrayList;

    public static ScoresFragment newInstance(int day, String drawType) {
        ScoresFragment frag = new ScoresFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_DAY, day);
        bundle.putString(KEY_CATEGORY, drawType);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the page reloads both the pulse ids and the
        // matches.
        refreshListData();
    }

    private void restoreInstance(final Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey(KEY_DAY)) {
                selectedDay = bundle.getInt(KEY_DAY);
            }
            if (bundle.containsKey(KEY_CATEGORY)) {
                category = bundle.getString(KEY_CATEGORY);
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_DAY, selectedDay);
        outState.putString(KEY_CATEGORY, category);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the creation arguments; both carry the same keys.
        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_scores, container, false);
        mLiveMatchRecyclerView = (RecyclerView) v.findViewById(R.id.recycler_in_progress);
        noMatchesToDisplay = (TextView) v.findViewById(R.id.noMatchesForInprogressText);
        adapter = new ScoresAdapter(getContext(), dataHolders);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(),
                getResources().getInteger(R.integer.live_match_columns));
        if (CoreApplication.getInstance().isTablet()) {
            // On tablets the footer holder takes two spans and every other item takes one.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(final int position) {
                    return adapter.getItems().get(position) instanceof FooterLogosDataHolder ? 2 : 1;
                }
            });
        }
        mLiveMatchRecyclerView.setLayoutManager(layoutManager);
        mLiveMatchRecyclerView.setAdapter(adapter);

        // The list survives destruction of the view, so the default holders are added only the
        // first time; the footer they add must stay last for onLiveMatchLoaded.
        if (dataHolders.size() == 0) {
            addDefaultDataHolders();
        }
        return v;
    }

    /**
     * After each pulse entry whose WTA id equals a listed match id and whose isHe() is true has
     * been mapped, every match row receives its pulse id, or null, and is redrawn. If several
     * pulse entries fit one match, the last one wins.
     */
    private void setupVirtualReplay() {
        if (pulseMatchArrayList != null) {
            // A fresh map means matches that have dropped out of the list keep no old pulse ids.
            virtualReplayMatches = new HashMap<>();
            for (final ScoreMatchData matches : scoreDataList) {
                for (final PulseMatch pulseMatch : pulseMatchArrayList) {
                    if (pulseMatch.getWta_id().equals(matches.matchId) && pulseMatch.isHe()) {
                        virtualReplayMatches.put(matches.matchId, pulseMatch.getPulseMatchId());
                    }
                }
            }

            for (int i = 0; i < dataHolders.size(); i++) {
                if (dataHolders.get(i) instanceof MatchScoreDataHolder) {
                    final MatchScoreDataHolder matchScoreDataHolder = (MatchScoreDataHolder) dataHolders.get(i);
                    // A match with no entry gets null, which clears any pulse id it had before.
                    matchScoreDataHolder.pulseMatchId = virtualReplayMatches.get(matchScoreDataHolder.getData().matchId);
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * The first new match gets id 20001 and the second 20002, while a later refresh of the first
     * match reuses 20001. The large base keeps these ids apart from the day loader ids selectedDay
     * + 20 and + 22.
     */
    private void loadStatsForMatch(final String matchId) {
        final int loaderId;
        if (scoringLoadersTable.containsKey(matchId)) {
            loaderId = scoringLoadersTable.get(matchId);
        } else {
            loaderId = ++scoringLoadersIndex + 20000;
            scoringLoadersTable.put(matchId, loaderId);
        }
        startLoaderForMatchScoring(matchId, loaderId);
    }

    private void startLoaderForMatchScoring(final String matchId, final int loaderId) {
        final Bundle bundle = new Bundle();
        bundle.putString("key_match_id", matchId);
        bundle.putBoolean("key_silent", true);
        // restartLoader replaces any loader already running under this id; forceLoad starts the
        // work, because an AsyncTaskLoader does not load on its own when started. The bundle
        // reaches MatchStatsLoader as args in onCreateLoader.
        getLoaderManager().restartLoader(loaderId, bundle, this).forceLoad();
    }

    @Nullable
    private String isMatchScoringLoader(final int loaderId) {
        for (final Map.Entry<String, Integer> pair : scoringLoadersTable.entrySet()) {
            if (pair.getValue().equals(loaderId)) {
                return pair.getKey();
            }
        }
        return null;
    }

    /**
     * starts the Loaders for fetching the pulse match ids and the day's matches
     */
    private void refreshListData() {
        if (!isDetached()) {
            // Without a network connection only a toast is shown, and the rows already displayed
            // stay as they are.
            if (!NetWorkInfo.isConnected()) {
                Toast.makeText(getActivity(), R.string.msg_network_error, Toast.LENGTH_LONG).show();
            } else {
                // Both loaders run at the same time and may finish in either order.
                getLoaderManager().restartLoader(selectedDay + 20, null, this).forceLoad();
                loadLiveMatches();
            }
        }
    }

    private void onLiveMatchLoaded(final List<ScoreMatchData> data) {
        // Null data leaves the list untouched.
        if (!isDetached() && data != null) {
            scoreDataList.clear();
            for (final ScoreMatchData match : data) {
                // A null category keeps no matches, which leads to the no-data view.
                if (category != null && category.equals(match.category)) {
                    scoreDataList.add(match);
                }
            }
            if (scoreDataList.size() > 0) {
                // Remembers each match's expanded-stats flag so the rebuilt rows keep it.
                final Map<String, Boolean> isShowingStats = new HashMap<>();
                // Removes everything except the last holder, the footer. For example, [spinner, A,
                // B, footer] loses the spinner, A and B, with the flags of A and B saved, and
                // becomes [footer].
                while (dataHolders.size() > 1) {
                    if (dataHolders.get(0) instanceof MatchScoreDataHolder) {
                        final MatchScoreDataHolder dataHolder = (MatchScoreDataHolder) dataHolders.get(0);
                        isShowingStats.put(dataHolder.getData().matchId, dataHolder.isShowingStats);
                    }
                    dataHolders.remove(0);
                }

                for (final ScoreMatchData matchData : scoreDataList) {
                    // Inserting at size - 1 keeps the footer last while the matches are added in
                    // scoreDataList order.
                    dataHolders.add(dataHolders.size() - 1,
                            new MatchScoreDataHolder(
                                    isShowingStats.containsKey(matchData.matchId) ?
                                            isShowingStats.get(matchData.matchId) : false,
                                    matchData,
                                    virtualReplayMatches.get(matchData.matchId)));
                    // The stats arrive later and are applied through updateMatchStats.
                    loadStatsForMatch(matchData.matchId);
                }

                adapter.notifyDataSetChanged();
                mLiveMatchRecyclerView.setVisibility(View.VISIBLE);
                noMatchesToDisplay.setVisibility(View.GONE);
            } else {
                // The existing rows stay in the list; only the recycler is hidden.
                showNoData();
            }
        }
    }

    private void loadLiveMatches() {
        getLoaderManager().restartLoader(selectedDay + 22, null, this).forceLoad();
    }

    @Override
    public Loader<Object> onCreateLoader(final int id, final Bundle args) {
        AsyncTaskLoader loader = null;
        if (id == selectedDay + 20) {
            loader = new FetchPulseMatchIdLoader(getActivity());
        } else if (id == selectedDay + 22) {
            Log.i(TAG, "loading matches for day " + selectedDay);
            ((CoreActivity) getActivity()).showProgressBar();
            loader = new FetchCompletedMatchLoader(getActivity(), selectedDay, category);
        } else if (isMatchScoringLoader(id) != null) {
            loader = new MatchStatsLoader(getActivity(), args);
        }
        return loader;
    }

    @Override
    public void onLoadFinished(final Loader<Object> loader, final Object data) {
        if (loader.getId() == selectedDay + 20) {
            if (data != null) {
                // The result is taken as a list of PulseMatch from FetchPulseMatchIdLoader.
                pulseMatchArrayList = (ArrayList<PulseMatch>) data;
                setupVirtualReplay();
            }
        } else if (loader.getId() == selectedDay + 22) {
            if (data != null && data instanceof ArrayList<?>) {
                final List<ScoreMatchData> liveMatches = (List<ScoreMatchData>) data;
                onLiveMatchLoaded(liveMatches);
                // Runs after the rows are rebuilt, so the new rows get pulse ids if the pulse data
                // arrived first.
                setupVirtualReplay();
            } else {
                // Null or non-list data shows the empty-state text.
                showNoData();
            }
            // The activity can be null here, so the check comes before the cast.
            if (getActivity() != null) {
                ((CoreActivity) getActivity()).hideProgressBar();
            }
        } else {
            final String matchId = isMatchScoringLoader(loader.getId());
            if (matchId != null) {
                // A null or wrongly typed result clears that match's stats.
                if (data != null && data instanceof MatchStats) {
                    updateMatchStats(matchId, (MatchStats) data);
                } else {
                    updateMatchStats(matchId, null);
                }
            }
        }
    }

    /**
     * Only the first row with the given match id is updated. If the match is no longer listed, the
     * stats are dropped.
     */
    private void updateMatchStats(@NonNull final String matchId, @Nullable final MatchStats matchStats) {
        for (int i = 0; i < dataHolders.size(); i++) {
            if (dataHolders.get(i) instanceof MatchScoreDataHolder) {
                final MatchScoreDataHolder matchScoreDataHolder = (MatchScoreDataHolder) dataHolders.get(i);
                if (matchId.equals(matchScoreDataHolder.getData().matchId)) {
                    matchScoreDataHolder.matchStats = matchStats;
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    private void showNoData() {
        mLiveMatchRecyclerView.setVisibility(View.GONE);
        noMatchesToDisplay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoaderReset(final Loader<Object> loader) {
    }

    /**
     * Spinner first and footer last; onLiveMatchLoaded removes the spinner on the first non-empty
     * load.
     */
    private void addDefaultDataHolders() {
        dataHolders.add(new ProgressSpinnerDataHolder());
        dataHolders.add(new FooterLogosDataHolder());
    }
}
