/*
 * Builds the two-column tablet home screen, where each column is a RecyclerView with its own
 * DataHolder list and adapter. The left column holds the live match, the countdown or live stream
 * slot, the videos and a footer. The right column holds section headers, the leaderboard, the
 * Singapore collection and the news. The base class fills in content through the getter overrides,
 * which send each kind of content to one side. The live match and live stream methods insert,
 * replace or remove holders near the top of the left list, and they shift the inherited index
 * fields so those fields still point at the same holders.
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
import com.sap.opentennis.adapterdelegates.dataholders.LiveMatchDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.LiveStreamDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.ProgressSpinnerDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.RolexCountdownDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.SectionHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.TabletHomeFooterDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.TwoTabLeaderboardDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.VideoCollectionDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.VisitSingaporeCollectionDataHolder;
import com.sap.opentennis.adapterdelegates.models.LeaderboardsModel;
import com.sap.opentennis.adapterdelegates.models.SectionHeaderModel;
import com.sap.opentennis.data.LiveStreamObject;
import com.sap.opentennis.data.score.MatchStats;
import com.sap.opentennis.data.score.ScoreMatchData;
import com.sap.opentennis.util.NewsAndVideoHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeTabletFragment extends BaseHomeFragment {

    private static final String TAG = HomeTabletFragment.class.getSimpleName();

    /**
     * Both lists are final fields, so they outlive the view. onCreateView hands them to new
     * adapters and refills them only when either list is empty.
     */
    private final List<DataHolder> dataHoldersLeft = new ArrayList<>();
    private final List<DataHolder> dataHoldersRight = new ArrayList<>();
    private HomeTabletLeftAdapter adapterLeft;
    private HomeTabletRightAdapter adapterRight;
    /**
     * When a live match is shown, it always sits at position 0 of the left list, and every other
     * left holder moves down by one.
     */
    private static final int LIVE_MATCH_DATA_HOLDER_INDEX = 0;

    public static Fragment newInstance() {
        return new HomeTabletFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home_tablet, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_left);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterLeft = new HomeTabletLeftAdapter(getContext(), dataHoldersLeft);
        recyclerView.setAdapter(adapterLeft);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_right);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterRight = new HomeTabletRightAdapter(getContext(), dataHoldersRight);
        recyclerView.setAdapter(adapterRight);

        // This runs after both adapters exist, because addDefaultDataHolders passes adapterRight
        // to NewsAndVideoHelper.showNews.
        if (dataHoldersLeft.isEmpty() || dataHoldersRight.isEmpty()) {
            addDefaultDataHolders();
        }

        return view;
    }

    /**
     * Leaderboard, news and Singapore content go to the right column, while videos go to the left.
     * Each adapter getter must match its list getter below, so that notifications reach the
     * adapter that owns the list.
     */
    @Override
    protected DataHolderListAdapter getLeaderboardAdapter() {
        return adapterRight;
    }

    @Override
    protected DataHolderListAdapter getNewsAdapter() {
        return adapterRight;
    }

    @Override
    protected DataHolderListAdapter getVideoAdapter() {
        return adapterLeft;
    }

    @Override
    protected DataHolderListAdapter getSingaporeAdapter() {
        return adapterRight;
    }

    @Override
    protected List<DataHolder> getLeaderboardDataHolders() {
        return dataHoldersRight;
    }

    @Override
    protected List<DataHolder> getNewsDataHolders() {
        return dataHoldersRight;
    }

    @Override
    protected List<DataHolder> getVideoDataHolders() {
        return dataHoldersLeft;
    }

    @Override
    protected List<DataHolder> getSingaporeDataHolders() {
        return dataHoldersRight;
    }

    @Override
    protected int getSingaporeItemCount() {
        // The fixed count handed to the base class for the Singapore collection in this layout.
        return 4;
    }

    @Override
    protected void showLiveMatch(final ScoreMatchData liveMatch) {
        // keep the stats view state of a live match that is already shown
        final boolean showStats = !dataHoldersLeft.isEmpty()
                && dataHoldersLeft.get(LIVE_MATCH_DATA_HOLDER_INDEX) instanceof LiveMatchDataHolder
                && (((LiveMatchDataHolder) dataHoldersLeft.get(LIVE_MATCH_DATA_HOLDER_INDEX))).isShowingStats;

        // A match already at position 0 is taken out first, so that the new holder replaces it
        // instead of stacking above it.
        if (dataHoldersLeft.get(LIVE_MATCH_DATA_HOLDER_INDEX) instanceof LiveMatchDataHolder) {
            dataHoldersLeft.remove(LIVE_MATCH_DATA_HOLDER_INDEX);
            adapterLeft.notifyItemRemoved(LIVE_MATCH_DATA_HOLDER_INDEX);
            // Only left-list indexes move. They go down now and back up below, so replacing an
            // existing live match leaves them unchanged. A first insert raises them by one.
            dataHolderIndexLatestVideosHeader--;

            if (dataHolderIndexRolexCountdown != -1){
                dataHolderIndexRolexCountdown--;
            }
        }

        dataHoldersLeft.add(LIVE_MATCH_DATA_HOLDER_INDEX, new LiveMatchDataHolder(false, navigationCallback, showStats, liveMatch, null, true));
        adapterLeft.notifyItemInserted(LIVE_MATCH_DATA_HOLDER_INDEX);
        // The list keeps its first shown row in place, so a list at its top is taken back up to the match.
        final RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view_left);
        if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
            recyclerView.scrollToPosition(LIVE_MATCH_DATA_HOLDER_INDEX);
        }
        dataHolderIndexLatestVideosHeader++;
        if (dataHolderIndexRolexCountdown != -1) {
            dataHolderIndexRolexCountdown++;
            // The countdown now sits below the match, so its logo is hidden.
            showRolexBackground(false);
        }
    }

    @Override
    protected void updateLiveMatchStats(final MatchStats matchStats) {
        // The loop scans the whole left list and updates every LiveMatchDataHolder, not only
        // position 0. It stores the stats on the holder and rebinds that row.
        for (int i=0; i<dataHoldersLeft.size(); i++) {
            final DataHolder dataHolder = dataHoldersLeft.get(i);
            if (dataHolder instanceof LiveMatchDataHolder) {
                ((LiveMatchDataHolder) dataHolder).matchStats = matchStats;
                adapterLeft.notifyItemChanged(i);
            }
        }
    }

    @Override
    protected void hideLiveMatch() {
        // Nothing happens unless position 0 holds a match. For example, with the match at 0, the
        // countdown at 1 and the videos at 2, removing the match leaves the countdown at 0 and the
        // videos at 1, and the countdown shows its logo again because it is now on top.
        if (dataHoldersLeft.get(LIVE_MATCH_DATA_HOLDER_INDEX) instanceof LiveMatchDataHolder) {
            dataHoldersLeft.remove(LIVE_MATCH_DATA_HOLDER_INDEX);
            adapterLeft.notifyItemRemoved(LIVE_MATCH_DATA_HOLDER_INDEX);
            dataHolderIndexLatestVideosHeader--;
            if (dataHolderIndexRolexCountdown != -1) {
                dataHolderIndexRolexCountdown--;
                showRolexBackground(true);
            }
        }
    }

    private void showRolexBackground(final boolean show) {
        // This only acts while the countdown slot still holds a countdown. Once a live stream has
        // taken that slot, the call changes nothing.
        if (dataHoldersLeft.get(dataHolderIndexRolexCountdown) instanceof RolexCountdownDataHolder) {
            ((RolexCountdownDataHolder) dataHoldersLeft.get(dataHolderIndexRolexCountdown)).setShowLogo(show);
            adapterLeft.notifyItemChanged(dataHolderIndexRolexCountdown);
        }
    }

    @Override
    protected void showLiveStream(final LiveStreamObject liveStreamObject) {
        // The stream takes the countdown's slot, and dataHolderIndexRolexCountdown is left
        // unchanged so that it keeps naming that slot.
        final boolean replaced = dataHoldersLeft.get(dataHolderIndexRolexCountdown) instanceof LiveStreamDataHolder
                || dataHoldersLeft.get(dataHolderIndexRolexCountdown) instanceof RolexCountdownDataHolder;
        // On a replace, the removal and the add below cancel out for the leaderboard, videos and
        // news indexes. For example, with the countdown at 0 and the videos at 1, the stream lands
        // at 0, the videos stay at 1, and row 0 is only rebound.
        if (replaced) {
            dataHoldersLeft.remove(dataHolderIndexRolexCountdown);
            dataHolderIndexLeaderboard--;
            dataHolderIndexLatestVideosHeader--;
            dataHolderIndexLatestNewsHeader--;
        }

        dataHoldersLeft.add(dataHolderIndexRolexCountdown, new LiveStreamDataHolder(liveStreamObject));
        dataHolderIndexLatestVideosHeader++;

        if (replaced) {
            dataHolderIndexLeaderboard++;
            dataHolderIndexLatestNewsHeader++;
            adapterLeft.notifyItemChanged(dataHolderIndexRolexCountdown);
        } else {
            // With no replace, the stream is inserted ahead of whatever held the slot, so only the
            // videos index has moved, up by one.
            adapterLeft.notifyItemInserted(dataHolderIndexRolexCountdown);
        }
    }

    @Override
    protected void updateDataHolderIndexesAfterLatestVideos(final int oldDataHolderIndexLatestNewsHeader) {
        // nothing to update: videos and news are kept in separate lists
    }

    @Override
    protected void hideLiveStream() {
        // The stream sits at 1 when a match occupies 0, and at 0 otherwise.
        final int index = dataHoldersLeft.get(LIVE_MATCH_DATA_HOLDER_INDEX) instanceof LiveMatchDataHolder ? 1 : 0;
        if (dataHoldersLeft.get(index) instanceof LiveStreamDataHolder) {
            dataHoldersLeft.remove(index);
            final RolexCountdownDataHolder dataHolder = new RolexCountdownDataHolder(true);
            // The new countdown shows its logo only when no match sits above it.
            dataHolder.setShowLogo(!(dataHoldersLeft.get(LIVE_MATCH_DATA_HOLDER_INDEX) instanceof LiveMatchDataHolder));
            dataHoldersLeft.add(index, dataHolder);
            // The countdown is put back in the same slot, so the index is reset to it and the row
            // is rebound, not inserted.
            dataHolderIndexRolexCountdown = index;
            adapterLeft.notifyItemChanged(index);
        }
    }

    @Override
    protected void showVideos() {
        // The new collection is built only when the videos slot already holds one. Setting it in
        // place keeps every index unchanged.
        if (getVideoDataHolders().get(dataHolderIndexLatestVideosHeader) instanceof VideoCollectionDataHolder) {
            final VideoCollectionDataHolder dataHolder = new VideoCollectionDataHolder(videoList.videoList, navigationCallback);
            getVideoDataHolders().set(dataHolderIndexLatestVideosHeader, dataHolder);
            getVideoAdapter().notifyItemChanged(dataHolderIndexLatestVideosHeader);
        }
    }

    private void addDefaultDataHolders() {
        dataHoldersLeft.clear();
        dataHoldersRight.clear();

        // Each index field is taken as the list size just before its add, so it equals the
        // holder's position. On the left, the countdown is at 0, the videos at 1 and the footer at
        // 2.
        dataHolderIndexRolexCountdown = dataHoldersLeft.size();
        dataHoldersLeft.add(new RolexCountdownDataHolder(true));

        dataHolderIndexLatestVideosHeader = dataHoldersLeft.size();
        dataHoldersLeft.add(new VideoCollectionDataHolder(videoList.videoList, navigationCallback));

        dataHoldersLeft.add(new TabletHomeFooterDataHolder(navigationCallback));

        // RIGHT
        dataHoldersRight.add(new SectionHeaderDataHolder(new SectionHeaderModel(R.string.latest_from_wta_finals_2016)));

        final List<LeaderboardsModel.Leaderboard> leaderboards = new ArrayList<>();

        // The tab ids are 0 for singles and 1 for doubles. When a player list is null, its tab
        // starts empty.
        leaderboards.add(new LeaderboardsModel.Leaderboard(0, R.string.singles_leaderboard));
        if (leaderboardPlayerSingles != null) {
            leaderboards.get(0).players.addAll(leaderboardPlayerSingles);
        }

        leaderboards.add(new LeaderboardsModel.Leaderboard(1, R.string.doubles_leaderboard));
        if (leaderboardPlayerDoubles != null) {
            leaderboards.get(1).players.addAll(leaderboardPlayerDoubles);
        }

        // On the right, the header is at 0, the leaderboard at 1, the Singapore collection at 2,
        // the news header at 3 and the spinner at 4.
        dataHolderIndexLeaderboard = dataHoldersRight.size();
        dataHoldersRight.add(new TwoTabLeaderboardDataHolder(new LeaderboardsModel(leaderboards), navigationCallback));

        dataHolderIndexVisitSingapore = dataHoldersRight.size();
        dataHoldersRight.add(new VisitSingaporeCollectionDataHolder(visitSingaporeList, navigationCallback));

        dataHolderIndexLatestNewsHeader = dataHoldersRight.size();
        dataHoldersRight.add(new SectionHeaderDataHolder(new SectionHeaderModel(R.string.latest_from_wta_finals)));

        // The spinner follows the news header. showNews then receives the right adapter, the list
        // and the header's index, which is 3.
        dataHoldersRight.add(new ProgressSpinnerDataHolder());
        NewsAndVideoHelper.showNews(adapterRight, dataHoldersRight, newsList, dataHolderIndexLatestNewsHeader);
    }
}
