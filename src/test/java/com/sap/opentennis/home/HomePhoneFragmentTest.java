/*
 * Robolectric tests of the phone home screen. setUp starts the test feeds, and each test opens
 * section 0 through start(), then reads the rows from the RecyclerView's DataHolderListAdapter and
 * checks their order, kinds and contents. Polls are driven by idling the main looper for 60
 * seconds and then calling TestSupport.settle. Offline is simulated by an interceptor on the
 * OkHttp client, which is read out of ConnectionManager by reflection. Clicks are made on views
 * built by bindAll, whose index matches the row index, and the started activity is read from the
 * activity's shadow. Tests keep the list from rows() across polls, so they rely on the fragment
 * changing that list in place.
 */
package com.sap.opentennis.home;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sap.opentennis.MainActivity;
import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.dataholders.EventButtonsDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.LiveMatchDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.LiveStreamDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.LogoHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.NavigationButtonDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.NewsItemDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.NewsItemLargeVideoDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.PhoneHomeSelfieDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.RolexCountdownDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.SectionHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.StatsPreviewDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.TwoTabLeaderboardDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.VisitSingaporeCollectionDataHolder;
import com.sap.opentennis.adapterdelegates.models.StatsCategoryItemModel;
import com.sap.opentennis.common.GenericWebViewActivity;
import com.sap.opentennis.connection.ConnectionManager;
import com.sap.opentennis.data.LiveStreamObject;
import com.sap.opentennis.data.news.NewsGenericListItem;
import com.sap.opentennis.data.yoursingapore.VisitSingapore;
import com.sap.opentennis.fans.selfie.SelfieActivity;
import com.sap.opentennis.players.LeaderboardActivity;
import com.sap.opentennis.singapore.SingaporeActivity;
import com.sap.opentennis.testing.MainSections;
import com.sap.opentennis.testing.TestSupport;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;

