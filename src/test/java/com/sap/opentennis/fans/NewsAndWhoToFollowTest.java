/*
 * Robolectric tests that open the who-to-follow list, the news list and the news detail screen
 * from the intents their factories build, then check the rows, the stored records, view visibility
 * and the intents the screens start. The feeds are started before each test. The static open
 * helper resolves the activity class named by the intent's component, builds it through setup and
 * lets pending work settle. content then fetches the fragment hosted in R.id.fragment, and row
 * lists and row views come from FansFeedTest's static helpers.
 */
package com.sap.opentennis.fans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.dataholders.FooterLogosDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.NewsItemDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.WhoToFollowDataHolder;
import com.sap.opentennis.data.news.NewsItem;
import com.sap.opentennis.data.twitter.TwitterUser;
import com.sap.opentennis.fans.news.NewsDetailActivity;
import com.sap.opentennis.fans.news.NewsDetailActivityFactory;
import com.sap.opentennis.fans.news.NewsListActivity;
import com.sap.opentennis.fans.whotofollow.WhoToFollowActivityFactory;
import com.sap.opentennis.testing.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;

import co.uk.rushorm.core.RushSearch;

import static com.sap.opentennis.fans.FansFeedTest.rowView;
import static com.sap.opentennis.fans.FansFeedTest.rows;
import static com.sap.opentennis.fans.FansFeedTest.rowsOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Who to follow (406), the news list (403) and a news article (404) through their activities'
 * calling intents, on the stand-in's feeds.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsAndWhoToFollowTest {

    /**
     * The application context is used only to build the calling intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The counts asserted below, such as four accounts and five news items, come from these
        // feeds, so every test needs them running first.
        TestSupport.startFeeds();
    }

    /**
     * The unchecked cast trusts the caller's T, so a T that doesn't match the intent's class fails
     * with ClassCastException where the result is used, and Class.forName throws if the named
     * class can't be found.
     */
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup drives create, start and resume, and settle then lets background loads finish, so
        // callers can assert right away.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    public static Fragment content(Activity activity) {
        // This assumes a FragmentActivity with a fragment in R.id.fragment: another activity fails
        // the cast, and a missing fragment gives null.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Test
    public void whoToFollowListsTheAccountsKeepsThemAndOpensAProfile() throws Exception {
        Activity activity = open(WhoToFollowActivityFactory.getCallingIntent(context));
        Fragment list = content(activity);

        List<WhoToFollowDataHolder> users = rowsOf(list, WhoToFollowDataHolder.class);
        assertEquals(4, users.size());
        // Index 4 is the row just after the four accounts, so the footer logos must follow the
        // last account.
        assertTrue(rows(list).get(4) instanceof FooterLogosDataHolder);
        // Settling again before querying lets the write of the fetched users finish, so four
        // stored users can be matched against the four rows.
        TestSupport.settle();
        assertEquals(4, new RushSearch().find(TwitterUser.class).size());

        // an account without links in its bio (only its own profile) opens its profile directly
        TwitterUser noLinks = users.get(2).getData();
        assertEquals(1, noLinks.getLinksList().size());
        rowView(list, 2).performClick();
        // The expected URI is built the same way the screen should build it, from url_twitter
        // formatted with the screen name, and is compared with the data of the next started
        // intent.
        assertEquals(Uri.parse(String.format(activity.getString(R.string.url_twitter), noLinks.getScreenName())),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void newsListShowsTheNewsNewestFirstAndARowOpensTheArticle() throws Exception {
        Activity activity = open(NewsListActivity.getCallingIntent(context));
        Fragment list = content(activity);

        List<NewsItemDataHolder> news = rowsOf(list, NewsItemDataHolder.class);
        assertEquals(5, news.size());
        assertEquals(5, rows(list).size());
        // Each adjacent pair is compared, so five items need four comparisons, and equal dates
        // pass.
        for (int i = 1; i < news.size(); i++) {
            assertTrue(news.get(i - 1).getData().getPublishedDate() >= news.get(i).getData().getPublishedDate());
        }

        rowView(list, 0).performClick();
        // getNextStartedActivity returns the intent recorded by the click, and only its target
        // class is checked, not its extras.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void newsArticleWithoutBodyFetchesItByIdAndKeepsIt() throws Exception {
        // The item carries only an id and a title, with no full text, so the screen has to fetch
        // the article by id.
        NewsItem item = new Gson().fromJson("{\"id\":\"n1\",\"title\":\"Final preview\"}", NewsItem.class);
        Activity activity = open(NewsDetailActivityFactory.getCallingIntent(context, item));
        View page = content(activity).getView();

        assertEquals(View.VISIBLE, page.findViewById(R.id.content).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.no_data).getVisibility());
        // The expected title differs from the 'Final preview' passed in, which shows that the
        // fetched article replaced the item's fields.
        assertEquals("Keller and Novak set up title clash", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The fetched article is stored under its id with a non-empty fullText.
        List<NewsItem> kept = new RushSearch().whereEqual("id", "n1").find(NewsItem.class);
        assertEquals(1, kept.size());
        assertTrue(kept.get(0).fullText.length() > 0);
    }

    @Test
    public void newsArticleSharesItsImageAndTitleOnceTheImageIsShown() throws Exception {
        NewsItem item = new Gson().fromJson("{\"id\":\"n1\",\"title\":\"Final preview\"}", NewsItem.class);
        Activity activity = open(NewsDetailActivityFactory.getCallingIntent(context, item));
        View share = content(activity).getView().findViewById(R.id.share);

        // open settles pending work, so by this point the article and its image are expected to
        // have loaded and the share control to be visible.
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The click wraps an ACTION_SEND in a chooser. The inner intent must carry the fetched
        // title as text and a stream Uri whose path names a non-empty file.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Keller and Novak set up title clash", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    @Test
    public void leavingAnArticleBeforeItsImageArrivesIsQuiet() throws Exception {
        // an image no other test loads, so it comes over the network after the article is left
        NewsItem item = new Gson().fromJson("{\"id\":\"n1\",\"title\":\"Final preview\",\"fullText\":\"<p>Text</p>\","
                + "\"fullImagePath\":\"http://localhost:8765/images/trophy.png?left\"}", NewsItem.class);
        // setup followed by pause, stop and destroy runs the whole lifecycle at once, so the
        // activity is gone before the image request can complete.
        Robolectric.buildActivity(NewsDetailActivity.class, NewsDetailActivityFactory.getCallingIntent(context, item))
                .setup().pause().stop().destroy();
        // the download ends meanwhile, and Picasso hands results to the main thread after a delay
        Thread.sleep(1000);
        // Advancing the main looper by a second delivers whatever result was posted late to the
        // destroyed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // There are no assertions, so the test fails only if the late delivery or the final settle
        // throws.
        TestSupport.settle();
    }

    @Test
    public void newsArticleUnknownToTheFeedShowsTheNoDataMessage() throws Exception {
        // The feed doesn't know this id, so the fetch returns no article.
        NewsItem item = new Gson().fromJson("{\"id\":\"unknown\",\"title\":\"Gone\"}", NewsItem.class);
        View page = content(open(NewsDetailActivityFactory.getCallingIntent(context, item))).getView();

        // The no-data view must replace both the content and the spinner, which means loading has
        // to end as well as fail.
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.content).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.progress_bar_content).getVisibility());
    }
}
