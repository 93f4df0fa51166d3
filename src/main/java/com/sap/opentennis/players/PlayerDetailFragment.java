/*
 * Shows one player's details as a RecyclerView list of data holders: a header, draw details,
 * career stats, an optional latest news and videos section, and a logo footer. onCreate fills the
 * player fields from arguments or saved state, onCreateView builds the default holders, and
 * onStart restarts paired loaders for draws and videos while that data is missing. In each pair
 * the database loader's result is shown first; the DrawLoader or VideoListLoader result then
 * destroys the database loader and takes over. Recorded holder indices let loader callbacks and
 * push subscription callbacks redraw single rows in place.
 */
package com.sap.opentennis.players;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.uk.rushorm.core.RushSearch;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.FooterLogosDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.PlayerDetailsCareerStatsDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.PlayerDetailsDrawDetailsDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.PlayerDetailsHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.models.PlayerDetailsCareerStatsModel;
import com.sap.opentennis.adapterdelegates.models.PlayerDetailsHeaderModel;
import com.sap.opentennis.adapterdelegates.models.SectionHeaderModel;
import com.sap.opentennis.data.LeaderboardInfo;
import com.sap.opentennis.data.draws.DrawDetails;
import com.sap.opentennis.data.news.NewsGenericListItem;
import com.sap.opentennis.data.news.NewsItem;
import com.sap.opentennis.data.news.NewsList;
import com.sap.opentennis.data.news.VideoItem;
import com.sap.opentennis.data.news.VideoList;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.data.requests.ListingRequest;
import com.sap.opentennis.loader.DrawLoader;
import com.sap.opentennis.loader.GenericDatabaseLoader;
import com.sap.opentennis.loader.NewsListLoader;
import com.sap.opentennis.loader.VideoListLoader;
import com.sap.opentennis.util.NewsAndVideoHelper;
import com.sap.opentennis.util.PushHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LoaderCallbacks<Object> because its loaders return different types, so onLoadFinished
 * checks each result with instanceof before casting. It listens to PushHelper only between
 * onAttach and onDetach.
 */
public class PlayerDetailFragment extends Fragment implements LoaderManager.LoaderCallbacks<Object>, PushHelper.PushSubscriptionChangeListener {

    private static final String TAG = PlayerDetailFragment.class.getSimpleName();
    /**
     * Every key is prefixed with the simple class name, which keeps it distinct from other keys in
     * the same bundle.
     */
    private static final String BUNDLE_KEY_LEADERBOARD_TYPE =  TAG + ".BUNDLE_KEY_LEADERBOARD_TYPE";
    private static final String BUNDLE_KEY_PLAYER =  TAG + ".BUNDLE_KEY_PLAYER";
    private static final String BUNDLE_KEY_PLAYER_ID =  TAG + ".BUNDLE_KEY_PLAYER_ID";
    private static final String BUNDLE_KEY_PLAYER_FIRST_NAME =  TAG + ".BUNDLE_KEY_PLAYER_FIRST_NAME";
    private static final String BUNDLE_KEY_PLAYER_LAST_NAME =  TAG + ".BUNDLE_KEY_PLAYER_LAST_NAME";

    /**
     * Only onSaveInstanceState writes the draw and both navigation-flag keys; of the factory
     * methods, only the four-argument one sets the flags.
     */
    private static final String BUNDLE_KEY_DRAWS =  TAG + ".BUNDLE_KEY_DRAWS";
    private static final String BUNDLE_KEY_HAS_MORE_PLAYERS_LEFT =  TAG + ".BUNDLE_KEY_HAS_MORE_PLAYERS_LEFT";
    private static final String BUNDLE_KEY_HAS_MORE_PLAYERS_RIGHT =  TAG + ".BUNDLE_KEY_HAS_MORE_PLAYERS_RIGHT";

    private PlayerDetailAdapter adapter;
    /**
     * Holds the value mapped through LeaderboardInfo.getLeaderboardTypeFromInteger, not
     * necessarily the raw integer that was passed in.
     */
    private int leaderboardType;
    /**
     * Holds the host activity when it implements NavigatePlayerDetailList, otherwise null. It is
     * handed to the header holder.
     */
    private NavigatePlayerDetailList navigatePlayerDetailList;
    private String playerId;
    private String playerFirstName;
    private String playerLastName;
    private LeaderboardRootPlayer player;
    /**
     * The adapter is built on this list, so each add or remove here is paired with a notify call
     * at the same position.
     */
    private final List<DataHolder> dataHolders = new ArrayList<>();
    private ArrayList<DrawDetails> drawDetails = new ArrayList<>();
    private boolean hasMorePlayersLeft;
    private boolean hasMorePlayersRight;

