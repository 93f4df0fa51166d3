/*
 * Shows the matches screen: fixed navigation rows plus live-match rows that refresh every minute
 * while the fragment is resumed. On phones everything sits in one list over a parallax background;
 * on tablets the live rows go to a second list on the right, and each update picks the list and
 * adapter with the same isTablet check. Three kinds of loader feed it: pulse match ids (id 20,
 * rerun on each start), in-progress matches (id 22) and one stats loader per live match (35 and
 * up). Their results meet in shared state (the live list, a stats cache and the replay map), which
 * new live rows are built from. Saved state keeps the background offset, pulse list, replay map
 * and live list across recreation.
 */
package com.sap.opentennis.matches;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sap.opentennis.CoreApplication;
import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.FooterLogosDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.LiveMatchDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.MatchesNavDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.TournamentSchedDataHolder;
import com.sap.opentennis.data.PulseMatch;
import com.sap.opentennis.data.score.MatchStats;
import com.sap.opentennis.data.score.ScoreMatchData;
import com.sap.opentennis.loader.FetchPulseMatchIdLoader;
import com.sap.opentennis.loader.InProgressMatchesLoader;
import com.sap.opentennis.loader.MatchStatsLoader;
import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loader results arrive as Object, so each case in onLoadFinished casts the data according to the
 * loader id.
 */
public class MatchesFragment extends Fragment implements LoaderManager.LoaderCallbacks<Object> {

    private static final String TAG = MatchesFragment.class.getSimpleName();
    private static final String KEY_BACKGROUND_OFFSET = TAG + ".KEY_BACKGROUND_OFFSET";
    private static final String KEY_VIRTUAL_REPLAY_MATCHES = TAG + ".KEY_VIRTUAL_REPLAY_MATCHES";
    private static final String KEY_PULSE_MATCH_LIST = TAG + ".KEY_PULSE_MATCH_LIST";
    private static final String KEY_LIVE_MATCHES = TAG + ".KEY_LIVE_MATCHES";

    /**
     * Rows of the main list. They are kept across view recreation, so the default rows are added
     * only while the list is empty.
     */
    private final List<DataHolder> dataHolders = new ArrayList<>();
    /**
     * Live-match rows on tablets; on phones it stays empty.
     */
    private final List<DataHolder> rightDataHolders = new ArrayList<>();
    private MatchesAdapter adapter;
    private MatchesAdapter rightAdapter;
    private View background;
    /**
     * Background Y offset, read from saved state and applied when the view is built.
     */
    private float backgroundOffset;
    private NavigationCallback navigationCallback;

    /**
     * Maps a live match id to its pulse match id, for matches whose pulse entry passes isHe. New
     * live rows read it when they are built.
     */
    private HashMap<String, String> virtualReplayMatches = new HashMap<>();
    private ArrayList<PulseMatch> pulseMatchArrayList;
    /**
     * Live matches from the last in-progress load, in display order; each match's index sets its
     * stats loader id.
     */
    private ArrayList<ScoreMatchData> liveMatches = new ArrayList<>();
    /**
     * Newest stats per match id, so rebuilt live rows start with the stats already fetched.
     */
    private final HashMap<String, MatchStats> matchStats = new HashMap<>();

    /**
     * Drives the one-minute live poll; its callbacks are cleared in onPause.
     */
    private Handler handlerLiveMatches;

