/*
 * Loads news, videos, singles and doubles leaderboards, a visitor-content list and tournament
 * stats through the support LoaderManager for a home screen, and polls live matches and a live
 * stream once a minute while the fragment is resumed. For each feed, onStart starts two loaders:
 * one reads the local database, with an id equal to the network id plus 10000, and one fetches
 * from the network. A cache result is shown only while nothing is shown yet. A network result
 * destroys the cache loader and replaces the data. Subclasses own the DataHolder row lists and
 * their adapters, and this class writes data into the rows at the dataHolderIndex positions they
 * set. Loaded data is kept in fields, saved in onSaveInstanceState and restored in onCreate, so a
 * recreated fragment skips the feeds it already holds.
 */
package com.sap.opentennis.home;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import co.uk.rushorm.core.RushCore;
import co.uk.rushorm.core.RushSearch;

import com.google.gson.reflect.TypeToken;
import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.dataholders.MessageDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.NavigationButtonDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.ProgressSpinnerDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.SectionHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.StatsPreviewDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.TabbedLeaderboardsDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.VideoCollectionDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.VisitSingaporeCollectionDataHolder;
import com.sap.opentennis.adapterdelegates.models.LeaderboardsModel;
import com.sap.opentennis.adapterdelegates.models.NavigationButtonModel;
import com.sap.opentennis.adapterdelegates.models.SectionHeaderModel;
import com.sap.opentennis.adapterdelegates.models.StatsCategoryItemModel;
import com.sap.opentennis.adapterdelegates.models.StatsPreviewModel;
import com.sap.opentennis.data.LiveStreamObject;
import com.sap.opentennis.data.news.NewsItem;
import com.sap.opentennis.data.news.NewsList;
import com.sap.opentennis.data.news.VideoItem;
import com.sap.opentennis.data.news.VideoList;
import com.sap.opentennis.data.player.LeaderboardDoubles;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.data.player.LeaderboardSingles;
import com.sap.opentennis.data.requests.ListingRequest;
import com.sap.opentennis.data.score.MatchStats;
import com.sap.opentennis.data.score.ScoreMatchData;
import com.sap.opentennis.data.stats.StatsObject;
import com.sap.opentennis.data.stats.StatsResult;
import com.sap.opentennis.data.stats.StatsResultItem;
import com.sap.opentennis.data.stats.StatsResultList;
import com.sap.opentennis.data.yoursingapore.VisitSingapore;
import com.sap.opentennis.data.yoursingapore.VisitSingaporeList;
import com.sap.opentennis.loader.GenericDatabaseLoader;
import com.sap.opentennis.loader.GenericJsonLoader;
import com.sap.opentennis.loader.InProgressMatchesLoader;
import com.sap.opentennis.loader.MatchStatsLoader;
import com.sap.opentennis.loader.NewsListLoader;
import com.sap.opentennis.loader.StatsDatabaseLoader;
import com.sap.opentennis.loader.StatsLoader;
import com.sap.opentennis.loader.VideoListLoader;
import com.sap.opentennis.loader.VideoStreamLoader;
import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.util.NewsAndVideoHelper;
import com.sap.opentennis.util.SingaporeUtils;
import com.sap.opentennis.util.StatsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the raw LoaderCallbacks, so a single onCreateLoader and onLoadFinished pair serves
 * every loader id. Results arrive as Object, and each case checks the type before casting.
 */
public abstract class BaseHomeFragment extends Fragment implements LoaderManager.LoaderCallbacks {

    //  TAGS
    private static final String TAG = BaseHomeFragment.class.getSimpleName();
    /**
     * Bundle key for the stats result. It is built from the class's simple name, so it cannot
     * clash with the plain lowercase keys below.
     */
    private static final String KEY_STATS = TAG + ".KEY_STATS";

    //  STATICS
    private static final String    KEY_NEWS                 = "key_news";
    /**
     * These keys are written by onSaveInstanceState and read by restoreInstance. restoreInstance
     * also reads them from the fragment arguments when there is no saved state, so a caller can
     * seed data under the same keys.
     */
    private static final String    KEY_VIDEOS               = "key_video";
    private static final String    KEY_LEADERBOARD          = "key_leaderboard";
    private static final String    KEY_LEADERBOARD_DOUBLES  = "key_leaderboard_doubles";
    private static final String    KEY_LIVESTREAM           = "key_livestream";
    private static final String    KEY_VISIT_SINGAPORE      = "key_visit_singapore";
    /**
     * Category names handed to StatsUtils.getCategoryBestList. The stats preview then shows two of
     * the resulting models, picked at random.
     */
    private static final String[]  supportedCategories      = {"ACES",
                                                               "FIRST_SERVE_PERCENT",
                                                               "FIRST_SERVE_POINTS_WON_PERCENT",
                                                               "RETURN_POINTS_WON_PERCENT",
                                                               "BREAKPOINTS_SAVED_PERCENT"};
    /**
     * Marks a row index the subclass has not set yet. Each row update compares against it before
     * reading or changing a list.
     */
    static final int               DATA_HOLDER_INDEX_NOT_SET = -1;
         /**
          * Tab positions in the TabbedLeaderboardsDataHolder. onLoadFinished uses the same numbers
          * to index leaderboards.leaderboards: 0 for singles, 1 for doubles.
          */
         static final int          LEADERBOARD_INDEX_SINGLES = 0;
    static final int               LEADERBOARD_INDEX_DOUBLES = 1;
    static final int               VIDEO_ITEMS_COUNT_LATEST  = 3;
    //  DATA
    NewsList                    newsList;
    /**
     * Starts non-null and empty, so on first start onStart's size test is what triggers the video
     * fetch.
     */
    VideoList                   videoList = new VideoList();
    ArrayList<LeaderboardRootPlayer> leaderboardPlayerSingles;
    ArrayList<LeaderboardRootPlayer> leaderboardPlayerDoubles;
    /**
     * Starts empty and is the target list that SingaporeUtils.filterVisitSingapore fills. onStart
     * and the cache case treat an empty list as nothing shown yet.
     */
    ArrayList<VisitSingapore>    visitSingaporeList = new ArrayList<>();