    /**
     * Both stay null until a loader delivers. onStart reloads videos while videoList is null;
     * neither list is saved with the instance state.
     */
    private NewsList newsList;
    private VideoList videoList;

    // Data holder indices
    private int dataHolderIndexHeader = -1;
    /**
     * -1 means the holder is not in the list yet. News and videos share the latest-news header
     * index, so whichever arrives first creates the section and the other fills the same one.
     */
    private int dataHolderIndexDrawDetails = -1;
    private int dataHolderIndexLatestNewsHeader = -1;

    /**
     * Without a player object, the header uses the id-and-name model and career stats get a null
     * player.
     */
    public static PlayerDetailFragment newInstance(int leaderboardType, String playerId, String playerFirstName, String playerLastName) {
        PlayerDetailFragment fragment = new PlayerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_LEADERBOARD_TYPE, leaderboardType);
        bundle.putString(BUNDLE_KEY_PLAYER_ID, playerId);
        bundle.putString(BUNDLE_KEY_PLAYER_FIRST_NAME, playerFirstName);
        bundle.putString(BUNDLE_KEY_PLAYER_LAST_NAME, playerLastName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The id and names are taken from the player's first competitor in restoreInstance; both
     * navigation flags stay false.
     */
    public static PlayerDetailFragment newInstance(int leaderboardType, LeaderboardRootPlayer player) {
        PlayerDetailFragment fragment = new PlayerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_LEADERBOARD_TYPE, leaderboardType);
        bundle.putParcelable(BUNDLE_KEY_PLAYER, player);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also carries whether there are players on either side, which the header model receives.
     */
    public static PlayerDetailFragment newInstance(int leaderboardType, LeaderboardRootPlayer player, boolean hasMorePlayersLeft,
                                                   boolean hasMorePlayersRight) {
        PlayerDetailFragment fragment = new PlayerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_LEADERBOARD_TYPE, leaderboardType);
        bundle.putParcelable(BUNDLE_KEY_PLAYER, player);
        bundle.putBoolean(BUNDLE_KEY_HAS_MORE_PLAYERS_LEFT, hasMorePlayersLeft);
        bundle.putBoolean(BUNDLE_KEY_HAS_MORE_PLAYERS_RIGHT, hasMorePlayersRight);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state replaces the arguments after recreation. It is complete, since
        // onSaveInstanceState writes every argument key.
        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        // Assumes the host is a CoreActivity. The title joins the first and last name with a
        // space.
        CoreActivity activity = ((CoreActivity) getActivity());
        if(activity != null) {
            if (activity.getSupportActionBar() != null)
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.setTitle(playerFirstName + " " + playerLastName);

        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter wraps the same dataHolders list that every later update edits.
        adapter = new PlayerDetailAdapter(getContext(), dataHolders);
        recyclerView.setAdapter(adapter);

        // This must run after the adapter exists, because building the holders notifies it.
        addDefaultDataHolders();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Draws load only when none were restored and there is a player id, which both loaders
        // filter on. restartLoader drops any earlier loader with the same id, and forceLoad starts
        // it at once; the database loader is started first.
        if((drawDetails == null || drawDetails.size() == 0) && playerId != null) {
            getLoaderManager().restartLoader(10006, null, this).forceLoad();
            getLoaderManager().restartLoader(6, null, this).forceLoad();
        }

        // Because videos are not saved, they are fetched again after every recreation.
        if (videoList == null && playerId != null) {
            getLoaderManager().restartLoader(10021, null, this).forceLoad();
            getLoaderManager().restartLoader(21, null, this).forceLoad();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface leaves the field null rather than
            // failing.
            navigatePlayerDetailList = (NavigatePlayerDetailList) context;
        } catch(ClassCastException e) {
            navigatePlayerDetailList = null;
        }
        // Paired with removeListener in onDetach, so PushHelper keeps no reference to a detached
        // fragment.
        PushHelper.get().addListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigatePlayerDetailList = null;
        PushHelper.get().removeListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(BUNDLE_KEY_LEADERBOARD_TYPE, leaderboardType);
        outState.putParcelable(BUNDLE_KEY_PLAYER, player);
        outState.putString(BUNDLE_KEY_PLAYER_ID, playerId);
        outState.putString(BUNDLE_KEY_PLAYER_FIRST_NAME, playerFirstName);
        outState.putString(BUNDLE_KEY_PLAYER_LAST_NAME, playerLastName);
        outState.putBoolean(BUNDLE_KEY_HAS_MORE_PLAYERS_LEFT, hasMorePlayersLeft);
        outState.putBoolean(BUNDLE_KEY_HAS_MORE_PLAYERS_RIGHT, hasMorePlayersRight);
        // Saving the draws lets onStart skip reloading them after recreation.
        if(drawDetails != null)
            outState.putParcelableArrayList(BUNDLE_KEY_DRAWS, drawDetails);
    }

    @Override
    public android.support.v4.content.Loader onCreateLoader(int id, Bundle args) {

        // An id not listed below returns a null loader.
        AsyncTaskLoader loader = null;

        switch (id) {

            case 6:
                loader = new DrawLoader(getActivity(), new String[] {"LS", "LD"}, playerId);
                break;

            case 10006:
                // Matches draws in which the player fills any of the four slots.
                RushSearch rushSearch = new RushSearch()
                        .whereEqual("player2bId", playerId).or()
                        .whereEqual("player1aId", playerId).or()
                        .whereEqual("player1bId", playerId).or()
                        .whereEqual("player2aId", playerId);
                loader = new GenericDatabaseLoader<DrawDetails>(getActivity(), DrawDetails.class, rushSearch);
                break;

            case 17:
                loader = new NewsListLoader(getContext(), ListingRequest.getListingRequestForPlayer(playerId));
                break;

            case 10017:
                loader = new GenericDatabaseLoader<NewsItem>(getActivity(), NewsItem.class, new RushSearch().whereEqual("playerId", playerId));
                break;

            case 21:
                loader = new VideoListLoader(getContext(), ListingRequest.getListingRequestForPlayer(playerId));
                break;

            case 10021:
                loader = new GenericDatabaseLoader<VideoItem>(getActivity(), VideoItem.class, new RushSearch().whereEqual("playerId", playerId));
                break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        switch(loader.getId()) {

            case 6:
                // The DrawLoader result destroys the database loader, so stored data cannot
                // overwrite it afterwards, and it is narrowed to draws that contain the player.
                // The row is marked load-complete even when data is null or not a list.
                if(data != null && data instanceof ArrayList) {
                    getLoaderManager().destroyLoader(10006);
                    drawDetails = filterDrawDetails((ArrayList)data);
                }

                updateDrawDetailsDataHolder(true);

                break;

            case 10006:
                if(data != null && data instanceof ArrayList) {
                    // An empty stored result is ignored and restored draws stay. The row is not
                    // marked complete, since the DrawLoader result is still to come.
                    if(((ArrayList) data).size() != 0) {
                        drawDetails = (ArrayList) data;
                        updateDrawDetailsDataHolder(false);
                    }
                }

                break;

            case 17:
                if(data != null && data instanceof NewsList) {
                    getLoaderManager().destroyLoader(10017);
                    newsList = (NewsList) data;
                    // Add "playerId" to the NewsGenericListItem objects for the ORM
                    if (newsList.newsList.size() > 0) {
                        for (NewsGenericListItem item : newsList.newsList) {
                            item.playerId = playerId;
                        }
                        newsList.save(true);
                    }

                    showNews();
                }

                break;

            case 10017:
                if(data != null && data instanceof ArrayList) {
                    ArrayList<NewsItem> news = (ArrayList) data;
                    if (news.size() > 0) {
                        // Stored news is shown only while no news with items exists, so it never
                        // replaces a newer list.
                        if (newsList == null || newsList.newsList == null || newsList.newsList.size() == 0) {
                            newsList = new NewsList();
                            newsList.newsList = news;
                            showNews();
                        }
                    }
                }

                break;

            case 21:
                if(data != null && data instanceof VideoList) {
                    getLoaderManager().destroyLoader(10021);
                    videoList = (VideoList) data;
                    showVideos();
                }

                break;

            case 10021:
                if(data != null && data instanceof ArrayList) {
                    ArrayList<VideoItem> videos = (ArrayList) data;
                    if (videos.size() > 0) {
                        // As with news, stored videos only fill an empty video list.
                        if (videoList == null || videoList.videoList == null || videoList.videoList.size() == 0) {
                            videoList = new VideoList();
                            videoList.videoList = videos;
                            showVideos();
                        }
                    }
                }

                break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onSubscriptionChangeBegin(String playerId) {
        // Redraws the header row for any player's change; the playerId argument is not compared
        // with this fragment's player.
        adapter.notifyItemChanged(dataHolderIndexHeader);
    }

    /**
     * Passes the changed id to the header holder, then redraws that row.
     */
    @Override
    public void onSubscriptionChangeComplete(String playerId) {
        ((PlayerDetailsHeaderDataHolder) dataHolders.get(dataHolderIndexHeader)).setLoadingComplete(playerId);
        adapter.notifyItemChanged(dataHolderIndexHeader);
    }

    /**
     * Copies drawDetails into the holder's own list and redraws the row. It does nothing until
     * addDefaultDataHolders has recorded the index. Only the DrawLoader result passes true.
     */
    private void updateDrawDetailsDataHolder(boolean isNetworkLoadComplete) {
        if (dataHolderIndexDrawDetails != -1) {
            PlayerDetailsDrawDetailsDataHolder dataHolder = (PlayerDetailsDrawDetailsDataHolder) dataHolders.get(dataHolderIndexDrawDetails);
            if (isNetworkLoadComplete) {
                dataHolder.setLoadComplete();
            }
            // A holder whose list is null is not refilled but is still redrawn.
            if (dataHolder.getData() != null) {
                dataHolder.getData().clear();
                dataHolder.getData().addAll(drawDetails);
            }
            adapter.notifyItemChanged(dataHolderIndexDrawDetails);
        }
    }

    /**
     * Keeps only draws that name the player in one of the four slots; a null or empty input is
     * returned unchanged. For example, with three draws where the player is player1aId in the
     * first and player2bId in the third, two are kept. playerId must be non-null, which onStart
     * checks before starting the DrawLoader.
     */
    private ArrayList<DrawDetails> filterDrawDetails(ArrayList<DrawDetails> drawDetails) {

        ArrayList<DrawDetails> returnedList;

        if( drawDetails == null || drawDetails.size() == 0) {
            returnedList = drawDetails;
        } else {
            returnedList = new ArrayList<DrawDetails>();
            for(DrawDetails i : drawDetails) {
                if( (playerId.equals(i.player1aId)) ||
                        (playerId.equals(i.player1bId)) ||
                        (playerId.equals(i.player2bId)) ||
                        (playerId.equals(i.player2aId)) ) {

                    returnedList.add(i);
                }
            }
        }

        return returnedList;
    }

    private void showNews() {

        // An empty list adds no section and does not move the footer.
        if (newsList != null && newsList.newsList != null && newsList.newsList.size() > 0) {

            // The first of news or videos inserts the section at dataHolders.size() - 1, just
            // above the footer. With header, draws, stats and footer (size 4), the section goes in
            // at position 3. The returned header index is reused for later updates.
            if (dataHolderIndexLatestNewsHeader == -1) {
                dataHolderIndexLatestNewsHeader = NewsAndVideoHelper.addNews(adapter,
                        dataHolders,
                        newsList,
                        (dataHolders.size() - 1),
                        new SectionHeaderModel(R.string.player_latest, playerFirstName + " " + playerLastName));
            } else {
                NewsAndVideoHelper.showNews(adapter, dataHolders, newsList, dataHolderIndexLatestNewsHeader);
            }

            // Moves the footer to the end, so it stays last whatever the helper inserted.
            showFooter();
        }
    }

    private void showVideos() {

        if (videoList != null && videoList.videoList != null && videoList.videoList.size() > 0) {

            if (dataHolderIndexLatestNewsHeader == -1) {
                dataHolderIndexLatestNewsHeader = NewsAndVideoHelper.addVideos(adapter,
                        dataHolders,
                        videoList,
                        (dataHolders.size() - 1),
                        new SectionHeaderModel(R.string.player_latest, playerFirstName + " " + playerLastName));
            } else {
                NewsAndVideoHelper.showVideos(adapter, dataHolders, videoList, dataHolderIndexLatestNewsHeader);
            }

            showFooter();
        }
    }

    /**
     * Keys are applied in order, so explicit id and name keys override values taken from the
     * player. A null bundle leaves every field unchanged.
     */
    private void restoreInstance(Bundle b) {
        if( b != null) {
            if(b.containsKey(BUNDLE_KEY_LEADERBOARD_TYPE))
                leaderboardType = LeaderboardInfo.getLeaderboardTypeFromInteger(b.getInt(BUNDLE_KEY_LEADERBOARD_TYPE));
            if(b.containsKey(BUNDLE_KEY_PLAYER)) {
                player = (LeaderboardRootPlayer)b.getParcelable(BUNDLE_KEY_PLAYER);
                if(player != null) {
                    // All three values come from the player's first competitor.
                    playerId = player.getFirstCompetitor().getWtaId();
                    playerFirstName = player.getFirstCompetitor().getFirstName();
                    playerLastName = player.getFirstCompetitor().getLastName();
                }
            }
            if(b.containsKey(BUNDLE_KEY_PLAYER_ID))
                playerId = b.getString(BUNDLE_KEY_PLAYER_ID);
            if(b.containsKey(BUNDLE_KEY_PLAYER_FIRST_NAME))
                playerFirstName = b.getString(BUNDLE_KEY_PLAYER_FIRST_NAME);
            if(b.containsKey(BUNDLE_KEY_PLAYER_LAST_NAME))
                playerLastName = b.getString(BUNDLE_KEY_PLAYER_LAST_NAME);
            if(b.containsKey(BUNDLE_KEY_DRAWS))
                drawDetails = b.getParcelableArrayList(BUNDLE_KEY_DRAWS);
            if(b.containsKey(BUNDLE_KEY_HAS_MORE_PLAYERS_LEFT))
                hasMorePlayersLeft = b.getBoolean(BUNDLE_KEY_HAS_MORE_PLAYERS_LEFT);
            if(b.containsKey(BUNDLE_KEY_HAS_MORE_PLAYERS_RIGHT))
                hasMorePlayersRight = b.getBoolean(BUNDLE_KEY_HAS_MORE_PLAYERS_RIGHT);
        }
    }

    /**
     * Removes only the first footer found, notifying at its position, then appends a new footer at
     * the end. With no footer present, it just appends one.
     */
    private void showFooter() {
        for(int i = 0;i<dataHolders.size();i++) {
            if(dataHolders.get(i) instanceof FooterLogosDataHolder) {
                dataHolders.remove(i);
                adapter.notifyItemRemoved(i);
                break;
            }
        }
        dataHolders.add(new FooterLogosDataHolder(true));
        adapter.notifyItemInserted(dataHolders.size() - 1);
    }

    /**
     * The header index and the draw details index are recorded before each add, so they match the
     * holder's position. They hold only as long as nothing is inserted ahead of these holders.
     * The list is rebuilt from scratch, since onCreateView runs again when the view is recreated.
     */
    private void addDefaultDataHolders() {
        dataHolders.clear();
        dataHolderIndexLatestNewsHeader = -1;
        dataHolderIndexHeader = dataHolders.size();
        dataHolders.add(new PlayerDetailsHeaderDataHolder(navigatePlayerDetailList, player != null
                ? new PlayerDetailsHeaderModel(player, leaderboardType, hasMorePlayersLeft, hasMorePlayersRight)
                : new PlayerDetailsHeaderModel(playerId, playerFirstName, playerLastName, leaderboardType)));
        dataHolderIndexDrawDetails = dataHolders.size();
        dataHolders.add(new PlayerDetailsDrawDetailsDataHolder(drawDetails));
        // The player is null here when the fragment was created from an id and names.
        dataHolders.add(new PlayerDetailsCareerStatsDataHolder(new PlayerDetailsCareerStatsModel(player, leaderboardType)));

        // Restored draws, news and videos are pushed into the fresh holders, because onCreateView
        // runs again after recreation. The footer comes first: their section goes in above it.
        updateDrawDetailsDataHolder(false);
        showFooter();
        showNews();
        showVideos();
    }

    /**
     * Implemented by a host that can move to neighbouring players; the fragment keeps it in
     * navigatePlayerDetailList and gives it to the header holder.
     */
    public interface NavigatePlayerDetailList {
        void showNextPlayerLeft();
        void showNextPlayerRight();
    }
}
