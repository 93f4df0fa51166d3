/*
 * Builds a scrolling players screen of header, two-tab singles/doubles leaderboard, optional
 * tournament and season stat previews and, on phones, a footer, all kept as DataHolder rows in one
 * list rendered by PlayersAdapter. Each data set has two loaders: a database loader that supplies
 * cached rows and a REST or stats loader whose result replaces them and is written back to
 * storage. The leaderboard lists and stats live in fields, are saved to the instance state and are
 * restored from it, and the index fields record where each section sits in the row list. onAttach
 * must set the navigation callback before onCreateView builds the default rows, onStart then
 * starts only the loaders whose data is still missing, and onLoadFinished updates the row models
 * and inserts the stats sections once both singles players and stats exist.
 */
package com.sap.opentennis.players;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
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

import co.uk.rushorm.core.RushCore;
import co.uk.rushorm.core.RushSearch;

import com.google.gson.reflect.TypeToken;
import com.sap.opentennis.CoreApplication;
import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.BallsHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.FooterLogosDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.NavigationButtonDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.SectionHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.StatsPreviewDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.TabbedLeaderboardsDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.TwoTabLeaderboardDataHolder;
import com.sap.opentennis.adapterdelegates.models.LeaderboardsModel;
import com.sap.opentennis.adapterdelegates.models.NavigationButtonModel;
import com.sap.opentennis.adapterdelegates.models.SectionHeaderModel;
import com.sap.opentennis.adapterdelegates.models.StatsCategoryItemModel;
import com.sap.opentennis.adapterdelegates.models.StatsPreviewModel;
import com.sap.opentennis.data.player.LeaderboardDoubles;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.data.player.LeaderboardSingles;
import com.sap.opentennis.data.stats.StatsObject;
import com.sap.opentennis.data.stats.StatsResult;
import com.sap.opentennis.data.stats.StatsResultItem;
import com.sap.opentennis.data.stats.StatsResultList;
import com.sap.opentennis.loader.GenericDatabaseLoader;
import com.sap.opentennis.loader.GenericJsonLoader;
import com.sap.opentennis.loader.StatsDatabaseLoader;
import com.sap.opentennis.loader.StatsLoader;
import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.navigation.NavigationHelper;
import com.sap.opentennis.util.PushHelper;
import com.sap.opentennis.util.StatsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the raw LoaderCallbacks type, so onLoadFinished receives a plain Object and casts it
 * according to the loader id.
 */
public class PlayersFragment extends Fragment implements LoaderManager.LoaderCallbacks, PushHelper.PushSubscriptionChangeListener {
    private static final String TAG = PlayersFragment.class.getSimpleName();

    public static Fragment newInstance() {
        return new PlayersFragment();
    }

    /**
     * Sentinel for the index fields below, meaning that section has not been inserted into
     * dataHolders yet.
     */
    private static final int DATA_HOLDER_INDEX_NOT_SET = -1;

    private NavigationCallback navigationCallback;
    /**
     * Lives as long as the fragment, not the view, so rows survive view recreation. The same list
     * is handed to each new PlayersAdapter, and every change to it is followed by a notify call.
     */
    private final List<DataHolder> dataHolders = new ArrayList<>();
    /**
     * Position of the leaderboard row, set in addDefaultDataHolders; the stats sections are placed
     * relative to it.
     */
    private int dataHolderIndexLeaderboard = DATA_HOLDER_INDEX_NOT_SET;
    private int dataHolderIndexTournamentStatsPreview = DATA_HOLDER_INDEX_NOT_SET;
    /**
     * Must be shifted by 3 whenever the tournament block is inserted above an existing season
     * block.
     */
    private int dataHolderIndexSeasonStatsPreview = DATA_HOLDER_INDEX_NOT_SET;
    private PlayersAdapter adapter;
    private boolean isTablet;

    /**
     * Full lists, not only what the tabs show; the singles list feeds stats matching and tablet
     * detail navigation.
     */
    private ArrayList<LeaderboardRootPlayer> leaderboardPlayerSingles;
    private ArrayList<LeaderboardRootPlayer> leaderboardPlayerDoubles;
    private StatsResult stats;

    /**
     * Tab positions in LeaderboardsModel.leaderboards; they match the order in which
     * addDefaultDataHolders adds the two leaderboards.
     */
    private static final int LEADERBOARD_INDEX_SINGLES = 0;
    private static final int LEADERBOARD_INDEX_DOUBLES = 1;