    //  HELPERS
    int dataHolderIndexLatestVideosHeader   = DATA_HOLDER_INDEX_NOT_SET;
    /**
     * Row positions inside the subclass's DataHolder lists, set by subclasses.
     * updateStatsDataHolders moves the news, visitor and, when it shares the list, video positions
     * down by three when it inserts its rows.
     */
    int dataHolderIndexLeaderboard          = DATA_HOLDER_INDEX_NOT_SET;
    int dataHolderIndexVisitSingapore       = DATA_HOLDER_INDEX_NOT_SET;
    int dataHolderIndexLatestNewsHeader     = DATA_HOLDER_INDEX_NOT_SET;
    int dataHolderIndexRolexCountdown       = DATA_HOLDER_INDEX_NOT_SET;
    /**
     * Runs the live-match poll on the thread that created it. It is recreated in each onResume and
     * its queue is cleared in onPause.
     */
    private Handler handlerLiveMatches;
    /**
     * Stays NOT_SET until updateStatsDataHolders first inserts its three rows. A set value tells
     * later calls to replace the preview row instead of inserting rows again.
     */
    private int     dataHolderIndexStatsPreview = DATA_HOLDER_INDEX_NOT_SET;
    /**
     * The host activity, cast in onAttach and cleared in onDetach. It is handed to the stats
     * navigation button when that row is built.
     */
    NavigationCallback navigationCallback;
    private LiveStreamObject liveStreamObject;
    /**
     * Assigned only from a StatsResult whose season and tournament are both non-null. A null value
     * makes onStart fetch stats again.
     */
    private StatsResult      stats;

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins when present. Otherwise the arguments are read with the same keys, so
        // the data can be passed in at creation time.
        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    @Override
    public void onStart() {
        // Each block below starts the cache loader and the network loader for one feed only when
        // that feed's data is missing. The restored or already loaded feeds are not fetched again.
        // restartLoader drops any earlier loader with the same id, and forceLoad starts each load
        // at once.
        super.onStart();
        // The news cache (10017) and network (17) loads both run in the background, so either may
        // finish first. onLoadFinished handles both orders.
        if(null == newsList) {
            getLoaderManager()
                    .restartLoader(10017, null, BaseHomeFragment.this)
                    .forceLoad();
            getLoaderManager()
                    .restartLoader(17, null, BaseHomeFragment.this)
                    .forceLoad();
        }
        // videoList starts non-null, so on a first start the empty inner list is what triggers the
        // fetch.
        if(null == videoList || 0 == videoList.videoList.size()) {
            getLoaderManager().restartLoader(
                    10021, null, this)
                    .forceLoad();
            getLoaderManager().restartLoader(21, null, this)
                    .forceLoad();
                    // If the subclass has already placed the video row, it is flagged as loading
                    // and redrawn so the spinner appears. The instanceof test skips the flag when
                    // a different holder type sits at that index.
                    if(dataHolderIndexLatestVideosHeader != DATA_HOLDER_INDEX_NOT_SET
                            && getVideoDataHolders().get(dataHolderIndexLatestVideosHeader)
                                    instanceof VideoCollectionDataHolder) {
                        ((VideoCollectionDataHolder)
                                getVideoDataHolders().get(dataHolderIndexLatestVideosHeader)).isLoading = true;
                        getVideoAdapter().notifyItemChanged(dataHolderIndexLatestVideosHeader);
                    }
        }

        // Singles and doubles share one leaderboard row. setIsLoading flags just the singles tab,
        // and the row is redrawn to show it.
        if(null == leaderboardPlayerSingles || 0 == leaderboardPlayerSingles.size()) {
            getLoaderManager().restartLoader(
                    10005,
                    null, this).forceLoad();
            getLoaderManager().restartLoader(5, null, this)
                    .forceLoad();
            if(dataHolderIndexLeaderboard != DATA_HOLDER_INDEX_NOT_SET) {
                ((TabbedLeaderboardsDataHolder) getLeaderboardDataHolders()
                        .get(dataHolderIndexLeaderboard)).setIsLoading(LEADERBOARD_INDEX_SINGLES,
                                true);
                getLeaderboardAdapter().notifyItemChanged(dataHolderIndexLeaderboard);
            }
        }
        // Same as singles but for the doubles tab. Here the network loader is started before the
        // cache loader, which makes no difference because both finish asynchronously.
        if(null == leaderboardPlayerDoubles || 0 == leaderboardPlayerDoubles.size()) {
            getLoaderManager().restartLoader(27, null,
                    this).forceLoad();
            getLoaderManager().restartLoader(
                    10027, null, this).forceLoad();
            if(dataHolderIndexLeaderboard != DATA_HOLDER_INDEX_NOT_SET) {
                ((TabbedLeaderboardsDataHolder) getLeaderboardDataHolders()
                        .get(dataHolderIndexLeaderboard))
                        .setIsLoading(LEADERBOARD_INDEX_DOUBLES, true);
                getLeaderboardAdapter().notifyItemChanged(dataHolderIndexLeaderboard);
            }
        }

        // Starts the visitor-content loads when the list is empty. If the row already exists, it
        // is flagged as loading and redrawn.
        if(null == visitSingaporeList || 0 == visitSingaporeList.size()) {
            getLoaderManager()
                    .restartLoader(31, null, this)
                    .forceLoad();
            getLoaderManager().restartLoader(
                    10031, null, this)
                    .forceLoad();
            if(dataHolderIndexVisitSingapore != DATA_HOLDER_INDEX_NOT_SET) {
                ((VisitSingaporeCollectionDataHolder) getSingaporeDataHolders()
                        .get(dataHolderIndexVisitSingapore)).isLoading = true;
                getSingaporeAdapter().notifyItemChanged(dataHolderIndexVisitSingapore);
            }
        }

        // Stats loads get an empty Bundle as args. Both loaders are restarted whenever no valid
        // stats result is held.
        if(null == stats) {
            getLoaderManager().restartLoader(10011,
                    new Bundle(),
                    this).forceLoad();
            getLoaderManager().restartLoader(11, new Bundle(),
                    this).forceLoad();
        }
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        // Starts the once-a-minute poll of live matches and the live stream. It runs only between
        // onResume and onPause.
        startLiveMatchesRunnable();
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();
        // Removing every callback and message drops the pending repost, so the poll stops while
        // the fragment is paused. The next onResume creates a fresh handler.
        if(handlerLiveMatches != null) {
            handlerLiveMatches.removeCallbacksAndMessages(null);
        }
    }

