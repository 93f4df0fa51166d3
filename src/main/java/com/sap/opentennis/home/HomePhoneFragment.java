/*
 * Runs the phone home screen as one RecyclerView over a single list of data holders, with a
 * background view behind it that moves in parallax and keeps its vertical offset across
 * recreation. addDefaultDataHolders lays out a fixed sequence of sections. The base class later
 * calls the show, hide and update hooks here as live match, live stream, video, news, leaderboard
 * and Singapore data arrives. Rows are addressed by position, so every insert or removal above a
 * section must shift the inherited dataHolderIndex fields for the leaderboard, videos header,
 * countdown, Singapore and news header.
 */
package com.sap.opentennis.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.dataholders.EventButtonsDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.LiveMatchDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.LiveStreamDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.LogoHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.NavigationButtonDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.PhoneHomeSelfieDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.ProgressSpinnerDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.RolexCountdownDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.SectionHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.TwoTabLeaderboardDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.VisitSingaporeCollectionDataHolder;
import com.sap.opentennis.adapterdelegates.models.LeaderboardsModel;
import com.sap.opentennis.adapterdelegates.models.NavigationButtonModel;
import com.sap.opentennis.adapterdelegates.models.SectionHeaderModel;
import com.sap.opentennis.data.LiveStreamObject;
import com.sap.opentennis.data.score.MatchStats;
import com.sap.opentennis.data.score.ScoreMatchData;
import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.util.NewsAndVideoHelper;
import com.sap.opentennis.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePhoneFragment extends BaseHomeFragment
{
    private static final String TAG = HomePhoneFragment.class.getSimpleName();
    private static final String KEY_BG_OFFSET = "key_bg_offset";

    /**
     * Position of the live match row, just under the logo header at 0. A live stream row, when
     * shown, follows at 2, or takes 1 when there is no match.
     */
    private static final int LIVE_MATCH_DATA_HOLDER_INDEX = 1;

    /**
     * The one list behind every section; all the data-holder getters return it, so base-class
     * helpers edit it in place.
     */
    private final List<DataHolder> dataHolders = new ArrayList<>();
    private HomePhoneAdapter adapter;
    /**
     * Restored in onCreate and applied in onCreateView; stays 0 when nothing was saved.
     */
    private float bgOffset;
    private View background;

    public static Fragment newInstance()
    {
        return new HomePhoneFragment();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Reads the background view, so it relies on onCreateView having run; the value comes back
        // as bgOffset on recreation.
        outState.putFloat(KEY_BG_OFFSET, background.getY());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence. newInstance sets no arguments, so on first creation
        // restoreInstance gets null.
        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    private void restoreInstance(final Bundle bundle)
    {
        if (bundle != null)
        {
            if (bundle.containsKey(KEY_BG_OFFSET))
            {
                bgOffset = bundle.getFloat(KEY_BG_OFFSET);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);

        background = view.findViewById(R.id.background);
        background.setVisibility(View.VISIBLE);
        // Placed at the saved offset before the scroll listener starts moving it.
        background.setY(bgOffset);

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOnScrollListener(new UiUtils.BackgroundParallaxScroll(background));

        adapter = new HomePhoneAdapter(getContext(), dataHolders);
        recyclerView.setAdapter(adapter);

        // Needs the adapter created first, since it ends by calling showVideos and showNews with
        // it.
        addDefaultDataHolders();

        return view;
    }

    /**
     * Every section getter returns this same adapter, and the list getters below the same list, so
     * each section's updates notify one adapter about one list.
     */
    @Override
    protected DataHolderListAdapter getSingaporeAdapter()
    {
        return adapter;
    }

    @Override
    protected DataHolderListAdapter getLeaderboardAdapter()
    {
        return adapter;
    }

    @Override
    protected DataHolderListAdapter getNewsAdapter()
    {
        return adapter;
    }

    @Override
    protected DataHolderListAdapter getVideoAdapter()
    {
        return adapter;
    }

    @Override
    protected List<DataHolder> getLeaderboardDataHolders()
    {
        return dataHolders;
    }

    @Override
    protected List<DataHolder> getNewsDataHolders()
    {
        return dataHolders;
    }

    @Override
    protected List<DataHolder> getVideoDataHolders()
    {
        return dataHolders;
    }

    @Override
    protected List<DataHolder> getSingaporeDataHolders()
    {
        return dataHolders;
    }

    @Override
    protected int getSingaporeItemCount()
    {
        return 3;
    }

    @Override
    protected void showLiveMatch(final ScoreMatchData liveMatch)
    {
        // The current row's stats flag is carried into the new holder, so an update keeps the
        // stats view as it was. Reading position 1 relies on the default list having more than one
        // row.
        boolean isShowingStats = !dataHolders.isEmpty() && (dataHolders.get(LIVE_MATCH_DATA_HOLDER_INDEX) instanceof LiveMatchDataHolder)
                && ((LiveMatchDataHolder) dataHolders.get(LIVE_MATCH_DATA_HOLDER_INDEX)).isShowingStats;

        final LiveMatchDataHolder dataHolder = new LiveMatchDataHolder(false, navigationCallback, isShowingStats, liveMatch, null, true);
        // Replacing at position 1 keeps the row count, so only an insert shifts the tracked
        // sections. From the default positions, the leaderboard moves 1 to 2, the videos header 3
        // to 4, the countdown 6 to 7, Singapore 8 to 9 and the news header 9 to 10.
        if (dataHolders.get(LIVE_MATCH_DATA_HOLDER_INDEX) instanceof LiveMatchDataHolder)
        {
            // update existing
            dataHolders.remove(LIVE_MATCH_DATA_HOLDER_INDEX);
            dataHolders.add(LIVE_MATCH_DATA_HOLDER_INDEX, dataHolder);
            adapter.notifyItemChanged(LIVE_MATCH_DATA_HOLDER_INDEX);
        }
        else
        {
            // insert new
            dataHolders.add(LIVE_MATCH_DATA_HOLDER_INDEX, dataHolder);
            adapter.notifyItemInserted(LIVE_MATCH_DATA_HOLDER_INDEX);

            // only an inserted row moves the rows below it
            dataHolderIndexLatestNewsHeader++;
            dataHolderIndexRolexCountdown++;
            dataHolderIndexLatestVideosHeader++;
            dataHolderIndexLeaderboard++;
            dataHolderIndexVisitSingapore++;
        }
    }

    @Override
    protected void updateLiveMatchStats(MatchStats matchStats)
    {
        // Checks every row rather than only position 1. It sets the stats on each live match
        // holder in place and rebinds just that row; with none present, nothing changes.
        for(int i=0; i<dataHolders.size(); i++)
        {
            final DataHolder dataHolder = dataHolders.get(i);
            if (dataHolder instanceof LiveMatchDataHolder)
            {
                ((LiveMatchDataHolder) dataHolder).matchStats = matchStats;
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    protected void hideLiveMatch()
    {
        // Acts only when position 1 holds a live match; the five decrements undo the increments
        // showLiveMatch made when it inserted the row.
        if (dataHolders.get(LIVE_MATCH_DATA_HOLDER_INDEX) instanceof LiveMatchDataHolder)
        {
            dataHolders.remove(LIVE_MATCH_DATA_HOLDER_INDEX);
            adapter.notifyItemRemoved(LIVE_MATCH_DATA_HOLDER_INDEX);

            // update positions of live stream and all subsequent items
            dataHolderIndexLatestNewsHeader--;
            dataHolderIndexRolexCountdown--;
            dataHolderIndexLatestVideosHeader--;
            dataHolderIndexLeaderboard--;
            dataHolderIndexVisitSingapore--;
        }
    }

    @Override
    protected void showLiveStream(final LiveStreamObject liveStreamObject)
    {
        // The stream row goes just below a live match at 1, otherwise directly below the logo.
        int startIndex = 1;
        if (dataHolders.get(startIndex) instanceof LiveMatchDataHolder)
            startIndex = 2;

        // A shown stream is removed and the indexes shifted back, and the add below always shifts
        // them forward. A replacement therefore nets zero, while a fresh insert moves all five
        // sections down one: the leaderboard goes 1 to 2 with no match shown, or 2 to 3 with one.
        final boolean replaced = dataHolders.get(startIndex) instanceof LiveStreamDataHolder;
        if (replaced)
        {
            // if live stream is shown, remove to be re-added below
            dataHolders.remove(startIndex);
            dataHolderIndexRolexCountdown--;
            dataHolderIndexLeaderboard--;
            dataHolderIndexVisitSingapore--;
            dataHolderIndexLatestVideosHeader--;
            dataHolderIndexLatestNewsHeader--;
        }

        // add live stream
        dataHolders.add(startIndex, new LiveStreamDataHolder(liveStreamObject));

        dataHolderIndexLeaderboard++;
        dataHolderIndexVisitSingapore++;
        dataHolderIndexLatestVideosHeader++;
        dataHolderIndexLatestNewsHeader++;
        dataHolderIndexRolexCountdown++;

        // A replacement keeps the row count, so it is reported as a change rather than an insert.
        if (replaced)
            adapter.notifyItemChanged(startIndex);
        else
            adapter.notifyItemInserted(startIndex);
    }

    @Override
    protected void hideLiveStream()
    {
        int startIndex = 1;
        if (dataHolders.get(startIndex) instanceof LiveMatchDataHolder)
            startIndex = 2;

        // Removes only a stream row found at the expected position; otherwise the list and indexes
        // are untouched.
        if (dataHolders.get(startIndex) instanceof LiveStreamDataHolder)
        {
            // live stream is shown, remove it
            dataHolders.remove(startIndex);

            // update positions of all subsequent items that might be redrawn
            dataHolderIndexLeaderboard--;
            dataHolderIndexRolexCountdown--;
            dataHolderIndexVisitSingapore--;
            dataHolderIndexLatestVideosHeader--;
            dataHolderIndexLatestNewsHeader--;

            adapter.notifyItemRemoved(startIndex);
        }
    }

    /**
     * Countdown and Singapore sit between the video rows and the news header, so they move by the
     * same amount as the header. The leaderboard and videos header sit above the videos and stay
     * put. If the header goes from 9 to 11, the difference is 2, so the countdown goes 6 to 8 and
     * Singapore 8 to 10.
     */
    @Override
    protected void updateDataHolderIndexesAfterLatestVideos(final int oldDataHolderIndexLatestNewsHeader)
    {
        final int difference = dataHolderIndexLatestNewsHeader - oldDataHolderIndexLatestNewsHeader;
        dataHolderIndexRolexCountdown += difference;
        dataHolderIndexVisitSingapore += difference;
    }

    @Override
    protected void showVideos()
    {
        final int oldDataHolderIndexLatestNewsHeader = dataHolderIndexLatestNewsHeader;
        // The helper edits the rows under the videos header and returns the news header's new
        // position; the old value is kept to measure how far the rows in between moved.
        dataHolderIndexLatestNewsHeader = NewsAndVideoHelper.showVideos(getVideoAdapter(), getVideoDataHolders(), videoList, dataHolderIndexLatestNewsHeader, dataHolderIndexLatestVideosHeader, 3);
        if (oldDataHolderIndexLatestNewsHeader != dataHolderIndexLatestNewsHeader)
        {
            updateDataHolderIndexesAfterLatestVideos(oldDataHolderIndexLatestNewsHeader);
        }
    }

    /**
     * Default positions are 0 logo, 1 leaderboard, 2 event buttons, 3 videos header, 4 spinner, 5
     * more-videos button, 6 countdown, 7 selfie, 8 Singapore, 9 news header and 10 spinner, before
     * showVideos and showNews run.
     */
    private void addDefaultDataHolders()
    {
        // Cleared because the list is a field that outlives the view; a second onCreateView would
        // otherwise append a second set of rows.
        dataHolders.clear();

        // logo
        dataHolders.add(new LogoHeaderDataHolder());

        // leaderboard header

        final List<LeaderboardsModel.Leaderboard> leaderboards = new ArrayList<>();
        // The singles and doubles tabs get ids 0 and 1. Each is filled from the base class's
        // player list if that has already loaded, otherwise it starts empty.
        leaderboards.add(new LeaderboardsModel.Leaderboard(0, R.string.singles_leaderboard));
        if (leaderboardPlayerSingles != null)
        {
            leaderboards.get(0).players.addAll(leaderboardPlayerSingles);
        }
        leaderboards.add(new LeaderboardsModel.Leaderboard(1, R.string.doubles_leaderboard));
        if (leaderboardPlayerDoubles != null)
        {
            leaderboards.get(1).players.addAll(leaderboardPlayerDoubles);
        }
        // Each tracked index is the list size just before its row is added, which is that row's
        // position.
        dataHolderIndexLeaderboard = dataHolders.size();
        dataHolders.add(new TwoTabLeaderboardDataHolder(new LeaderboardsModel(leaderboards), navigationCallback, true));

        // event buttons
        dataHolders.add(new EventButtonsDataHolder(navigationCallback));

        // latest videos
        dataHolderIndexLatestVideosHeader = dataHolders.size();
        dataHolders.add(new SectionHeaderDataHolder(new SectionHeaderModel(R.string.latest_videos), false));
        // Placeholder under the videos header until showVideos handles the video rows.
        dataHolders.add(new ProgressSpinnerDataHolder());
        // The location and the value 1 are passed through to NavigationButtonModel unchanged.
        dataHolders.add(new NavigationButtonDataHolder(new NavigationButtonModel(R.string.more_videos, NavigationCallback.FANS_VIDEOS, 1, R.drawable.ic_button_right_arrow), navigationCallback));

        // RolexCountdown
        dataHolderIndexRolexCountdown = dataHolders.size();
        dataHolders.add(new RolexCountdownDataHolder(false));

        // Selfie
        dataHolders.add(new PhoneHomeSelfieDataHolder(navigationCallback));

        // Visit Singapore
        dataHolderIndexVisitSingapore = dataHolders.size();
        dataHolders.add(new VisitSingaporeCollectionDataHolder(visitSingaporeList, navigationCallback));

        // news
        dataHolderIndexLatestNewsHeader = dataHolders.size();
        dataHolders.add(new SectionHeaderDataHolder(new SectionHeaderModel(R.string.latest_from_wta_finals)));
        // Placeholder under the news header until showNews fills the news rows.
        dataHolders.add(new ProgressSpinnerDataHolder());

        // load initial data
        showVideos();
        // News goes after videos because showVideos may move the news header, and showNews needs
        // the updated position.
        NewsAndVideoHelper.showNews(adapter, dataHolders, newsList, dataHolderIndexLatestNewsHeader);
    }
}
