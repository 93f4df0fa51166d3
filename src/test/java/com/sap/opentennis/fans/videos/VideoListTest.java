/*
 * Starts the videos screen (401) to check its five category pages and the "all" page's rows. It
 * then hosts single-category VideoListFragments to check filtering, newest-first order, the
 * per-category database cache and the empty-category message. TestSupport starts the feeds before
 * each test, and one test first saves two videos straight into RushCore.
 */
package com.sap.opentennis.fans.videos;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.dataholders.MessageDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.NewsItemDataHolder;
import com.google.gson.Gson;
import com.sap.opentennis.data.news.VideoItem;
import com.sap.opentennis.loader.GenericDatabaseLoader;
import com.sap.opentennis.testing.TestHostActivity;
import com.sap.opentennis.testing.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import co.uk.rushorm.core.RushCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The videos screen (401): its five category tabs and the video list of a category.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Before
    public void setUp() {
        // Runs before every test, ahead of building the screen or fragment.
        TestSupport.startFeeds();
    }

    private static List<DataHolder> rows(Fragment fragment) {
        // Reads the adapter's items, so rows scrolled out of sight are counted too.
        android.support.v7.widget.RecyclerView recycler = (android.support.v7.widget.RecyclerView) fragment.getView().findViewById(R.id.recycler);
        return ((DataHolderListAdapter) recycler.getAdapter()).getItems();
    }

    @Test
    public void videoScreenHasTheFiveCategoriesAndTheFirstListsAllVideos() {
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class,
                VideoListActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get();
        TestSupport.settle();
        Fragment pager = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        ViewPager viewPager = (ViewPager) pager.getView().findViewById(R.id.pager);
        // Five category pages, with the Highlights title at index 2.
        assertEquals(5, viewPager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.video_category_highlights), viewPager.getAdapter().getPageTitle(2));

        // getItem may build a fresh fragment with no view, so the loop prefers the attached child
        // whose category argument is "all". getItem(0) is only the fallback.
        Fragment all = ((VideoCategoryPagerAdapter) viewPager.getAdapter()).getItem(0);
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            if ("all".equals(page.getArguments().getString("VideoListFragment.BUNDLE_KEY_CATEGORY"))) {
                all = page;
            }
        }
        assertEquals(6, rows(all).size());
    }

    @Test
    public void categoryListsOnlyItsVideosNewestFirst() {
        Fragment highlights = VideoListFragment.newInstance("Highlights");
        TestHostActivity.host(highlights);

        List<DataHolder> rows = rows(highlights);
        assertEquals(3, rows.size());
        // Starting at Long.MAX_VALUE lets the first video pass. Each later date must be no greater
        // than the one before, so equal dates are allowed.
        long previous = Long.MAX_VALUE;
        for (DataHolder row : rows) {
            VideoItem video = (VideoItem) ((NewsItemDataHolder) row).getData();
            assertEquals("Highlights", video.category);
            assertTrue(video.getPublishedDate() <= previous);
            previous = video.getPublishedDate();
        }
    }

    @Test
    public void categoryCacheHoldsOnlyThatCategorysVideos() {
        Gson gson = new Gson();
        // Saves one News video and one Interviews video straight into RushCore, before the
        // fragment is hosted.
        RushCore.getInstance().save(Arrays.asList(
                gson.fromJson("{\"id\":\"v3\",\"title\":\"Daily news\",\"category\":\"News\"}", VideoItem.class),
                gson.fromJson("{\"id\":\"v8\",\"title\":\"Press talk\",\"category\":\"Interviews\"}", VideoItem.class)));
        VideoListFragment interviews = VideoListFragment.newInstance("Interviews");
        TestHostActivity.host(interviews);

        // Builds the loader for the id given and runs loadInBackground on the test thread. Only
        // the Interviews video, v8, comes back.
        List<VideoItem> cached = (List<VideoItem>) ((GenericDatabaseLoader) interviews.onCreateLoader(10021, null)).loadInBackground();
        assertEquals(1, cached.size());
        assertEquals("v8", cached.get(0).getId());
    }

    @Test
    public void categoryWithoutVideosShowsOnlyTheNoDataMessage() {
        // A category with no videos shows a single message row and no video rows.
        Fragment empty = VideoListFragment.newInstance("Podcasts");
        TestHostActivity.host(empty);

        List<DataHolder> rows = rows(empty);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0) instanceof MessageDataHolder);
    }
}