    public static Fragment newInstance() {
        return new MatchesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance sets no arguments, so a first creation passes null and restoreInstance keeps
        // the field defaults.
        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matches, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        adapter = new MatchesAdapter(getContext(), dataHolders);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Phones get the parallax background with its saved offset restored. Tablets instead wire
        // the right-hand list that will hold the live rows.
        if (!CoreApplication.getInstance().isTablet()) {
            background = view.findViewById(R.id.background);
            background.setVisibility(View.VISIBLE);
            background.setY(backgroundOffset);
            recyclerView.setOnScrollListener(new UiUtils.BackgroundParallaxScroll(background));
        } else {
            RecyclerView rightRecyclerView = (RecyclerView) view.findViewById(R.id.right_recycler);
            rightAdapter = new MatchesAdapter(getContext(), rightDataHolders);
            rightRecyclerView.setAdapter(rightAdapter);
            rightRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        // The default rows are added once; a recreated view reuses the rows already held.
        if (dataHolders.size() == 0) {
            addDefaultDataHolders();
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Fails at once if the host cannot take navigation, since every live row is given this
            // callback.
            navigationCallback = (NavigationCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement NavigationCallback");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Polling starts here and stops in onPause, so it runs only while the fragment is resumed.
        startLiveMatchesRunnable();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handlerLiveMatches != null) {
            handlerLiveMatches.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Pulse ids are fetched again on each start. restartLoader drops any earlier result for id
        // 20, and forceLoad starts the load at once.
        getLoaderManager().restartLoader(20, null, this).forceLoad();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host that is going away.
        navigationCallback = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // background is set only on phones, so tablets save no offset.
        if (background != null) {
            outState.putFloat(KEY_BACKGROUND_OFFSET, background.getY());
        }
        outState.putParcelableArrayList(KEY_PULSE_MATCH_LIST, pulseMatchArrayList);
        outState.putSerializable(KEY_VIRTUAL_REPLAY_MATCHES, virtualReplayMatches);
        outState.putParcelableArrayList(KEY_LIVE_MATCHES, liveMatches);

    }

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        // Ids 20, 22 and 35 up must match the ids used in onStart, fetchLiveMatch and
        // fetchLiveMatchStats; other ids return null.
        AsyncTaskLoader loader = null;

        switch (id) {
            case 20:
                loader = new FetchPulseMatchIdLoader(getActivity());
                break;
            case 22:
                loader = new InProgressMatchesLoader(getActivity(), getString(R.string.feed_url_in_progress_matches,
                        getString(R.string.url_parameter)));
                break;
            default:
                // One stats loader per live match, from id 35 up.
                if (id >= 35) {
                    loader = new MatchStatsLoader(getActivity(), args);
                }
                break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
        switch (loader.getId()) {
            case 20:
                if (data != null) {
                    pulseMatchArrayList = (ArrayList<PulseMatch>) data;
                    setupVirtualReplay();
                }
                break;

            case 22:
                // A null or non-list result becomes an empty list, which removes every live row.
                List<ScoreMatchData> liveMatches = new ArrayList<>();
                if (data != null && data instanceof ArrayList) {
                    liveMatches.addAll((List<ScoreMatchData>) data);
                }

                updateLiveMatches(liveMatches);
                // Either loader may finish first, so the replay ids are matched again here.
                setupVirtualReplay();
                break;
            default:
                // The matchId held by the loader tells which row these stats belong to.
                if (loader.getId() >= 35 && data != null && data instanceof MatchStats) {
                    updateLiveMatchStats(((MatchStatsLoader) loader).matchId, (MatchStats) data);
                }
                break;
        }

    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {
        // Do nothing
    }

    private void restoreInstance(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey(KEY_BACKGROUND_OFFSET)) {
                backgroundOffset = bundle.getFloat(KEY_BACKGROUND_OFFSET);
            }

            if (bundle.containsKey(KEY_VIRTUAL_REPLAY_MATCHES)) {
                virtualReplayMatches = (HashMap<String, String>) bundle.getSerializable(KEY_VIRTUAL_REPLAY_MATCHES);
            }
            if (bundle.containsKey(KEY_PULSE_MATCH_LIST)) {
                pulseMatchArrayList = bundle.getParcelableArrayList(KEY_PULSE_MATCH_LIST);
            }
            if (bundle.containsKey(KEY_LIVE_MATCHES)) {
                liveMatches = bundle.getParcelableArrayList(KEY_LIVE_MATCHES);
            }
        }
    }

    private void setupVirtualReplay() {
        // Without pulse ids nothing changes, and the existing map is kept.
        if (pulseMatchArrayList != null) {
            // The map is rebuilt from scratch, so only matches that are currently live rows and
            // have a matching pulse entry keep an entry.
            virtualReplayMatches = new HashMap<>();
            // On tablets the live rows sit in rightDataHolders.
            List<DataHolder> currentDataHolders = CoreApplication.getInstance().isTablet() ? rightDataHolders : dataHolders;
            for (int position = 0; position < currentDataHolders.size(); position++) {
                if (currentDataHolders.get(position) instanceof LiveMatchDataHolder) {
                    LiveMatchDataHolder matchScoreDataHolder = (LiveMatchDataHolder) currentDataHolders.get(position);
                    for (PulseMatch pulseMatch : pulseMatchArrayList) {
                        // A row matches when its match id equals the pulse entry's wta id and isHe
                        // is true. The row then gets the pulse id and is redrawn in place.
                        if (pulseMatch.getWta_id().equals(matchScoreDataHolder.getData().matchId)) {
                            if (pulseMatch.isHe()) {
                                virtualReplayMatches.put(matchScoreDataHolder.getData().matchId, pulseMatch.getPulseMatchId());
                                matchScoreDataHolder.pulseMatchId = pulseMatch.getPulseMatchId();
                                (CoreApplication.getInstance().isTablet() ? rightAdapter : adapter).notifyItemChanged(position);
                            }
                        }
                    }
                }
            }
        }
    }

    private void startLiveMatchesRunnable() {
        // The old handler's callbacks are cleared first, so repeated onResume calls still leave a
        // single polling chain.
        if (handlerLiveMatches != null) {
            handlerLiveMatches.removeCallbacksAndMessages(null);
        }

        handlerLiveMatches = new Handler();
        // The first fetch is posted with no delay; each run then schedules the next one 60000 ms
        // (one minute) later.
        handlerLiveMatches.post(new Runnable() {
            @Override
            public void run() {

                fetchLiveMatch();

                handlerLiveMatches.postDelayed(this, 60000L);
            }
        });

    }

    private void fetchLiveMatch() {
        // The stats loaders below follow the live list from the previous load, because this
        // in-progress load finishes later; matches that only now appear get stats on the next
        // tick.
        getLoaderManager().restartLoader(22, null, this).forceLoad();

        for (int i = 0; i < liveMatches.size(); i++) {
            // Example: three live matches use loader ids 35, 36 and 37.
            fetchLiveMatchStats(liveMatches.get(i).matchId, 35 + i);
        }
    }

    private void fetchLiveMatchStats(String matchId, int loaderId) {
        // These args reach MatchStatsLoader through onCreateLoader.
        Bundle bundle = new Bundle();
        bundle.putString("key_match_id", matchId);
        bundle.putBoolean("key_silent", false);
        // Each live match has its own loader id, so one match's restart does not replace another's.
        getLoaderManager().restartLoader(loaderId, bundle, this).forceLoad();
    }

    private void updateLiveMatches(List<ScoreMatchData> newLiveMatches) {
        List<DataHolder> currentDataHolders;
        if (CoreApplication.getInstance().isTablet()) {
            currentDataHolders = rightDataHolders;
        } else {
            currentDataHolders = dataHolders;
        }

        MatchesAdapter currentAdapter;
        if (CoreApplication.getInstance().isTablet()) {
            currentAdapter = rightAdapter;
        } else {
            currentAdapter = adapter;
        }

        // Stores each row's isShowingStats flag by match id, so the flag survives the rows being
        // rebuilt.
        HashMap<String, Boolean> isShowingStats = new HashMap<>();

        // i advances only when nothing is removed, because each removal shifts the next row into
        // index i.
        for (int i = 0; i < currentDataHolders.size(); ) {
            if (currentDataHolders.get(i) instanceof LiveMatchDataHolder) {
                LiveMatchDataHolder dataHolder = (LiveMatchDataHolder) currentDataHolders.get(i);
                isShowingStats.put(dataHolder.getData().matchId, dataHolder.isShowingStats);
                currentDataHolders.remove(i);
            } else {
                i++;
            }
        }
        // Refilled below in the new order, which keeps the list indexes aligned with the stats
        // loader ids.
        liveMatches.clear();

        // New live rows go in at the top, at positions 0 to n-1, ahead of the remaining rows.
        // Example on a phone: two live matches placed before nav LS, nav LD, schedule and footer
        // end up at 0 and 1, and the rest move to 2 to 5.
        for (int position = 0; position < newLiveMatches.size(); position++) {
            ScoreMatchData data = newLiveMatches.get(position);

            // The last argument is true only for the final live row. The replay id is null for
            // matches not in the map.
            LiveMatchDataHolder dataHolder = new LiveMatchDataHolder(false,
                    navigationCallback,
                    (isShowingStats.containsKey(data.matchId)) ? isShowingStats.get(data.matchId) : false,
                    data,
                    virtualReplayMatches.get(data.matchId),
                    position == newLiveMatches.size() - 1);

            // Stats already fetched for this match are attached, so the row does not wait for the
            // next stats load.
            if (matchStats.containsKey(data.matchId)) {
                dataHolder.matchStats = matchStats.get(data.matchId);
            }

            liveMatches.add(data);
            currentDataHolders.add(position, dataHolder);
        }

        // The whole list is refreshed, since rows were both removed and inserted.
        currentAdapter.notifyDataSetChanged();
    }

    private void updateLiveMatchStats(String matchId, MatchStats matchStats) {

        // The cache keeps only the newest stats for each match.
        if (this.matchStats.containsKey(matchId)) {
            this.matchStats.remove(matchId);
        }
        this.matchStats.put(matchId, matchStats);

        List<DataHolder> currentDataHolders;
        if (CoreApplication.getInstance().isTablet()) {
            currentDataHolders = rightDataHolders;
        } else {
            currentDataHolders = dataHolders;
        }

        // Only the first row with this match id is updated. Stats for a match with no row stay in
        // the cache only.
        for (int position = 0; position < currentDataHolders.size(); position++) {
            if (currentDataHolders.get(position) instanceof LiveMatchDataHolder) {
                LiveMatchDataHolder dataHolder = (LiveMatchDataHolder) currentDataHolders.get(position);
                if (dataHolder.getData().matchId.equals(matchId)) {
                    dataHolder.matchStats = matchStats;
                    MatchesAdapter currentAdapter;
                    if (CoreApplication.getInstance().isTablet()) {
                        currentAdapter = rightAdapter;
                    } else {
                        currentAdapter = adapter;
                    }
                    currentAdapter.notifyItemChanged(position);
                    break;
                }
            }
        }
    }

    private void addDefaultDataHolders() {
        // Both layouts start the main list with two navigation rows and the schedule row; only
        // phones add the footer logos.
        dataHolders.add(new MatchesNavDataHolder("LS", R.string.singles_matches, R.drawable.ic_singles));
        dataHolders.add(new MatchesNavDataHolder("LD", R.string.doubles_matches, R.drawable.ic_doubles));
        dataHolders.add(new TournamentSchedDataHolder());
        if (!CoreApplication.getInstance().isTablet()) {
            dataHolders.add(new FooterLogosDataHolder(true));
        }
    }
}
