/*
 * Robolectric tests of the tablet home screen, with sw720dp-land qualifiers so tablet layouts
 * load. setUp starts the feeds and opens section 0 hosting a HomeTabletFragment before each test.
 * The fragment fills two RecyclerViews, left and right, each with its own DataHolderListAdapter.
 * The tests read each list's rows and check the index fields the fragment keeps into them. Clicks
 * are made on views bound by bindAll, and the started activity is read from the shadow of the
 * fragment's activity.
 */
package com.sap.opentennis.home;

import android.Manifest;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sap.opentennis.MainActivity;
import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.dataholders.LiveMatchDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.LiveStreamDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.NavigationButtonDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.NewsItemDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.SectionHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.StatsPreviewDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.TabletHomeFooterDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.TwoTabLeaderboardDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.VideoCollectionDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.VisitSingaporeCollectionDataHolder;
import com.sap.opentennis.data.news.VideoItem;
import com.sap.opentennis.common.GenericWebViewActivity;
import com.sap.opentennis.fans.selfie.SelfieActivity;
import com.sap.opentennis.fans.videos.VideoListActivity;
import com.sap.opentennis.testing.MainSections;
import com.sap.opentennis.testing.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-land")
public class HomeTabletFragmentTest {

    private HomeTabletFragment fragment;

    @Before
    public void setUp() {
        TestSupport.startFeeds();
        fragment = MainSections.open(0, HomeTabletFragment.class);
    }

    @Test
    public void showsBothColumnsAndKeepsRightIndexesWhileTheLiveMatchComesAndGoes() {
        // The left list holds the live match, stream, video collection and footer. The right list
        // holds a header, leaderboard, stats, navigation, links and a news block.
        List<DataHolder> left = adapter(R.id.recycler_view_left).getItems();
        List<DataHolder> right = adapter(R.id.recycler_view_right).getItems();

        assertEquals("LS015", ((LiveMatchDataHolder) left.get(0)).getData().matchId);
        RecyclerView leftList = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view_left);
        // The left list must stay scrolled to its top, where the live match is.
        assertEquals(0, ((LinearLayoutManager) leftList.getLayoutManager()).findFirstVisibleItemPosition());
        assertTrue(left.get(1) instanceof LiveStreamDataHolder);
        // On tablet all 6 videos sit in one collection row rather than in the news block.
        assertEquals(6, ((VideoCollectionDataHolder) left.get(2)).getData().size());
        assertTrue(left.get(3) instanceof TabletHomeFooterDataHolder);

        // Row 0 uses a different string from the news header at index 6, which is checked after
        // hideLiveMatch.
        assertEquals(R.string.latest_from_wta_finals_2016, ((SectionHeaderDataHolder) right.get(0)).getData().title);
        // The leaderboard sits right after the header.
        assertEquals(1, fragment.dataHolderIndexLeaderboard);
        TwoTabLeaderboardDataHolder leaderboards = (TwoTabLeaderboardDataHolder) right.get(1);
        assertEquals(8, leaderboards.getData().leaderboards.get(0).players.size());
        // Row 3 holds the stats preview; row 2 is not checked.
        assertTrue(right.get(3) instanceof StatsPreviewDataHolder);
        assertEquals(503, ((NavigationButtonDataHolder) right.get(4)).getData().location);
        // The tablet row shows 4 links, where the phone row shows 3.
        assertEquals(4, ((VisitSingaporeCollectionDataHolder) right.get(5)).getData().size());
        assertEquals(6, fragment.dataHolderIndexLatestNewsHeader);
        // Seven rows come before the block and 5 news items follow. Rows 7 to 11 are all plain
        // news, none a video.
        assertEquals(12, right.size());
        for (DataHolder row : right.subList(7, 12)) {
            assertFalse(((NewsItemDataHolder) row).isVideo());
        }

        fragment.hideLiveMatch();
        // The left list drops from 4 rows to 3.
        assertEquals(3, left.size());
        // The right index fields must not move when a left row goes, and the left videos index
        // must follow the collection.
        assertTrue(right.get(fragment.dataHolderIndexLeaderboard) instanceof TwoTabLeaderboardDataHolder);
        assertEquals(R.string.latest_from_wta_finals, ((SectionHeaderDataHolder) right.get(fragment.dataHolderIndexLatestNewsHeader)).getData().title);
        assertTrue(left.get(fragment.dataHolderIndexLatestVideosHeader) instanceof VideoCollectionDataHolder);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Bound after hideLiveMatch, so the collection is view 1 and the footer is view 2.
        List<View> views = bindAll(R.id.recycler_view_left);
        List<String> started = new ArrayList<>();
        // The footer row carries both the tickets and the selfie buttons; the array order matches
        // the class list below.
        View[] buttons = {views.get(1).findViewById(R.id.more_videos), views.get(2).findViewById(R.id.buy_tickets),
                views.get(2).findViewById(R.id.selfie)};
        for (View button : buttons) {
            button.performClick();
            // Each getNextStartedActivity call takes the intent started by that click off the
            // shadow's list.
            started.add(shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(Arrays.asList(VideoListActivity.class.getName(), GenericWebViewActivity.class.getName(),
                SelfieActivity.class.getName()), started);
    }

    @Test
    public void videoTilesHiddenForAShortListShowAgainWhenMoreVideosArrive() {
        DataHolderListAdapter adapter = adapter(R.id.recycler_view_left);
        RecyclerView recycler = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view_left);
        int index = fragment.dataHolderIndexLatestVideosHeader;
        List<VideoItem> videos = fragment.videoList.videoList;
        // The collection row is swapped for one holding only the first 2 videos. They are copied
        // into a new list, so the row shares no list with the fragment.
        adapter.getItems().set(index, new VideoCollectionDataHolder(new ArrayList<>(videos.subList(0, 2)), (MainActivity) fragment.getActivity()));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(index));
        // Binding the 2-video row first leaves the holder as a short list would.
        adapter.bindViewHolder(holder, index);

        // showVideos puts the full list back into the row. Binding the same holder again is how a
        // recycled view would see the change.
        fragment.showVideos();
        adapter.bindViewHolder(holder, index);

        ViewGroup first = (ViewGroup) holder.itemView.findViewById(R.id.container1);
        ViewGroup second = (ViewGroup) holder.itemView.findViewById(R.id.container2);
        // Every tile, including the second container, must be visible again. A bind must therefore
        // undo visibility set by an earlier bind, not only hide tiles.
        assertEquals(View.VISIBLE, second.getVisibility());
        for (ViewGroup row : Arrays.asList(first, second)) {
            for (int i = 0; i < row.getChildCount(); i++) {
                assertEquals(View.VISIBLE, row.getChildAt(i).getVisibility());
            }
        }
    }

    private DataHolderListAdapter adapter(int recyclerId) {
        // Looked up from the fragment's view by the id of the left or right list.
        return (DataHolderListAdapter) ((RecyclerView) fragment.getView().findViewById(recyclerId)).getAdapter();
    }

    private List<View> bindAll(int recyclerId) {
        RecyclerView recycler = (RecyclerView) fragment.getView().findViewById(recyclerId);
        DataHolderListAdapter adapter = adapter(recyclerId);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The row's view type picks the holder kind for each row.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            views.add(holder.itemView);
        }
        return views;
    }
}