    private static final String BUNDLE_KEY_LEADERBOARD_SINGLES = TAG + ".BUNDLE_KEY_LEADERBOARD_SINGLES";
    private static final String BUNDLE_KEY_LEADERBOARD_DOUBLES = TAG + ".BUNDLE_KEY_LEADERBOARD_DOUBLES";
    private static final String BUNDLE_KEY_STATS = TAG + ".BUNDLE_KEY_STATS";

    /**
     * Category keys handed to StatsUtils.getCategoryBestList when building the stats previews.
     */
    private static final String[] supportedCategories = {
            "ACES",
            "FIRST_SERVE_PERCENT",
            "FIRST_SERVE_POINTS_WON_PERCENT",
            "RETURN_POINTS_WON_PERCENT",
            "BREAKPOINTS_SAVED_PERCENT"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment restores from its saved state; a new one falls back to its
        // arguments, which newInstance never sets, so restoreInstance must accept null.
        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // A new adapter is made for each view, but dataHolders may already hold rows from an
        // earlier view, so defaults are added only when it is empty to avoid duplicates.
        adapter = new PlayersAdapter(getContext(), dataHolders);
        recyclerView.setAdapter(adapter);

        if (dataHolders.isEmpty()) {
            addDefaultDataHolders();
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // A missing or empty list starts both loaders at once: the database one for a quick cached
        // result and the REST one for fresh data. restartLoader discards any earlier instance, and
        // forceLoad makes it start.
        if (leaderboardPlayerSingles == null || leaderboardPlayerSingles.size() == 0) {
            getLoaderManager().restartLoader(R.id.loader_players_database_singles, null, this).forceLoad();
            getLoaderManager().restartLoader(R.id.loader_players_rest_singles, null, this).forceLoad();
            if (dataHolderIndexLeaderboard != DATA_HOLDER_INDEX_NOT_SET) {
                ((TabbedLeaderboardsDataHolder) dataHolders.get(dataHolderIndexLeaderboard)).setIsLoading(LEADERBOARD_INDEX_SINGLES, true);
                adapter.notifyItemChanged(dataHolderIndexLeaderboard);
            }
        } else {
            // Singles data already present, restored or left from an earlier start, so on tablets
            // the detail pane shows the first-ranked player straight away.
            if (isTablet) {
                navigationCallback.navigateTo(NavigationCallback.PLAYERS_PLAYER_DETAIL, NavigationHelper.getPlayerDetailsNavigationBundle(0, leaderboardPlayerSingles, leaderboardPlayerSingles.get(0)));
            }
        }

        if (leaderboardPlayerDoubles == null || leaderboardPlayerDoubles.size() == 0) {
            getLoaderManager().restartLoader(R.id.loader_players_database_doubles, null, this).forceLoad();
            getLoaderManager().restartLoader(R.id.loader_players_rest_doubles, null, this).forceLoad();
            if (dataHolderIndexLeaderboard != DATA_HOLDER_INDEX_NOT_SET) {
                ((TabbedLeaderboardsDataHolder) dataHolders.get(dataHolderIndexLeaderboard)).setIsLoading(LEADERBOARD_INDEX_DOUBLES, true);
                adapter.notifyItemChanged(dataHolderIndexLeaderboard);
            }
        }

        if (stats == null) {
            // Stats are requested only while stats is still null; the empty Bundle is not read by
            // onCreateLoader.
            getLoaderManager().restartLoader(R.id.loader_stats_database, new Bundle(), this).forceLoad();
            getLoaderManager().restartLoader(R.id.loader_stats, new Bundle(), this).forceLoad();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // A null list is stored as null under its key, so restoreInstance finds the key and
        // assigns null, which makes onStart load it again.
        outState.putParcelableArrayList(BUNDLE_KEY_LEADERBOARD_SINGLES, leaderboardPlayerSingles);
        outState.putParcelableArrayList(BUNDLE_KEY_LEADERBOARD_DOUBLES, leaderboardPlayerDoubles);
        outState.putParcelable(BUNDLE_KEY_STATS, stats);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Decides below where navigation calls go.
        isTablet = CoreApplication.getInstance().isTablet();

        try {
            if (isTablet) {
                // On tablets the parent fragment must implement NavigationCallback, on phones the
                // activity; a failed cast is rethrown with a message naming the context in both
                // cases.
                navigationCallback = (NavigationCallback) getParentFragment();
            } else {
                navigationCallback = (NavigationCallback) context;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement NavigationCallback");
        }

        // Registration is undone in onDetach, so callbacks only arrive while attached.
        PushHelper.get().addListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationCallback = null;
        PushHelper.get().removeListener(this);
    }

    @Override
    public Loader onCreateLoader(int loaderId, Bundle args) {
        // An id not handled below returns null.
        AsyncTaskLoader loader = null;

        switch (loaderId) {
            case R.id.loader_players_database_singles:
                // Reads cached rows by the category tag that the REST branches of onLoadFinished
                // write before saving.
                loader = new GenericDatabaseLoader<>(getActivity(), LeaderboardSingles.class, new RushSearch()
                        .whereEqual("category", "LS"));
                break;
            case R.id.loader_players_database_doubles:
                loader = new GenericDatabaseLoader<>(getActivity(), LeaderboardDoubles.class, new RushSearch()
                        .whereEqual("category", "LD"));
                break;
            case R.id.loader_players_rest_singles:
                // The numbers 40 and 10 are formatted into the feed URL strings for singles and
                // doubles.
                loader = new GenericJsonLoader<>(getActivity(), getString(R.string.feed_player_url_singles, 40), new TypeToken<List<LeaderboardSingles>>() {
                }.getType());
                break;
            case R.id.loader_players_rest_doubles:
                loader = new GenericJsonLoader<>(getActivity(), getString(R.string.feed_player_url_doubles, 10), new TypeToken<List<LeaderboardDoubles>>() {
                }.getType());
                break;
            case R.id.loader_stats_database:
                loader = new StatsDatabaseLoader(getActivity());
                break;
            case R.id.loader_stats:
                loader = new StatsLoader(getActivity());
                break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        switch (loader.getId()) {
            case R.id.loader_players_database_singles:
                // Cached rows are taken only while no list is held, so they never overwrite
                // restored or network data. The whole cached list goes into the tab, without the
                // top-10 cut used for network data.
                if (data != null && leaderboardPlayerSingles == null) {
                    leaderboardPlayerSingles = (ArrayList<LeaderboardRootPlayer>) data;
                    LeaderboardsModel leaderboardsModel = ((LeaderboardsModel) dataHolders.get(dataHolderIndexLeaderboard).getData());
                    leaderboardsModel.leaderboards.get(LEADERBOARD_INDEX_SINGLES).players.clear();
                    leaderboardsModel.leaderboards.get(LEADERBOARD_INDEX_SINGLES).players.addAll(leaderboardPlayerSingles);
                    adapter.notifyItemChanged(dataHolderIndexLeaderboard);
                    updateStatsDataHolders();
                }
                break;
            case R.id.loader_players_rest_singles:
                // The loading flag is cleared even when the fetch failed, so the tab stops showing
                // progress.
                if (dataHolderIndexLeaderboard != DATA_HOLDER_INDEX_NOT_SET) {
                    ((TabbedLeaderboardsDataHolder) dataHolders.get(dataHolderIndexLeaderboard)).setIsLoading(LEADERBOARD_INDEX_SINGLES, false);
                }
                if (data != null && data instanceof ArrayList) {
                    // Fresh data has arrived, so the cache loader is stopped and cannot deliver
                    // older rows afterwards.
                    getLoaderManager().destroyLoader(R.id.loader_players_database_singles);
                    ArrayList<LeaderboardRootPlayer> playerList = (ArrayList<LeaderboardRootPlayer>) data;
                    leaderboardPlayerSingles = playerList;

                    LeaderboardsModel leaderboardsModel = ((LeaderboardsModel) dataHolders.get(dataHolderIndexLeaderboard).getData());
                    leaderboardsModel.leaderboards.get(LEADERBOARD_INDEX_SINGLES).players.clear();
                    // The tab shows at most the first ten players, while the field keeps the full
                    // list; e.g. 40 players show 10, and 7 players show all 7.
                    leaderboardsModel.leaderboards.get(LEADERBOARD_INDEX_SINGLES).players.addAll(leaderboardPlayerSingles.subList(0, Math.min(10, leaderboardPlayerSingles.size())));

                    // Tags each player so that rows saved under "LS" match the database loader's
                    // query on the next start.
                    for (LeaderboardRootPlayer leaderboardRootPlayer : playerList) {
                        leaderboardRootPlayer.category = "LS";
                    }

                    // Passes the tagged list to LeaderboardRootPlayer for storage under "LS"; this
                    // runs after the tags are set.
                    LeaderboardRootPlayer.runDeleteOldDataAndSaveTask(leaderboardPlayerSingles, "LS");
                    // The size check keeps get(0) from failing when the feed returns an empty
                    // list.
                    if (isTablet && leaderboardPlayerSingles.size() > 0) {
                        navigationCallback.navigateTo(NavigationCallback.PLAYERS_PLAYER_DETAIL, NavigationHelper.getPlayerDetailsNavigationBundle(0, leaderboardPlayerSingles, leaderboardPlayerSingles.get(0)));
                    }

                    // The stats previews match stats against the singles list, so they are rebuilt
                    // now that it changed.
                    updateStatsDataHolders();
                }
                // Runs whether or not data arrived, so the cleared loading flag is redrawn.
                if (dataHolderIndexLeaderboard != DATA_HOLDER_INDEX_NOT_SET) {
                    adapter.notifyItemChanged(dataHolderIndexLeaderboard);
                }
                break;

            case R.id.loader_players_database_doubles:
                if (data != null && leaderboardPlayerDoubles == null) {
                    leaderboardPlayerDoubles = (ArrayList<LeaderboardRootPlayer>) data;
                    LeaderboardsModel leaderboardsModel = ((LeaderboardsModel) dataHolders.get(dataHolderIndexLeaderboard).getData());
                    leaderboardsModel.leaderboards.get(LEADERBOARD_INDEX_DOUBLES).players.clear();
                    leaderboardsModel.leaderboards.get(LEADERBOARD_INDEX_DOUBLES).players.addAll(leaderboardPlayerDoubles);
                    adapter.notifyItemChanged(dataHolderIndexLeaderboard);
                }
                break;

            case R.id.loader_players_rest_doubles:
                if (dataHolderIndexLeaderboard != DATA_HOLDER_INDEX_NOT_SET) {
                    ((TabbedLeaderboardsDataHolder) dataHolders.get(dataHolderIndexLeaderboard)).setIsLoading(LEADERBOARD_INDEX_DOUBLES, false);
                }
                if (data != null && data instanceof ArrayList) {
                    // Same flow as singles, but the doubles tab shows the whole list, and there is
                    // neither stats refresh nor tablet navigation.
                    getLoaderManager().destroyLoader(R.id.loader_players_database_doubles);
                    ArrayList<LeaderboardRootPlayer> playerList = (ArrayList<LeaderboardRootPlayer>) data;
                    leaderboardPlayerDoubles = playerList;

                    for (LeaderboardRootPlayer leaderboardRootPlayer : playerList) {
                        leaderboardRootPlayer.category = "LD";
                    }

                    LeaderboardRootPlayer.runDeleteOldDataAndSaveTask(leaderboardPlayerDoubles, "LD");

                    LeaderboardsModel leaderboardsModel = ((LeaderboardsModel) dataHolders.get(dataHolderIndexLeaderboard).getData());
                    leaderboardsModel.leaderboards.get(LEADERBOARD_INDEX_DOUBLES).players.clear();
                    leaderboardsModel.leaderboards.get(LEADERBOARD_INDEX_DOUBLES).players.addAll(leaderboardPlayerDoubles);
                }
                if (dataHolderIndexLeaderboard != DATA_HOLDER_INDEX_NOT_SET) {
                    adapter.notifyItemChanged(dataHolderIndexLeaderboard);
                }
                break;

            case R.id.loader_stats_database:
                // A cached result is used only when it has both season and tournament parts;
                // otherwise stats stays null and the next onStart requests it again.
                if (data != null && data instanceof StatsResult && ((StatsResult) data).season != null && ((StatsResult) data).tournament != null) {
                    stats = (StatsResult) data;
                    updateStatsDataHolders();
                }
                break;

            case R.id.loader_stats:
                if (data != null && data instanceof StatsResult && ((StatsResult) data).season != null && ((StatsResult) data).tournament != null) {
                    // Fresh stats replace the cache, so the database loader is stopped to keep it
                    // from delivering later.
                    getLoaderManager().destroyLoader(R.id.loader_stats_database);
                    stats = (StatsResult) data;
                    // Called on the main thread before the background save.
                    stats.preSaveDatabase();
                    // Clears the stored stats tables and saves the new result off the main thread;
                    // the preview rows are updated right away without waiting for the save.
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            RushCore.getInstance().deleteAll(StatsResult.class);
                            RushCore.getInstance().deleteAll(StatsObject.class);
                            RushCore.getInstance().deleteAll(StatsResult.class);
                            RushCore.getInstance().deleteAll(StatsResultItem.class);
                            RushCore.getInstance().deleteAll(StatsResultList.class);

                            stats.save();

                            return null;
                        }
                    }.execute();
                    updateStatsDataHolders();
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onSubscriptionChangeBegin(String playerId) {
        // Only the leaderboard row is redrawn when a player subscription change starts.
        adapter.notifyItemChanged(dataHolderIndexLeaderboard);
    }

    @Override
    public void onSubscriptionChangeComplete(String playerId) {
        ((TabbedLeaderboardsDataHolder) dataHolders.get(dataHolderIndexLeaderboard)).setLoadingComplete(playerId);
        adapter.notifyItemChanged(dataHolderIndexLeaderboard);
    }

    /**
     * Each field is assigned only when its key is present, so absent keys leave the current value,
     * usually null.
     */
    private void restoreInstance(@Nullable Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey(BUNDLE_KEY_LEADERBOARD_SINGLES)) {
                leaderboardPlayerSingles = bundle.getParcelableArrayList(BUNDLE_KEY_LEADERBOARD_SINGLES);
            }
            if (bundle.containsKey(BUNDLE_KEY_LEADERBOARD_DOUBLES)) {
                leaderboardPlayerDoubles = bundle.getParcelableArrayList(BUNDLE_KEY_LEADERBOARD_DOUBLES);
            }
            if (bundle.containsKey(BUNDLE_KEY_STATS)) {
                stats = bundle.getParcelable(BUNDLE_KEY_STATS);
            }
        }
    }

    /**
     * Builds the starting rows: balls header at 0, leaderboard at 1, then any stats sections, then
     * the footer on phones. navigationCallback must already be set by onAttach, as the leaderboard
     * row takes it.
     */
    private void addDefaultDataHolders() {
        dataHolders.add(new BallsHeaderDataHolder());

        List<LeaderboardsModel.Leaderboard> leaderboards = new ArrayList<>();
        leaderboards.add(new LeaderboardsModel.Leaderboard(0));
        if (leaderboardPlayerSingles != null) {
            leaderboards.get(LEADERBOARD_INDEX_SINGLES).players.addAll(leaderboardPlayerSingles);
        }
        leaderboards.add(new LeaderboardsModel.Leaderboard(1));
        if (leaderboardPlayerDoubles != null) {
            leaderboards.get(LEADERBOARD_INDEX_DOUBLES).players.addAll(leaderboardPlayerDoubles);
        }

        // The size is read before the add, so it is exactly the position the leaderboard row is
        // about to take.
        dataHolderIndexLeaderboard = dataHolders.size();
        dataHolders.add(new TwoTabLeaderboardDataHolder(new LeaderboardsModel(leaderboards), navigationCallback));

        // Runs before the footer is added, so any stats sections go between the leaderboard and
        // the footer.
        updateStatsDataHolders();

        if (!CoreApplication.getInstance().isTablet()) {
            dataHolders.add(new FooterLogosDataHolder(true));
        }
    }

    /**
     * Does nothing until there are singles players. Each part picks two different random entries:
     * removing at floor(random*n) and then at floor(random*(n-1)); with 5 models the first index
     * is 0 to 4 and the second 0 to 3, always within bounds since Math.random is below 1.
     */
    private void updateStatsDataHolders() {
        if (leaderboardPlayerSingles != null && leaderboardPlayerSingles.size() > 0) {
            List<StatsCategoryItemModel> validTournamentModels;
            List<StatsCategoryItemModel> validSeasonModels;

            StatsCategoryItemModel model1,
                    model2;

            if (stats != null && stats.tournament != null && stats.tournament.size() > 0) {
                validTournamentModels = StatsUtils.getCategoryBestList(getContext(), supportedCategories, 2, stats.tournament, leaderboardPlayerSingles);

                if (validTournamentModels.size() > 1) {
                    model1 = validTournamentModels.remove((int) Math.floor(Math.random() * validTournamentModels.size()));
                    model2 = validTournamentModels.remove((int) Math.floor(Math.random() * validTournamentModels.size()));

                    if (model1 != null && model2 != null) {
                        // The first time, three rows are inserted under the leaderboard; with the
                        // leaderboard at 1: header 2, preview 3, button 4, and
                        // notifyItemRangeInserted(2, 3). A season block already below moves down
                        // by those 3 rows.
                        if (dataHolderIndexTournamentStatsPreview == DATA_HOLDER_INDEX_NOT_SET) {
                            dataHolders.add(dataHolderIndexLeaderboard + 1, new SectionHeaderDataHolder(new SectionHeaderModel(R.string.wta_finals_2016_statistics)));
                            dataHolderIndexTournamentStatsPreview = dataHolderIndexLeaderboard + 2;
                            dataHolders.add(dataHolderIndexTournamentStatsPreview, new StatsPreviewDataHolder(new StatsPreviewModel(model1, model2)));
                            dataHolders.add(dataHolderIndexTournamentStatsPreview + 1, new NavigationButtonDataHolder(new NavigationButtonModel(R.string.view_all_wta_finals_stats, NavigationCallback.STATS_TOURNAMENT, 1, R.drawable.ic_button_right_arrow), navigationCallback));
                            adapter.notifyItemRangeInserted(dataHolderIndexTournamentStatsPreview - 1, 3);
                            if (dataHolderIndexSeasonStatsPreview != DATA_HOLDER_INDEX_NOT_SET) {
                                dataHolderIndexSeasonStatsPreview += 3;
                            }
                        } else {
                            // Later calls replace only the preview row with a new random pair; the
                            // header and button stay.
                            dataHolders.set(dataHolderIndexTournamentStatsPreview, new StatsPreviewDataHolder(new StatsPreviewModel(model1, model2)));
                            adapter.notifyItemChanged(dataHolderIndexTournamentStatsPreview);
                        }
                    }
                }
            }

            if (stats != null && stats.season != null && stats.season.size() > 0) {
                validSeasonModels = StatsUtils.getCategoryBestList(getContext(), supportedCategories, 1, stats.season, leaderboardPlayerSingles);

                if (validSeasonModels.size() > 1) {
                    model1 = validSeasonModels.remove((int) Math.floor(Math.random() * validSeasonModels.size()));
                    model2 = validSeasonModels.remove((int) Math.floor(Math.random() * validSeasonModels.size()));

                    if (model1 != null && model2 != null) {
                        if (dataHolderIndexSeasonStatsPreview == DATA_HOLDER_INDEX_NOT_SET) {
                            // The season block goes right after the tournament button (preview +
                            // 2) or, without tournament rows, right under the leaderboard; e.g.
                            // leaderboard 1 and tournament preview 3 give header 5, preview 6,
                            // button 7.
                            int index = dataHolderIndexTournamentStatsPreview == DATA_HOLDER_INDEX_NOT_SET ? dataHolderIndexLeaderboard + 1 : dataHolderIndexTournamentStatsPreview + 2;
                            dataHolders.add(index, new SectionHeaderDataHolder(new SectionHeaderModel(R.string.season_stats_2016)));
                            dataHolderIndexSeasonStatsPreview = index + 1;
                            dataHolders.add(dataHolderIndexSeasonStatsPreview, new StatsPreviewDataHolder(new StatsPreviewModel(model1, model2)));
                            dataHolders.add(dataHolderIndexSeasonStatsPreview + 1, new NavigationButtonDataHolder(new NavigationButtonModel(R.string.view_all_season_stats, NavigationCallback.STATS_SEASON, 1, R.drawable.ic_button_right_arrow), navigationCallback));
                            adapter.notifyItemRangeInserted(dataHolderIndexSeasonStatsPreview - 1, 3);
                        } else {
                            // As for the tournament, only the preview row is replaced, so each
                            // stats load can show a different pair.
                            dataHolders.set(dataHolderIndexSeasonStatsPreview, new StatsPreviewDataHolder(new StatsPreviewModel(model1, model2)));
                            adapter.notifyItemChanged(dataHolderIndexSeasonStatsPreview);
                        }
                    }
                }
            }
        }
    }
}
