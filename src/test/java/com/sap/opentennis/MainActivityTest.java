/*
 * Exercises MainActivity's navigation under Robolectric. Each test starts the activity with
 * TestSupport feeds running, drives it with location codes passed to navigateTo or with taps on
 * tabs and drawer items, and checks which fragment is shown or which activity was started. On a
 * phone the sections are pages of a five-page ViewPager. Under the sw720dp-land qualifier they are
 * fragments swapped into R.id.container and picked from a drawer ListView. walk runs every code on
 * both layouts; through assertStarted it also builds each started activity, so each target screen
 * must start without failing.
 */
package com.sap.opentennis;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.sap.opentennis.common.GenericWebViewActivity;
import com.sap.opentennis.eventinfo.EventInfoFragment;
import com.sap.opentennis.eventinfo.GettingThereActivity;
import com.sap.opentennis.eventinfo.ShowStaticImageActivity;
import com.sap.opentennis.eventinfo.openingtimes.OpeningTimesActivity;
import com.sap.opentennis.fans.FansFragment;
import com.sap.opentennis.fans.FansTabletFragment;
import com.sap.opentennis.fans.news.NewsDetailActivity;
import com.sap.opentennis.fans.news.NewsListActivity;
import com.sap.opentennis.fans.polls.PollsListActivity;
import com.sap.opentennis.fans.selfie.SelfieActivity;
import com.sap.opentennis.fans.videos.VideoListActivity;
import com.sap.opentennis.fans.whotofollow.WhoToFollowActivity;
import com.sap.opentennis.fans.whotofollow.WhoToFollowTabletActivity;
import com.sap.opentennis.home.HomePhoneFragment;
import com.sap.opentennis.home.HomeTabletFragment;
import com.sap.opentennis.main.PlaceholderFragment;
import com.sap.opentennis.matches.HeadToHeadActivity;
import com.sap.opentennis.matches.HeadToHeadTabletActivity;
import com.sap.opentennis.matches.MatchesDetailsActivity;
import com.sap.opentennis.matches.MatchesFragment;
import com.sap.opentennis.navigation.NavigationHelper;
import com.sap.opentennis.photos.PhotoActivity;
import com.sap.opentennis.photos.PhotoAlbumListActivity;
import com.sap.opentennis.photos.PhotoListActivity;
import com.sap.opentennis.players.LeaderboardActivity;
import com.sap.opentennis.players.LeaderboardTabletActivity;
import com.sap.opentennis.players.PlayerDetailActivity;
import com.sap.opentennis.players.PlayerDetailTabletActivity;
import com.sap.opentennis.players.PlayerFragmentTablet;
import com.sap.opentennis.players.PlayersFragment;
import com.sap.opentennis.schedule.ScheduleDaysPagerActivity;
import com.sap.opentennis.schedule.ScheduleTabletActivity;
import com.sap.opentennis.singapore.SingaporeActivity;
import com.sap.opentennis.stats.StatsActivity;
import com.sap.opentennis.stats.StatsActivityTablet;
import com.sap.opentennis.testing.TestSupport;
import com.sap.opentennis.virtualreplay.VirtualReplayActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The selfie screen's permissions; walk and the permission test grant exactly these so code
     * 405 can reach SelfieActivity.
     */
    private static final String[] SELFIE_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        // Runs before each test, so the feeds are started before start() builds the activity.
        TestSupport.startFeeds();
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Called after setup and after each navigation, before any fragment or started intent is
        // checked.
        TestSupport.settle();
        return activity;
    }

    /**
     * A ViewPager keeps neighbouring pages alive, so this returns the first fragment that is
     * user-visible, resumed and attached to a parent. If none qualifies, it fails with the pager's
     * current position.
     */
    private Fragment shownPage(MainActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint() && fragment.isResumed() && fragment.getView() != null
                    && fragment.getView().getParent() != null) {
                return fragment;
            }
        }
        throw new AssertionError("no page shown at " + pager.getCurrentItem());
    }

    @Test
    public void phoneStartShowsFivePagesThroughTabsAndLocationCodes() {
        MainActivity activity = start();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(shownPage(activity) instanceof HomePhoneFragment);

        // Paired by index with pages: 600 is Matches, 100 Players, 300 Event info, 400 Fans and 0
        // Home.
        int[] codes = {600, 100, 300, 400, 0};
        Class<?>[] pages = {MatchesFragment.class, PlayersFragment.class, EventInfoFragment.class, FansFragment.class, HomePhoneFragment.class};
        for (int i = 0; i < codes.length; i++) {
            activity.navigateTo(codes[i]);
            TestSupport.settle();
            assertEquals(pages[i], shownPage(activity).getClass());
        }
        // a tap on the Players tab
        ArrayList<View> tabs = new ArrayList<>();
        // Finds the Players tab by its text; the loop below climbs from that text view to the
        // ancestor that holds the click listener.
        activity.findViewById(R.id.tab_layout).findViewsWithText(tabs, activity.getString(R.string.menu_players), View.FIND_VIEWS_WITH_TEXT);
        View tab = tabs.get(0);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        TestSupport.settle();
        assertEquals(PlayersFragment.class, shownPage(activity).getClass());
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletStartSelectsHomeAndMenuPicksSwapAndReuseSections() {
        MainActivity activity = start();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(home instanceof HomeTabletFragment);
        assertNotNull(activity.getSupportActionBar());

        ListView menu = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // Drawer item 2, with its position also passed as the id, selects the players section.
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        TestSupport.settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PlayerFragmentTablet);

        menu.performItemClick(menu.getChildAt(0), 0, 0);
        TestSupport.settle();
        // assertSame requires that returning to item 0 reuses the same HomeTabletFragment instance
        // instead of creating a new one.
        assertSame(home, activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void selfieGateAsksForPermissionsThenOpensOrRefuses() {
        MainActivity activity = start();
        // Code 405 runs here with the permissions not yet granted, so it must ask for them first.
        activity.navigateTo(405);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // the system's permission dialog, not the selfie screen
        assertNull(shadowOf(activity).getNextStartedActivity().getComponent());

        // Camera is denied in the result array, so a toast appears and no activity is started.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(activity.getString(R.string.txt_permission_denied), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The permissions are granted in the shadow application as well as reported as granted,
        // and only then is SelfieActivity started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SELFIE_PERMISSIONS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(SelfieActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyLocationCodeReachesItsScreenOnPhones() {
        walk(false);
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void everyLocationCodeReachesItsScreenOnTablets() {
        walk(true);
    }

    private void walk(boolean tablet) {
        // Granted up front so code 405 opens SelfieActivity directly instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SELFIE_PERMISSIONS);
        MainActivity activity = start();
        // Each row pairs a location code with the activity it must start; some codes expect a
        // tablet variant when tablet is true.
        Object[][] started = {
                {101, tablet ? LeaderboardTabletActivity.class : LeaderboardActivity.class},
                {102, tablet ? LeaderboardTabletActivity.class : LeaderboardActivity.class},
                {103, tablet ? LeaderboardTabletActivity.class : LeaderboardActivity.class},
                {200, SingaporeActivity.class}, {301, GettingThereActivity.class},
                {302, GenericWebViewActivity.class}, {304, GenericWebViewActivity.class},
                {305, OpeningTimesActivity.class}, {306, ShowStaticImageActivity.class},
                {307, ShowStaticImageActivity.class}, {309, GenericWebViewActivity.class},
                {310, GenericWebViewActivity.class}, {311, GenericWebViewActivity.class},
                {312, GenericWebViewActivity.class}, {313, GenericWebViewActivity.class},
                {401, VideoListActivity.class}, {402, PollsListActivity.class}, {403, NewsListActivity.class},
                {405, SelfieActivity.class},
                {406, tablet ? WhoToFollowTabletActivity.class : WhoToFollowActivity.class},
                {407, GenericWebViewActivity.class}, {408, PhotoAlbumListActivity.class},
                {500, tablet ? StatsActivityTablet.class : StatsActivity.class},
                {501, tablet ? StatsActivityTablet.class : StatsActivity.class},
                {502, tablet ? StatsActivityTablet.class : StatsActivity.class},
                {503, tablet ? StatsActivityTablet.class : StatsActivity.class},
        };
        for (Object[] row : started) {
            activity.navigateTo((Integer) row[0]);
            // assertStarted takes the next started intent, so each row checks only what its own
            // code started.
            assertStarted(activity, (Class<?>) row[1], row[0]);
        }

        // Codes whose screens take a Bundle built by NavigationHelper; 608 is passed null.
        Object[][] withBundle = {
                {409, NavigationHelper.getPhotoGalleryNavigationBundle("1", "Album"), PhotoListActivity.class},
                {410, NavigationHelper.getPhotoNavigationBundle("http://localhost:8765/images/photo1.png", "Photo"), PhotoActivity.class},
                {504, NavigationHelper.getStatsItemNavigationBundle(2, "ACES"), tablet ? StatsActivityTablet.class : StatsActivity.class},
                {602, NavigationHelper.getHeadToHeadNavigationBundle("LS001", false), tablet ? HeadToHeadTabletActivity.class : HeadToHeadActivity.class},
                {603, NavigationHelper.getVirtualReplayNavigationBundle("1"), VirtualReplayActivity.class},
                {604, NavigationHelper.getMatchesDetailsNavigationBundle("LS", 1), MatchesDetailsActivity.class},
                {608, null, tablet ? ScheduleTabletActivity.class : ScheduleDaysPagerActivity.class},
        };
        for (Object[] row : withBundle) {
            activity.navigateTo((Integer) row[0], (Bundle) row[1]);
            assertStarted(activity, (Class<?>) row[2], row[0]);
        }

        // Code 303 only shows a toast, so nothing started is checked for it.
        activity.navigateTo(303);
        assertEquals("Not yet implemented", ShadowToast.getTextOfLatestToast());

        if (tablet) {
            // On tablets 605, 606 and 607 all put a PlaceholderFragment into the container.
            int[] codes = {600, 100, 300, 400, 0, 605, 606, 607};
            Class<?>[] sections = {MatchesFragment.class, PlayerFragmentTablet.class, EventInfoFragment.class,
                    FansTabletFragment.class, HomeTabletFragment.class, PlaceholderFragment.class, PlaceholderFragment.class, PlaceholderFragment.class};
            for (int i = 0; i < codes.length; i++) {
                activity.navigateTo(codes[i]);
                TestSupport.settle();
                assertEquals(sections[i], activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
            }
        } else {
            ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
            int[] codes = {600, 100, 300, 400, 0, 605, 606, 607};
            // Expected page indices: 600→1, 100→2, 300→3, 400→4, 0→0, 605→0, 606→1, 607→2.
            int[] pages = {1, 2, 3, 4, 0, 0, 1, 2};
            for (int i = 0; i < codes.length; i++) {
                activity.navigateTo(codes[i]);
                // The pager's current item is read right after navigateTo, without settling.
                assertEquals(pages[i], pager.getCurrentItem());
            }
        }
    }

    /**
     * Fails with the code in the message when nothing was started or the wrong class was.
     * Otherwise it builds and sets up the expected activity with that intent, so an exception in
     * the target's start-up fails the test too.
     */
    private static void assertStarted(MainActivity activity, Class<?> expected, Object code) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("code " + code + " started nothing", intent);
        assertEquals("code " + code, expected.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(expected.asSubclass(android.app.Activity.class), intent).setup();
        TestSupport.settle();
    }
}
