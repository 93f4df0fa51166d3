/*
 * Robolectric tests of the rules that fill home rows, run on in-memory data without opening a
 * fragment. They cover NewsAndVideoHelper splitting videos from news, StatsUtils picking a best
 * player per stats category, and SingaporeUtils choosing links. Inputs are built in code, by Gson
 * from JSON strings or with item(). The helpers receive a HomePhoneAdapter over a plain list.
 */
package com.sap.opentennis.home;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.NewsItemDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.NewsItemLargeVideoDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.ProgressSpinnerDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.SectionHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.models.SectionHeaderModel;
import com.sap.opentennis.adapterdelegates.models.StatsCategoryItemModel;
import com.sap.opentennis.data.news.NewsGenericListItem;
import com.sap.opentennis.data.news.NewsItem;
import com.sap.opentennis.data.news.NewsList;
import com.sap.opentennis.data.news.VideoItem;
import com.sap.opentennis.data.news.VideoList;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.data.player.LeaderboardSingles;
import com.sap.opentennis.data.stats.Stats;
import com.sap.opentennis.data.yoursingapore.VisitSingapore;
import com.sap.opentennis.util.NewsAndVideoHelper;
import com.sap.opentennis.util.SingaporeUtils;
import com.sap.opentennis.util.StatsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @Test
    public void videosBeyondTheLatestThreeMergeWithTheNewsNewestFirst() {
        Context context = RuntimeEnvironment.getApplication();
        // Two headers, each followed by a spinner that the helpers replace.
        List<DataHolder> rows = new ArrayList<>();
        rows.add(new SectionHeaderDataHolder(new SectionHeaderModel(R.string.latest_videos), false));
        rows.add(new ProgressSpinnerDataHolder());
        rows.add(new SectionHeaderDataHolder(new SectionHeaderModel(R.string.latest_from_wta_finals)));
        rows.add(new ProgressSpinnerDataHolder());
        HomePhoneAdapter adapter = new HomePhoneAdapter(context, rows);
        VideoList videos = new VideoList();
        // Given out of order, so only sorting yields the expected list. "06 10" is newest, and "04
        // 12" falls between "05 10" and "03 10".
        for (String date : new String[]{"01 10", "05 10", "03 10", "02 10", "06 10", "04 12"}) {
            videos.videoList.add(item(new VideoItem(), "v " + date, date));
        }
        NewsList news = new NewsList();
        news.newsList = new ArrayList<>();
        for (String date : new String[]{"04 11", "02 09", "05 09"}) {
            news.newsList.add(item(new NewsItem(), "n " + date, date));
        }

        // Returns where the news header ends up. It starts at 2 and moves to 4 because the spinner
        // at 1 gives way to three video rows.
        int newsHeader = NewsAndVideoHelper.showVideos(adapter, rows, videos, 2, 0, 3);
        // The returned header index tells showNews where the merged block starts.
        NewsAndVideoHelper.showNews(adapter, rows, news, newsHeader);

        assertEquals(4, newsHeader);
        // The three newest videos fill the top block. The other three ("03 10", "02 10", "01 10")
        // merge with the news by date, so "05 09" comes first and "02 10" precedes "02 09". The 11
        // entries are the 4 starting rows, less both spinners, plus 3 and 6 items, so a spinner
        // left behind would lengthen the list.
        assertEquals(Arrays.asList("latest_videos", "v 06 10", "v 05 10", "v 04 12", "latest_from_wta_finals",
                "n 05 09", "n 04 11", "v 03 10", "v 02 10", "n 02 09", "v 01 10"), titles(rows));
        // Videos in the top block are NewsItemDataHolder rows, while the first video of the merged
        // block, at 7, is a NewsItemLargeVideoDataHolder.
        assertTrue(rows.get(1) instanceof NewsItemDataHolder && rows.get(7) instanceof NewsItemLargeVideoDataHolder);
    }

    @Test
    public void statsPreviewsTakeTheBestLeaderboardPlayerOfSupportedCategoriesWithAValue() {
        // Two leaderboard players, with wtaId "1" and "2".
        ArrayList<LeaderboardRootPlayer> singles = new Gson().fromJson(
                "[{\"competitor\":{\"wtaId\":\"1\",\"firstName\":\"A\",\"lastName\":\"One\",\"nationalityThreeLetterISO\":\"DEU\"}},"
                        + "{\"competitor\":{\"wtaId\":\"2\",\"firstName\":\"B\",\"lastName\":\"Two\",\"nationalityThreeLetterISO\":\"FRA\"}}]",
                new TypeToken<ArrayList<LeaderboardSingles>>() {}.getType());
        // ACES ranks player 9, who is not on the leaderboard, above player 2, so 2 is picked.
        // FIRST_SERVE_PERCENT's only value is 0, so it is dropped. FIRST_SERVE_POINTS_WON_PERCENT
        // has no entry. RETURN_POINTS_WON_PERCENT gives player 1. FASTEST_SERVE is never asked
        // for.
        HashMap<String, Stats> tournament = new Gson().fromJson("{"
                        + "\"ACES\":{\"data_type\":\"ACES\",\"objects\":[{\"player_id\":\"9\",\"value\":20},{\"player_id\":\"2\",\"value\":11}]},"
                        + "\"FIRST_SERVE_PERCENT\":{\"data_type\":\"FIRST_SERVE_PERCENT\",\"objects\":[{\"player_id\":\"1\",\"value\":0}]},"
                        + "\"RETURN_POINTS_WON_PERCENT\":{\"data_type\":\"RETURN_POINTS_WON_PERCENT\",\"objects\":[{\"player_id\":\"1\",\"value\":45}]},"
                        + "\"FASTEST_SERVE\":{\"data_type\":\"FASTEST_SERVE\",\"objects\":[{\"player_id\":\"1\",\"value\":190}]}}",
                new TypeToken<HashMap<String, Stats>>() {}.getType());

        List<StatsCategoryItemModel> models = StatsUtils.getCategoryBestList(RuntimeEnvironment.getApplication(),
                new String[]{"ACES", "FIRST_SERVE_PERCENT", "FIRST_SERVE_POINTS_WON_PERCENT", "RETURN_POINTS_WON_PERCENT"},
                2, tournament, singles);

        // Two of the four categories asked for yield models, in the order they were asked for.
        assertEquals(2, models.size());
        assertEquals("ACES", models.get(0).category);
        assertEquals("2", models.get(0).wtaId);
        assertEquals("RETURN_POINTS_WON_PERCENT", models.get(1).category);
        assertEquals("1", models.get(1).wtaId);
        assertEquals(2, models.get(1).type);
    }

    /**
     * A filter that kept looking for a third link would fail at the 10000 ms limit instead of
     * hanging the run.
     */
    @Test(timeout = 10000)
    public void visitSingaporeWithFewerLinksThanRowsShowsTheLinksThereAre() {
        List<VisitSingapore> links = new ArrayList<>();
        for (String tags : new String[]{"Food", "Sights, Food"}) {
            VisitSingapore link = new VisitSingapore();
            link.title = tags;
            // links.size() gives each link its own URL.
            link.link = "http://localhost/" + links.size();
            link.tags = tags;
            links.add(link);
        }
        List<VisitSingapore> shown = new ArrayList<>();

        // Three rows are asked for but only two links exist, so both must be shown.
        SingaporeUtils.filterVisitSingapore(shown, links, 3,
                new HomePhoneAdapter(RuntimeEnvironment.getApplication(), new ArrayList<DataHolder>()), 0);

        assertEquals(2, shown.size());
    }

    /** day and hour as "dd HH" in October 2026 */
    private static <T extends NewsGenericListItem> T item(T item, String title, String dayHour) {
        item.title = title;
        // "05 09" becomes day 05 at 09:00:00, so the string must be exactly "dd HH".
        item.publishedDate = "2026-10-" + dayHour.substring(0, 2) + " " + dayHour.substring(3) + ":00:00";
        return item;
    }

    private static List<String> titles(List<DataHolder> rows) {
        List<String> titles = new ArrayList<>();
        for (DataHolder row : rows) {
            Object data = row.getData();
            // Headers appear as their string resource entry name and other rows as their item
            // title.
            titles.add(data instanceof SectionHeaderModel
                    ? RuntimeEnvironment.getApplication().getResources().getResourceEntryName(((SectionHeaderModel) data).title)
                    : ((NewsGenericListItem) data).title);
        }
        return titles;
    }
}