    @Override
    @CallSuper
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Every field is stored even when null. A null entry still exists under its key, so
        // restoring it yields null and onStart fetches that feed again.
        outState.putParcelable(KEY_NEWS, newsList);
        outState.putParcelable(KEY_VIDEOS, videoList);
        outState.putParcelableArrayList(KEY_LEADERBOARD, leaderboardPlayerSingles);
        outState.putParcelableArrayList(KEY_LEADERBOARD_DOUBLES, leaderboardPlayerDoubles);
        outState.putParcelable(KEY_LIVESTREAM, liveStreamObject);
        outState.putParcelableArrayList(KEY_VISIT_SINGAPORE, visitSingaporeList);
        outState.putParcelable(KEY_STATS, stats);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement NavigationCallback. Otherwise the cast fails and is
            // rethrown with a message naming the context.
            navigationCallback = (NavigationCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    context.toString() + " must implement NavigationCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment holds no reference to a detached activity. Rows built after this
        // point would receive null.
        navigationCallback = null;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Network ids and their cache twins differ by 10000, for example 17 and 10017 for news. An
        // id not listed here returns a null loader.
        AsyncTaskLoader loader = null;
        switch (id) {
            case 21:    //  video list
                loader = new VideoListLoader(getActivity(),
                        ListingRequest.getListingRequestForAll());
                break;
            case 10021: //  video list from cache
                // Cache loaders built from an empty RushSearch read every stored row of the class
                // and deliver them as a list, which the cache cases in onLoadFinished expect as an
                // ArrayList.
                loader = new GenericDatabaseLoader(getActivity(), VideoItem.class,
                        new RushSearch());
                break;

            case 17:    //  news list
                loader = new NewsListLoader(getActivity());
                break;
            case 10017: //  news list from cache
                loader = new GenericDatabaseLoader(getActivity(), NewsItem.class, new RushSearch());
                break;

            case 5:     //  leaderboard singles
                // The leaderboard feed is parsed as a list of LeaderboardSingles using a
                // TypeToken, because a generic List type cannot be passed as a plain class.
                loader = new GenericJsonLoader(getActivity(),
                        getString(R.string.feed_player_url_singles, 10),
                        new TypeToken<List<LeaderboardSingles>>() {
                        }.getType());
                break;
            case 10005: //  leaderboard singles from cache
                // The cache query filters on category "LS". This matches the category that case 5
                // writes onto each player before saving, so singles and doubles rows stored in the
                // same table stay apart.
                loader = new GenericDatabaseLoader<LeaderboardSingles>(
                        getActivity(), LeaderboardSingles.class, 
                        new RushSearch().whereEqual("category","LS"));
                break;

            case 27:    //  leaderboard doubles
                loader = new GenericJsonLoader(getActivity(),
                        getString(R.string.feed_player_url_doubles, 10),
                        new TypeToken<List<LeaderboardDoubles>>() {
                        }.getType());
                break;
            case 10027: //  leaderboard doubles from cache
                // Reads only rows tagged "LD", which case 27 sets on doubles players before saving
                // them.
                loader = new GenericDatabaseLoader<LeaderboardDoubles>(
                        getActivity(), LeaderboardDoubles.class, 
                        new RushSearch().whereEqual("category","LD"));
                break;

            // Loaders 22 and 29 have no cache twin. They are restarted by the once-a-minute poll,
            // not by onStart.
            case 22:    //  in-progress matches
                loader = new InProgressMatchesLoader(getActivity(),
                        getString(R.string.feed_url_in_progress_matches,
                                getString(R.string.url_parameter)));
                break;
            case 35:    //  match stats
                // Receives the bundle built in fetchLiveMatchStats, which carries the match id and
                // the silent flag.
                loader = new MatchStatsLoader(getActivity(), args);
                break;

            case 29:    //  livestream
                loader = new VideoStreamLoader(getActivity());
                break;

            case 31:    //  visit singapore
                // The network feed is parsed into the VisitSingaporeList wrapper, while the cache
                // loader below yields a bare list of VisitSingapore. Cases 31 and 10031 therefore
                // check different types.
                loader = new GenericJsonLoader(getActivity(),
                        getActivity().getString(R.string.url_visit_singapore),
                        VisitSingaporeList.class);
                break;
            case 10031: //  visit singapore from cache
                loader = new GenericDatabaseLoader(
                        getActivity(), VisitSingapore.class, new RushSearch());
                break;

            case 11:    //  stats
                // Stats use dedicated network and database loaders instead of the generic ones.
                // Both deliver a StatsResult.
                loader = new StatsLoader(getActivity());
                break;
            case 10011: //  stats from cache
                loader = new StatsDatabaseLoader(getActivity());
                break;

            default:
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Network cases replace whatever the cache showed and destroy the cache loader, so a
        // slower cache result is no longer delivered. Cache cases fill in data only while the
        // field is still empty, so they do not overwrite network data.
        switch (loader.getId()) {
            //region :: Network data fetchers
            case 21:
                if(data != null && data instanceof VideoList) {
                    // The loading flag is cleared before showVideos, so the redraw that follows
                    // shows items instead of the spinner.
                    if(dataHolderIndexLatestVideosHeader != DATA_HOLDER_INDEX_NOT_SET
                            && getVideoDataHolders().get(dataHolderIndexLatestVideosHeader)
                            instanceof VideoCollectionDataHolder) {
                        ((VideoCollectionDataHolder)
                                getVideoDataHolders().get(dataHolderIndexLatestVideosHeader)).isLoading = false;
                    }
                    getLoaderManager().destroyLoader(10021);
                    // Even an empty VideoList replaces the field. That empty state is then handled
                    // by the block below.
                    videoList = (VideoList) data;
                    if( videoList.videoList.size() > 0) {
                        showVideos();
                    }
                }
                // Also runs when the network load failed and no cache data arrived. If the row
                // after the header is still a spinner, it becomes a no-data message. For example,
                // with the header at 4 and a spinner at 5, the message lands at 5. Once replaced,
                // the instanceof test stops this from running twice.
                if(null == videoList
                        || null == videoList.videoList
                        || 0 == videoList.videoList.size()) {
                    if(dataHolderIndexLatestVideosHeader != DATA_HOLDER_INDEX_NOT_SET
                            && dataHolderIndexLatestVideosHeader + 1 < getVideoDataHolders().size()
                            && getVideoDataHolders().get(dataHolderIndexLatestVideosHeader + 1)
                            instanceof ProgressSpinnerDataHolder) {
                        // Removing and adding at the same index keeps the row count unchanged, so
                        // notifyItemChanged is the matching adapter call.
                        getVideoDataHolders().remove(dataHolderIndexLatestVideosHeader + 1);
                        getVideoDataHolders()
                                .add(dataHolderIndexLatestVideosHeader + 1, new MessageDataHolder(
                                        getString(R.string.app_no_data_message)));
                        getVideoAdapter().notifyItemChanged(dataHolderIndexLatestVideosHeader + 1);
                    }
                }
                break;

            case 17:
                if(data != null && data instanceof NewsList) {
                    getLoaderManager().destroyLoader(10017);
                    newsList = (NewsList) data;
                    // News is saved to the database only when non-empty, so an empty response
                    // leaves the cached items in place for the next start. The helper places the
                    // items relative to the news header row.
                    if(newsList.newsList.size() >0) {
                        newsList.save(true);
                        //  Show fetched news
                        NewsAndVideoHelper.showNews(
                                getNewsAdapter(), getNewsDataHolders(), 
                                newsList, dataHolderIndexLatestNewsHeader);
                    }
                }
                // Same empty-state handling as the videos: the spinner below the news header is
                // turned into a no-data message.
                if(null == newsList
                        || null == newsList.newsList
                        || 0 == newsList.newsList.size()) {
                    if(dataHolderIndexLatestNewsHeader != DATA_HOLDER_INDEX_NOT_SET
                            && dataHolderIndexLatestNewsHeader + 1 < getNewsDataHolders().size()
                            && getNewsDataHolders().get(dataHolderIndexLatestNewsHeader + 1)
                            instanceof ProgressSpinnerDataHolder) {
                        getNewsDataHolders().remove(dataHolderIndexLatestNewsHeader + 1);
                        getNewsDataHolders()
                                .add(dataHolderIndexLatestNewsHeader + 1, new MessageDataHolder(
                                        getString(R.string.app_no_data_message)));
                        getNewsAdapter().notifyItemChanged(dataHolderIndexLatestNewsHeader + 1);
                    }
                }
                break;

            case 5:
                // The singles loading flag is cleared whether or not data arrived. The single
                // notifyItemChanged at the end of the case redraws the row in both cases.
                if(dataHolderIndexLeaderboard != DATA_HOLDER_INDEX_NOT_SET) {
                    ((TabbedLeaderboardsDataHolder) getLeaderboardDataHolders()
                            .get(dataHolderIndexLeaderboard)).setIsLoading(LEADERBOARD_INDEX_SINGLES,
                                    false);
                }
                if(data != null && data instanceof ArrayList) {
                    getLoaderManager().destroyLoader(10005);
                    //  LEADERBOARD
                    leaderboardPlayerSingles = (ArrayList) data;
                    // The players list inside the shared LeaderboardsModel is refilled in place,
                    // so the existing row holder is kept and only redrawn.
                    LeaderboardsModel leaderboards
                            = ((DataHolder<LeaderboardsModel>) getLeaderboardDataHolders()
                            .get(dataHolderIndexLeaderboard)).getData();
                    leaderboards.leaderboards.get(0).players.clear();
                    leaderboards.leaderboards.get(0).players.addAll(leaderboardPlayerSingles);
                    // The category is set on the same objects that were just added to the model.
                    // This tag is what the 10005 cache query filters on.
                    for(LeaderboardRootPlayer player : leaderboardPlayerSingles) {
                        player.category = "LS";
                    }
                    // Old "LS" rows are deleted and the new list is saved, so the cache keeps only
                    // the latest singles list.
                    LeaderboardRootPlayer.runDeleteOldDataAndSaveTask(
                            leaderboardPlayerSingles, "LS");
                    // The preview needs both the singles list and the stats. It is rebuilt here
                    // and again when stats arrive, so whichever comes second builds it.
                    updateStatsDataHolders();
                }
                if(dataHolderIndexLeaderboard != DATA_HOLDER_INDEX_NOT_SET) {
                    getLeaderboardAdapter().notifyItemChanged(dataHolderIndexLeaderboard);
                }
                break;

            case 27:
                if(dataHolderIndexLeaderboard != DATA_HOLDER_INDEX_NOT_SET) {
                    ((TabbedLeaderboardsDataHolder) getLeaderboardDataHolders()
                            .get(dataHolderIndexLeaderboard))
                            .setIsLoading(LEADERBOARD_INDEX_DOUBLES, false);
                }
                // Doubles follow the same steps as singles but fill tab 1. The stats preview is
                // not rebuilt because it uses only the singles list.
                if(data != null && data instanceof ArrayList) {
                    getLoaderManager().destroyLoader(10027);
                    //  LEADERBOARD
                    leaderboardPlayerDoubles = (ArrayList) data;
                    for(LeaderboardRootPlayer player : leaderboardPlayerDoubles) {
                        player.category = "LD";
                    }
                    LeaderboardRootPlayer.runDeleteOldDataAndSaveTask(
                            leaderboardPlayerDoubles, "LD");
                    LeaderboardsModel leaderboards
                            = ((DataHolder<LeaderboardsModel>) getLeaderboardDataHolders().get(
                            dataHolderIndexLeaderboard)).getData();
                    leaderboards.leaderboards.get(1).players.clear();
                    leaderboards.leaderboards.get(1).players.addAll(leaderboardPlayerDoubles);
                }
                if(dataHolderIndexLeaderboard != DATA_HOLDER_INDEX_NOT_SET) {
                    getLeaderboardAdapter().notifyItemChanged(dataHolderIndexLeaderboard);
                }
                break;

            case 22:
                // Only the first in-progress match is shown, and its id starts the match-stats
                // loader. An empty list or a failed load hides the live-match rows.
                if(data != null && data instanceof ArrayList) {
                    List<ScoreMatchData> liveMatches = (List<ScoreMatchData>) data;
                    if(liveMatches.size() > 0) {
                        showLiveMatch(liveMatches.get(0));
                        //  Start match stats
                        fetchLiveMatchStats(liveMatches.get(0).matchId);
                    } else {
                        hideLiveMatch();
                    }
                } else {
                    hideLiveMatch();
                }
                break;

            case 35:
                // Results for a missing or failed match-stats load are ignored, so the last shown
                // stats stay on screen.
                if(data != null && data instanceof MatchStats) {
                    updateLiveMatchStats((MatchStats)data);
                }
                break;

            case 29:
                // The loaded object's show flag decides between showing and hiding the stream. A
                // failed load hides it.
                if(null != data && data instanceof LiveStreamObject) {
                    liveStreamObject = (LiveStreamObject) data;

                    if(liveStreamObject.show) {
                        showLiveStream(liveStreamObject);
                    } else {
                        hideLiveStream();
                    }
                } else {
                    hideLiveStream();
                }
                break;
            //endregion

            //region :: Database data fetchers
            case 31:
                if(dataHolderIndexVisitSingapore != DATA_HOLDER_INDEX_NOT_SET) {
                    ((VisitSingaporeCollectionDataHolder) getSingaporeDataHolders()
                            .get(dataHolderIndexVisitSingapore)).isLoading = false;
                }
                // The network list is saved only when it has items, so an empty response never
                // overwrites the stored list. The filter is then applied to visitSingaporeList and
                // the adapter, capped at getSingaporeItemCount(). It takes the items it picks out
                // of the list it gets, so it gets a copy and the list being saved stays whole.
                if(data != null && data instanceof VisitSingaporeList){
                    getLoaderManager().destroyLoader(10031);
                    VisitSingaporeList newVisitSingaporeList = (VisitSingaporeList) data;
                    if(null != newVisitSingaporeList.visitSingaporeList
                            && newVisitSingaporeList.visitSingaporeList.size()>0) {
                        newVisitSingaporeList.save(true);
                    }
                    SingaporeUtils.filterVisitSingapore(visitSingaporeList,
                            new ArrayList<>(((VisitSingaporeList) data).visitSingaporeList),
                            getSingaporeItemCount(), getSingaporeAdapter(),
                            dataHolderIndexVisitSingapore);
                } else if((null == visitSingaporeList || 0 == visitSingaporeList.size())
                        && dataHolderIndexVisitSingapore != DATA_HOLDER_INDEX_NOT_SET) {
                    getSingaporeAdapter().notifyItemChanged(dataHolderIndexVisitSingapore);
                }
                break;

            case 10021:
                if(data != null && data instanceof ArrayList) {
                    ArrayList<VideoItem> videos = (ArrayList) data;
                    // Cached videos are wrapped into a new VideoList only when no videos are shown
                    // yet. For example, a network list that arrived first keeps the cache from
                    // replacing it.
                    if(videos.size() > 0
                            && (videoList == null
                            || videoList.videoList == null
                            || videoList.videoList.size() == 0)) {
                        videoList = new VideoList();
                        videoList.videoList = videos;
                        showVideos();
                    }
                }
                break;

            case 10017:
                if(data != null && data instanceof ArrayList) {
                    ArrayList<NewsItem> news = (ArrayList) data;
                    // Cached news is used only when no news is shown. It is not saved again,
                    // because it came from the database.
                    if(news.size() > 0
                            && (newsList == null
                            || newsList.newsList == null
                            || newsList.newsList.size() == 0)) {
                        newsList = new NewsList();
                        newsList.newsList = news;
                        NewsAndVideoHelper.showNews(getNewsAdapter(), getNewsDataHolders(),
                                newsList, dataHolderIndexLatestNewsHeader);
                    }
                }
                break;

            case 10005:
                // The test is for null, not for empty. leaderboardPlayerSingles stays null until a
                // network, cache or restored list is set, so any of those blocks the cache.
                if(data != null && leaderboardPlayerSingles == null) {
                    leaderboardPlayerSingles = (ArrayList<LeaderboardRootPlayer>) data;
                    LeaderboardsModel leaderboards
                            = ((DataHolder<LeaderboardsModel>) getLeaderboardDataHolders()
                            .get(dataHolderIndexLeaderboard)).getData();
                    leaderboards.leaderboards.get(0).players.clear();
                    leaderboards.leaderboards.get(0).players.addAll(leaderboardPlayerSingles);
                    getLeaderboardAdapter().notifyItemChanged(dataHolderIndexLeaderboard);
                    // Rebuilds the stats preview from the cached singles list when cached stats
                    // are already present.
                    updateStatsDataHolders();
                }
                break;

            case 10027:
                // Doubles from cache fill tab 1 only while no doubles list is held. Unlike
                // singles, they do not touch the stats preview.
                if(data != null && leaderboardPlayerDoubles == null) {
                    leaderboardPlayerDoubles = (ArrayList<LeaderboardRootPlayer>) data;
                    LeaderboardsModel leaderboards
                            = ((DataHolder<LeaderboardsModel>) getLeaderboardDataHolders().get(
                            dataHolderIndexLeaderboard)).getData();
                    leaderboards.leaderboards.get(1).players.clear();
                    leaderboards.leaderboards.get(1).players.addAll(leaderboardPlayerDoubles);
                    getLeaderboardAdapter().notifyItemChanged(dataHolderIndexLeaderboard);
                }
                break;

            case 10031:
                if(data != null && data instanceof ArrayList){
                    ArrayList<VisitSingapore> newList = (ArrayList<VisitSingapore>) data;
                    // The cached list is filtered into visitSingaporeList only while that list is
                    // empty. The same cap from getSingaporeItemCount applies as for network data.
                    if(newList.size()>0
                            && (visitSingaporeList == null || visitSingaporeList.size() == 0)) {
                        SingaporeUtils.filterVisitSingapore(visitSingaporeList,
                                newList, getSingaporeItemCount(),
                                getSingaporeAdapter(), dataHolderIndexVisitSingapore);
                    }
                }
                break;

            case 10011:
                if(data != null && data instanceof StatsResult) {
                    // A cached result counts only with both season and tournament present.
                    // Otherwise stats stays null and the network result is awaited.
                    if(null !=  ((StatsResult) data).season
                            && null != ((StatsResult) data).tournament) {
                        stats = (StatsResult) data;
                        updateStatsDataHolders();
                    }
                }
                break;

            case 11:
                if(data != null && data instanceof StatsResult) {
                    if(null !=  ((StatsResult) data).season
                            && null != ((StatsResult) data).tournament) {
                        // The network result takes over: the cache loader is destroyed, the result
                        // is prepared with preSaveDatabase, and the database write runs in the
                        // background.
                        getLoaderManager().destroyLoader(10011);
                        stats = (StatsResult) data;
                        stats.preSaveDatabase();
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                // Clears every stored stats table before saving, so the database
                                // holds only this result. The task reads the stats field when it
                                // runs, not when it was created.
                                RushCore.getInstance().deleteAll(StatsResult.class);
                                RushCore.getInstance().deleteAll(StatsObject.class);

                                RushCore.getInstance().deleteAll(StatsResult.class);
                                RushCore.getInstance().deleteAll(StatsResultItem.class);
                                RushCore.getInstance().deleteAll(StatsResultList.class);

                                stats.save();
                                return null;
                            }
                        }.execute();
                        // Runs on the main thread right after the task is started, so the preview
                        // does not wait for the database save.
                        updateStatsDataHolders();
                    }
                }
                break;
            //endregion

            default:
                break;
        }
    }

    /**
     * Nothing is released on reset. Data already placed in the rows stays there.
     */
    @Override
    @CallSuper
    public void onLoaderReset(Loader loader) {}

    //region :: Local functions
    private void restoreInstance(Bundle b){
        // Each key is read only when present, so absent entries keep their field defaults. For
        // example, arguments without the video key leave videoList as its initial empty VideoList.
        if(null != b) {
            if(b.containsKey(KEY_NEWS)) {
                newsList
                        = (NewsList) b.getParcelable(KEY_NEWS);
            }
            if(b.containsKey(KEY_VIDEOS)) {
                videoList
                        = (VideoList) b.getParcelable(KEY_VIDEOS);
            }
            if(b.containsKey(KEY_LEADERBOARD)) {
                leaderboardPlayerSingles = b.getParcelableArrayList(KEY_LEADERBOARD);
            }
            if(b.containsKey(KEY_LEADERBOARD_DOUBLES)) {
                leaderboardPlayerDoubles = b.getParcelableArrayList(KEY_LEADERBOARD_DOUBLES);
            }
            if(b.containsKey(KEY_LIVESTREAM)) {
                liveStreamObject
                        = b.<LiveStreamObject>getParcelable(KEY_LIVESTREAM);
            }
            if(b.containsKey(KEY_VISIT_SINGAPORE)) {
                visitSingaporeList = b.getParcelableArrayList(KEY_VISIT_SINGAPORE);
                // If the subclass has already set the visitor row index, the restored list is
                // copied into that row's own model and redrawn. Otherwise the row is left for the
                // subclass to fill.
                if(dataHolderIndexVisitSingapore != DATA_HOLDER_INDEX_NOT_SET) {
                    List<VisitSingapore> model = ((VisitSingaporeCollectionDataHolder)
                            getSingaporeDataHolders()
                            .get(dataHolderIndexVisitSingapore)).getData();
                    model.clear();
                    model.addAll(visitSingaporeList);
                    getSingaporeAdapter().notifyItemChanged(dataHolderIndexVisitSingapore);
                }
            }
            if(b.containsKey(KEY_STATS)) {
                stats = b.getParcelable(KEY_STATS);
            }
        }
    }

    private void startLiveMatchesRunnable() {
        // Clears the callbacks of any earlier handler, so a repeated onResume does not run two
        // polls at once.
        if(handlerLiveMatches != null) {
            handlerLiveMatches.removeCallbacksAndMessages(null);
        }
        handlerLiveMatches = new Handler();
        // The first run is posted right away. Each run then reposts itself 60000 ms later, so live
        // matches and the stream reload once a minute until onPause clears the queue.
        handlerLiveMatches.post(new Runnable(){
            public void run() {
                updateLiveMatchesandStream();
                //  Refresh every minute
                handlerLiveMatches.postDelayed(this, 60000L);
            }
        });
    }

    private void updateLiveMatchesandStream() {
        // restartLoader replaces any unfinished load with the same id, so a slow request from the
        // previous minute is dropped.
        getLoaderManager().restartLoader(22, null,
                this).forceLoad();
        getLoaderManager().restartLoader(29, null,
                this).forceLoad();
    }

    private void updateStatsDataHolders() {
        // Builds the stats preview only when both a non-empty singles list and tournament stats
        // are held. It is called after singles or stats arrive, in either order.
        if(null != leaderboardPlayerSingles && leaderboardPlayerSingles.size() > 0
                && null != stats && null != stats.tournament && stats.tournament.size() > 0) {
            List<StatsCategoryItemModel> models = StatsUtils.getCategoryBestList(
                    getContext(), supportedCategories, 2, stats.tournament,
                    leaderboardPlayerSingles);

            // Two models are needed. Each pick removes a random index from the shrinking list, so
            // the two differ. For example, with 5 models the first index is 0 to 4 and the second
            // is 0 to 3 from the remaining four.
            if(models.size() > 1) {
                StatsCategoryItemModel statsPreviewItem1 =
                        models.remove((int) Math.floor(Math.random() * models.size()));
                StatsCategoryItemModel statsPreviewItem2 =
                        models.remove((int) Math.floor(Math.random() * models.size()));
                if(null != statsPreviewItem1 && null != statsPreviewItem2) {
                    List<DataHolder> dataHolders = getLeaderboardDataHolders();
                    DataHolderListAdapter adapter = getLeaderboardAdapter();
                    // First build: a header, the preview and a navigation button are inserted
                    // right below the leaderboard. With the leaderboard at 2, they land at 3, 4
                    // and 5, and notifyItemRangeInserted(3, 3) announces them.
                    if(dataHolderIndexStatsPreview == DATA_HOLDER_INDEX_NOT_SET) {
                        dataHolders.add(dataHolderIndexLeaderboard + 1,
                                new SectionHeaderDataHolder(new SectionHeaderModel(
                                        R.string.wta_finals_2016_statistics)));
                        dataHolderIndexStatsPreview = dataHolderIndexLeaderboard + 2;
                        dataHolders.add(dataHolderIndexStatsPreview,
                                new StatsPreviewDataHolder(
                                        new StatsPreviewModel(statsPreviewItem1, statsPreviewItem2)
                                ));
                        dataHolders.add(dataHolderIndexStatsPreview + 1,
                                new NavigationButtonDataHolder(new NavigationButtonModel(
                                        R.string.view_all_wta_finals_stats, NavigationCallback.STATS_TOURNAMENT,
                                        1, R.drawable.ic_button_right_arrow),
                                        navigationCallback));
                        adapter.notifyItemRangeInserted(
                                dataHolderIndexStatsPreview - 1, 3);
                        // Whenever they are set, the news and visitor positions move down by the
                        // three inserted rows, so these rows are expected to lie below the
                        // leaderboard in the same list.
                        if(dataHolderIndexLatestNewsHeader != DATA_HOLDER_INDEX_NOT_SET) {
                            dataHolderIndexLatestNewsHeader += 3;
                        }
                        if(dataHolderIndexVisitSingapore != DATA_HOLDER_INDEX_NOT_SET) {
                            dataHolderIndexVisitSingapore += 3;
                        }
                        // the latest videos follow the leaderboard too when they share its list
                        if(getVideoDataHolders() == dataHolders) {
                            dataHolderIndexLatestVideosHeader += 3;
                        }
                    } else {
                        // Later builds only swap the preview content, so the row count and the
                        // other indexes stay unchanged. The preview sits two rows below the
                        // leaderboard, which rows inserted above it (live match, stream) move.
                        dataHolderIndexStatsPreview = dataHolderIndexLeaderboard + 2;
                        // set replaces the row in place, which keeps the list length unchanged and
                        // matches notifyItemChanged.
                        dataHolders.set(dataHolderIndexStatsPreview,
                                new StatsPreviewDataHolder(
                                        new StatsPreviewModel(statsPreviewItem1, statsPreviewItem2)
                                ));
                        adapter.notifyItemChanged(dataHolderIndexStatsPreview);
                    }
                }
            }
        }
    }

    private void fetchLiveMatchStats(String matchId) {
        // The match id and a false silent flag travel as loader args to MatchStatsLoader.
        // restartLoader replaces a stats load still running for an earlier match.
        Bundle bundle = new Bundle();
        bundle.putString("key_match_id", matchId);
        bundle.putBoolean("key_silent", false);
        getLoaderManager().restartLoader(35, bundle,
                this).forceLoad();
    }
    //endregion

    //region :: Abstract functions
    protected abstract DataHolderListAdapter getNewsAdapter();
    /**
     * Subclass contract: the list getters return lists that this class edits in place, and the
     * adapters are notified with matching positions. Several sections may share one list, as the
     * identity check in updateStatsDataHolders allows.
     */
    protected abstract void showVideos();
    protected abstract List<DataHolder> getVideoDataHolders();
    protected abstract DataHolderListAdapter getVideoAdapter();
    protected abstract List<DataHolder> getLeaderboardDataHolders();
    protected abstract DataHolderListAdapter getLeaderboardAdapter();
    /**
     * Called from the live-match and live-stream results. On an empty or failed poll the hide
     * methods run, so they may be called repeatedly while nothing is live.
     */
    protected abstract void hideLiveMatch();
    protected abstract void hideLiveStream();
    protected abstract void updateLiveMatchStats(MatchStats matchStats);
    protected abstract void showLiveMatch(ScoreMatchData scoreMatchData);
    protected abstract List<DataHolder> getNewsDataHolders();
    protected abstract List<DataHolder> getSingaporeDataHolders();
    protected abstract DataHolderListAdapter getSingaporeAdapter();
    protected abstract void showLiveStream(LiveStreamObject liveStreamObject);
    /**
     * The maximum number of visitor items that SingaporeUtils.filterVisitSingapore places into the
     * list and adapter.
     */
    protected abstract int getSingaporeItemCount();

    protected abstract void updateDataHolderIndexesAfterLatestVideos(int count);
    //endregion
}
