/*
 * Opens the fans section (400) through MainSections and drives it through its DataHolder rows and
 * their bound views. It clicks buttons and tabs, then checks the started intents and the link
 * dialogs. The public static helpers recycler, rows, rowsOf and rowView are shared with PollsTest
 * and depend on the fragment's view already being created. The tablet test checks that the hub
 * swaps its child fragment for each button and restores the same feed instance.
 */
package com.sap.opentennis.fans;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.dataholders.FacebookDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.FansHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.NavigationButtonDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.SocialTabsDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.TwitterDataHolder;
import com.sap.opentennis.common.GenericWebViewActivity;
import com.sap.opentennis.data.twitter.Tweet;
import com.sap.opentennis.fans.news.NewsListFragment;
import com.sap.opentennis.fans.selfie.SelfieActivity;
import com.sap.opentennis.fans.whotofollow.WhoToFollowActivity;
import com.sap.opentennis.testing.MainSections;
import com.sap.opentennis.testing.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fans feed (400) on the stand-in's Twitter and Facebook feeds, a tweet's links, the Instagram
 * button (407) and the tablet hub, reached from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class FansFeedTest {

    @Before
    public void setUp() {
        // Runs before every test, ahead of opening the section.
        TestSupport.startFeeds();
    }

    /**
     * Needs the fragment's view to exist and contain R.id.recycler; before onCreateView, getView()
     * is null.
     */
    public static RecyclerView recycler(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.recycler);
    }

    public static List<DataHolder> rows(Fragment fragment) {
        return ((DataHolderListAdapter) recycler(fragment).getAdapter()).getItems();
    }

    /**
     * Keeps row order, includes subclasses of type, and returns an empty list when nothing
     * matches.
     */
    public static <T> List<T> rowsOf(Fragment fragment, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (DataHolder row : rows(fragment)) {
            if (type.isInstance(row)) {
                found.add(type.cast(row));
            }
        }
        return found;
    }

    /** The bound view of a row, scrolled into sight first. */
    public static View rowView(Fragment fragment, int position) {
        RecyclerView recycler = recycler(fragment);
        // Scrolling and then settling lets the recycler lay out and bind the row. Without this, an
        // off-screen position has no view holder and the .itemView call throws.
        recycler.scrollToPosition(position);
        TestSupport.settle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void twitterTabListsFollowButtonAndTweetsAndFacebookTabListsPosts() {
        Fragment fans = MainSections.open(400, FansFragment.class);

        List<DataHolder> rows = rows(fans);
        // The feed opens on the Twitter tab: header, tabs, follow button, then four tweet rows.
        assertTrue(rows.get(0) instanceof FansHeaderDataHolder);
        assertTrue(rows.get(1) instanceof SocialTabsDataHolder);
        assertTrue(rows.get(2) instanceof NavigationButtonDataHolder);
        assertEquals(4, rowsOf(fans, TwitterDataHolder.class).size());

        // The click goes to the background view inside the button's layout, which carries the
        // click handler.
        rowView(fans, 2).findViewById(R.id.button).findViewById(R.id.background).performClick();
        assertEquals(WhoToFollowActivity.class.getName(),
                shadowOf(fans.getActivity()).getNextStartedActivity().getComponent().getClassName());

        ((TabLayout) rowView(fans, 1).findViewById(R.id.tabs)).getTabAt(1).select();
        // On the Facebook tab the list is only the two fixed rows plus three posts, so the follow
        // button row is dropped along with the tweets.
        assertEquals(3, rowsOf(fans, FacebookDataHolder.class).size());
        assertEquals(0, rowsOf(fans, TwitterDataHolder.class).size());
        assertEquals(2 + 3, rows(fans).size());
    }

    @Test
    public void tweetTextOffersItsLinksAndTheTweetByItsAuthorsHandle() {
        Fragment fans = MainSections.open(400, FansFragment.class);
        // The first tweet's position among all rows, which rowView needs.
        int position = rows(fans).indexOf(rowsOf(fans, TwitterDataHolder.class).get(0));
        Tweet tweet = rowsOf(fans, TwitterDataHolder.class).get(0).getData();

        rowView(fans, position).findViewById(R.id.text).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The dialog lists each of the tweet's links, then one last item that opens the tweet
        // itself, so a tweet with two links shows three items.
        int items = dialog.getListView().getCount();
        assertEquals(tweet.getLinksList().size() + 1, items);
        assertEquals(fans.getString(R.string.txt_twitter_to_tweet), dialog.getListView().getItemAtPosition(items - 1));

        // The last item starts a VIEW intent on url_twitter_to_tweet, formatted with the author's
        // screen name and the tweet id.
        shadowOf(dialog).clickOnItem(items - 1);
        Intent view = shadowOf(fans.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(fans.getString(R.string.url_twitter_to_tweet, tweet.getUser().getScreen_name(), tweet.getId())),
                view.getData());

        // The tweet text is clicked again because the first dialog closed when its item was
        // chosen. This part expects the first link to be a mention.
        rowView(fans, position).findViewById(R.id.text).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        String mention = (String) dialog.getListView().getItemAtPosition(0);
        assertTrue(mention.startsWith("@"));
        shadowOf(dialog).clickOnItem(0);
        // The mention's handle, with its "@" removed, is formatted into url_twitter.
        assertEquals(Uri.parse(fans.getString(R.string.url_twitter, mention.substring(1))),
                shadowOf(fans.getActivity()).getNextStartedActivity().getData());
    }

    @Test
    public void instagramButtonOpensThePageAndLeavesTheSelectedTabAsItWas() {
        Fragment fans = MainSections.open(400, FansFragment.class);
        View tabsRow = rowView(fans, 1);

        tabsRow.findViewById(R.id.instagram).performClick();
        Intent page = shadowOf(fans.getActivity()).getNextStartedActivity();
        assertEquals(GenericWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The Instagram page opens in the generic web view with its URL in the BUNDLE_KEY_URL
        // extra.
        assertEquals(fans.getString(R.string.feed_url_instagram), page.getStringExtra("GenericWebViewActivity.BUNDLE_KEY_URL"));
        // The tap only starts a screen: the Twitter tab stays selected and its four tweets remain.
        assertEquals(0, ((TabLayout) tabsRow.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertEquals(4, rowsOf(fans, TwitterDataHolder.class).size());
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletHubShowsTheFeedAndSwapsTheChildForEachButton() {
        // Camera and storage permissions are granted before the hub opens. The selfie tap at the
        // end expects SelfieActivity to start directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Fragment hub = MainSections.open(400, FansTabletFragment.class);
        Fragment child = hub.getChildFragmentManager().findFragmentById(R.id.fans_tablet_frame);
        assertTrue(child instanceof FansFragment);
        // Inside the hub, the feed child's first row is not the fans header.
        assertFalse(rows(child).get(0) instanceof FansHeaderDataHolder);

        hub.getView().findViewById(R.id.news).performClick();
        // Settles so the child fragment transaction is committed before the frame is read.
        TestSupport.settle();
        assertTrue(hub.getChildFragmentManager().findFragmentById(R.id.fans_tablet_frame) instanceof NewsListFragment);

        hub.getView().findViewById(R.id.feed).performClick();
        TestSupport.settle();
        // Going back to the feed restores the very same child instance, not a new FansFragment.
        assertTrue(hub.getChildFragmentManager().findFragmentById(R.id.fans_tablet_frame) == child);

        hub.getView().findViewById(R.id.selfie).performClick();
        assertEquals(SelfieActivity.class.getName(),
                shadowOf(hub.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