import co.uk.rushorm.core.RushSearch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePhoneFragmentTest {

    /**
     * Expected wtaId for each stats category, checked against the previews on the phone home
     * screen. The same id may stand under several categories. A category missing here looks up
     * null, so a preview of such a category passes only if its wtaId is null.
     */
    private static final Map<String, String> BEST_TOURNAMENT_PLAYERS = new HashMap<>();
    static {
        BEST_TOURNAMENT_PLAYERS.put("ACES", "310008");
        BEST_TOURNAMENT_PLAYERS.put("FIRST_SERVE_PERCENT", "310002");
        BEST_TOURNAMENT_PLAYERS.put("FIRST_SERVE_POINTS_WON_PERCENT", "310001");
        BEST_TOURNAMENT_PLAYERS.put("RETURN_POINTS_WON_PERCENT", "310005");
        BEST_TOURNAMENT_PLAYERS.put("BREAKPOINTS_SAVED_PERCENT", "310001");
    }

    /**
     * Set by start(); the offline test calls start() twice and then works on the second fragment.
     */
    private HomePhoneFragment fragment;

    @Before
    public void setUp() {
        // Only the feeds start here; opening the fragment is left to each test, so the offline
        // test can open it a second time with the network cut.
        TestSupport.startFeeds();
    }

    @Test
    public void showsEveryRowFromTheFeedsAndNavigatesFromThem() {
        start();
        List<DataHolder> rows = rows();

        assertTrue(rows.get(0) instanceof LogoHeaderDataHolder);
        // Row 1 is the live match from the feeds, and its matchId ties the row to the fixture
        // data.
        assertEquals("LS015", ((LiveMatchDataHolder) rows.get(1)).getData().matchId);
        assertTrue(rows.get(2) instanceof LiveStreamDataHolder);
        TwoTabLeaderboardDataHolder leaderboards = (TwoTabLeaderboardDataHolder) rows.get(3);
        // The first tab's first entry and the second tab's size of 4 show that both leaderboards
        // were filled from the feed.
        assertEquals("310001", leaderboards.getData().leaderboards.get(0).players.get(0).getFirstCompetitor().getWtaId());
        assertEquals(4, leaderboards.getData().leaderboards.get(1).players.size());
        // tournament stats after the leaderboard: header, two previews, "view all"
        assertEquals(R.string.wta_finals_2016_statistics, ((SectionHeaderDataHolder) rows.get(4)).getData().title);
        StatsCategoryItemModel[] previews = ((StatsPreviewDataHolder) rows.get(5)).getData().items;
        // Only the first two previews are compared, which shows they are not one category
        // repeated.
        assertNotEquals(previews[0].category, previews[1].category);
        for (StatsCategoryItemModel preview : previews) {
            // the best singles player of a supported category in stats/tournament.json
            assertEquals(BEST_TOURNAMENT_PLAYERS.get(preview.category), preview.wtaId);
        }
        // The navigation button closing the stats block must carry location 503, compared as a
        // plain number.
        assertEquals(503, ((NavigationButtonDataHolder) rows.get(6)).getData().location);
        assertTrue(rows.get(7) instanceof EventButtonsDataHolder);
        assertEquals(R.string.latest_videos, ((SectionHeaderDataHolder) rows.get(8)).getData().title);
        // Rows 9 to 11 are the three newest videos under the videos header; older videos go to the
        // news block further down.
        for (int i = 9; i < 12; i++) {
            assertTrue(((NewsItemDataHolder) rows.get(i)).isVideo());
        }
        assertEquals(401, ((NavigationButtonDataHolder) rows.get(12)).getData().location);
        assertTrue(rows.get(13) instanceof RolexCountdownDataHolder);
        assertTrue(rows.get(14) instanceof PhoneHomeSelfieDataHolder);
        // Three of the stored links go into this row; the offline test finds 7 in the store.
        assertEquals(3, ((VisitSingaporeCollectionDataHolder) rows.get(15)).getData().size());
        assertEquals(R.string.latest_from_wta_finals, ((SectionHeaderDataHolder) rows.get(16)).getData().title);
        // 5 news and the 3 videos not shown above, newest first
        assertEquals(25, rows.size());
        // Starting at Long.MAX_VALUE lets the first item pass, and equal dates are allowed, so the
        // order is checked as non-increasing.
        long previous = Long.MAX_VALUE;
        for (DataHolder row : rows.subList(17, 25)) {
            assertTrue(row instanceof NewsItemDataHolder || row instanceof NewsItemLargeVideoDataHolder);
            // Both news row kinds hold a NewsGenericListItem, so one cast reads the date of
            // either.
            long date = ((NewsGenericListItem) row.getData()).getPublishedDate();
            assertTrue(date <= previous);
            previous = date;
        }

        // Granted before any click, so code behind the buttons that checks these permissions finds
        // them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The host is cast to MainActivity; its shadow reports the started activities, and its
        // pager is read at the end.
        MainActivity activity = (MainActivity) fragment.getActivity();
        List<View> views = bindAll();
        List<String> started = new ArrayList<>();
        // Each button is found inside the view at its row's index: event buttons at 7, selfie at
        // 14, the VisitSingapore row at 15 and the leaderboard's call to action at 3. The array
        // order matches the expected class list below.
        View[] buttons = {views.get(7).findViewById(R.id.buy_tickets), views.get(14).findViewById(R.id.selfie),
                views.get(15).findViewById(R.id.more_on_singapore), views.get(3).findViewById(R.id.call_to_action).findViewById(R.id.background)};
        for (View button : buttons) {
            button.performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads the
            // activity started by that one click. A click that starts nothing yields null and
            // fails on getComponent.
            started.add(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(Arrays.asList(GenericWebViewActivity.class.getName(), SelfieActivity.class.getName(),
                SingaporeActivity.class.getName(), LeaderboardActivity.class.getName()), started);
        // the info button turns the pager to the event info page
        views.get(7).findViewById(R.id.info).performClick();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void offlineShowsTheRowsSavedByTheLastVisit() throws Exception {
        // The first open is online and fills the local store that the offline open reads back.
        start();
        // the whole Visit Singapore list is kept, not just what the page did not pick
        assertEquals(7, new RushSearch().find(VisitSingapore.class).size());
        // The interceptor goes on the client held by ConnectionManager, which client() reads by
        // reflection.
        OkHttpClient client = client();
        // Throws on every request, so each fetch fails as if the network were down.
        Interceptor offline = new Interceptor() {
            @Override
            public com.squareup.okhttp.Response intercept(Chain chain) throws IOException {
                throw new IOException("offline");
            }
        };
        // Removed in finally, so the later poll in this test goes back online even if the offline
        // start throws.
        client.interceptors().add(offline);
        try {
            start();
        } finally {
            client.interceptors().remove(offline);
        }
        List<DataHolder> rows = rows();

        // With no live match or stream row, the leaderboard moves up from row 3 to row 1. It is
        // filled from the store, with 8 players in the first tab and 4 in the second.
        assertTrue(rows.get(1) instanceof TwoTabLeaderboardDataHolder);
        assertEquals(8, ((TwoTabLeaderboardDataHolder) rows.get(1)).getData().leaderboards.get(0).players.size());
        assertEquals(4, ((TwoTabLeaderboardDataHolder) rows.get(1)).getData().leaderboards.get(1).players.size());
        assertTrue(rows.get(2) instanceof SectionHeaderDataHolder);
        assertTrue(rows.get(3) instanceof StatsPreviewDataHolder);
        // The index field is used because the offline layout shifts every row after the header.
        assertEquals(3, ((VisitSingaporeCollectionDataHolder) rows.get(fragment.dataHolderIndexVisitSingapore)).getData().size());
        int news = 0;
        int videos = 0;
        // NewsItemLargeVideoDataHolder rows are not counted, so the 5 and 3 below cover only
        // NewsItemDataHolder rows, split by isVideo.
        for (DataHolder row : rows) {
            assertFalse(row instanceof LiveMatchDataHolder || row instanceof LiveStreamDataHolder);
            if (row instanceof NewsItemDataHolder) {
                news += ((NewsItemDataHolder) row).isVideo() ? 0 : 1;
                videos += ((NewsItemDataHolder) row).isVideo() ? 1 : 0;
            }
        }
        assertEquals(5, news);
        assertEquals(3, videos);

        // back online, the next poll puts the live match and stream above the cached rows, and
        // fresh stats then replace the preview in place
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        TestSupport.settle();
        // Restarts the fragment's loader 11 with an empty Bundle and the fragment as callbacks;
        // forceLoad starts the load at once.
        fragment.getLoaderManager().restartLoader(11, new Bundle(), fragment).forceLoad();
        TestSupport.settle();
        // This is still the list read before the poll: rows 1 to 7 now match the online layout,
        // with the stats rows kept right after the leaderboard.
        assertTrue(rows.get(1) instanceof LiveMatchDataHolder);
        assertTrue(rows.get(3) instanceof TwoTabLeaderboardDataHolder);
        assertTrue(rows.get(4) instanceof SectionHeaderDataHolder);
        assertTrue(rows.get(5) instanceof StatsPreviewDataHolder);
        assertTrue(rows.get(6) instanceof NavigationButtonDataHolder);
        assertTrue(rows.get(7) instanceof EventButtonsDataHolder);
    }

    @Test
    public void nextPollUpdatesTheLiveMatchWithoutMovingOtherRows() {
        start();
        List<DataHolder> rows = rows();
        // The old holder is kept so the test can check below that the poll put a new object in its
        // place. Its isShowingStats flag is set here, and the poll must carry that flag over to
        // the new holder.
        DataHolder firstLiveMatch = rows.get(1);
        ((LiveMatchDataHolder) firstLiveMatch).isShowingStats = true;
        int count = rows.size();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        TestSupport.settle();

        // An unchanged count means the poll replaced the live match in place and added or removed
        // nothing.
        assertEquals(count, rows.size());
        assertNotSame(firstLiveMatch, rows.get(1));
        assertTrue(((LiveMatchDataHolder) rows.get(1)).isShowingStats);
        // The new holder must also carry match stats.
        assertTrue(((LiveMatchDataHolder) rows.get(1)).matchStats != null);
        // Every index field must still point at its row after the update.
        assertTrue(rows.get(fragment.dataHolderIndexLeaderboard) instanceof TwoTabLeaderboardDataHolder);
        assertEquals(R.string.latest_videos, ((SectionHeaderDataHolder) rows.get(fragment.dataHolderIndexLatestVideosHeader)).getData().title);
        assertTrue(rows.get(fragment.dataHolderIndexVisitSingapore) instanceof VisitSingaporeCollectionDataHolder);
        assertEquals(R.string.latest_from_wta_finals, ((SectionHeaderDataHolder) rows.get(fragment.dataHolderIndexLatestNewsHeader)).getData().title);
    }

    @Test
    public void firstLiveStreamRowIsReportedInsertedAndLaterOnesChanged() {
        start();
        // The stream is kept so it can be shown again after its row at 2 is hidden.
        LiveStreamObject stream = ((LiveStreamDataHolder) rows().get(2)).getData();
        fragment.hideLiveStream();
        final List<String> events = new ArrayList<>();
        // Registered after hideLiveStream, so only the two show calls are recorded. Removals and
        // moves are not overridden and would not appear.
        adapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                events.add("changed " + positionStart);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                events.add("inserted " + positionStart);
            }
        });

        fragment.showLiveStream(stream);
        fragment.showLiveStream(stream);

        // The first show inserts the row back at 2; the second finds the row present and only
        // reports a change at 2.
        assertEquals(Arrays.asList("inserted 2", "changed 2"), events);
        // The row holds the very object that was passed in.
        assertSame(stream, rows().get(2).getData());
        // The leaderboard index must follow its row after the stream row was removed and inserted
        // again.
        assertTrue(rows().get(fragment.dataHolderIndexLeaderboard) instanceof TwoTabLeaderboardDataHolder);
    }

    private void start() {
        // Opens section 0 of the main screen hosting a HomePhoneFragment; each call replaces the
        // field.
        fragment = MainSections.open(0, HomePhoneFragment.class);
    }

    private DataHolderListAdapter adapter() {
        // Looked up each time from the current fragment's view, so it follows a second start().
        return (DataHolderListAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.recycler)).getAdapter();
    }

    private List<DataHolder> rows() {
        // The tests treat this list as the live rows that the fragment updates.
        return adapter().getItems();
    }

    /** Creates and binds a row view for every row, as the list does while scrolling. */
    private List<View> bindAll() {
        RecyclerView recycler = (RecyclerView) fragment.getView().findViewById(R.id.recycler);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < adapter().getItemCount(); i++) {
            // The row's view type picks the holder kind, so each row gets the layout its delegate
            // builds.
            RecyclerView.ViewHolder holder = adapter().createViewHolder(recycler, adapter().getItemViewType(i));
            adapter().bindViewHolder(holder, i);
            views.add(holder.itemView);
        }
        return views;
    }

    private static OkHttpClient client() throws Exception {
        ConnectionManager manager = ConnectionManager.getInstance(RuntimeEnvironment.getApplication());
        // Throws NoSuchFieldException if ConnectionManager has no field named client, which fails
        // the offline test.
        Field field = ConnectionManager.class.getDeclaredField("client");
        field.setAccessible(true);
        // The cast expects the OkHttp 2 client, whose interceptors() list can be changed directly.
        return (OkHttpClient) field.get(manager);
    }
}
