/*
 * Parses small news and video feeds with Gson and sorts them with the shared NewsItemComparator,
 * which orders items by parsed publishedDate, latest first. Items whose date text is missing or
 * does not parse sort after every dated item. Their order among themselves is not fixed, which is
 * why that check uses containsAll.
 */
package com.sap.opentennis.data;

import com.google.gson.Gson;
import com.sap.opentennis.data.news.NewsItem;
import com.sap.opentennis.data.news.NewsItemComparator;
import com.sap.opentennis.data.news.NewsList;
import com.sap.opentennis.data.news.VideoItem;
import com.sap.opentennis.data.news.VideoList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * News and video lists are kept newest first (the loaders keep the first 30 after sorting and the
 * home screen merges both lists relying on that order); the feed's date text decides the order.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsOrderingTest {

    @Test
    public void newsFromTheFeedSortNewestFirstWithUnreadableDatesLast() {
        // Item b has date text that does not parse and d has none; the three dated items are given
        // out of order.
        NewsList list = new Gson().fromJson("{\"newsList\":["
                + "{\"id\":\"a\",\"publishedDate\":\"2026-10-24 09:00:00\"},"
                + "{\"id\":\"b\",\"publishedDate\":\"yesterday\"},"
                + "{\"id\":\"c\",\"publishedDate\":\"2026-10-25 18:30:00\"},"
                + "{\"id\":\"d\"},"
                + "{\"id\":\"e\",\"publishedDate\":\"2026-10-25 08:05:00\"}]}", NewsList.class);

        // The sort works in place on the list Gson built.
        Collections.sort(list.newsList, new NewsItemComparator());

        List<String> ids = new ArrayList<>();
        for (NewsItem item : list.newsList) {
            ids.add(item.getId());
        }
        // c and e fall on the same day, so the time of day puts c first; a is a day earlier and
        // comes third.
        assertEquals("c", ids.get(0));
        assertEquals("e", ids.get(1));
        assertEquals("a", ids.get(2));
        // The two undated items share the last two places, in either order.
        assertTrue(ids.subList(3, 5).containsAll(Arrays.asList("b", "d")));
    }

    @Test
    public void publishedDateIsReadAsUtc() {
        NewsItem item = new Gson().fromJson("{\"publishedDate\":\"2026-10-25 18:30:00\"}", NewsItem.class);
        // 2026-10-25T18:30:00Z
        assertEquals(1792953000000L, item.getPublishedDate());
    }

    @Test
    public void videosSortBySameRuleAndKeepTheirStreamUrl() {
        // Only the second video has media; getUrl takes the first content entry's url, and a video
        // with no media returns null.
        VideoList list = new Gson().fromJson("{\"videoList\":["
                + "{\"title\":\"old\",\"publishedDate\":\"2026-10-20 10:00:00\"},"
                + "{\"title\":\"new\",\"publishedDate\":\"2026-10-26 10:00:00\","
                + "\"media\":{\"content\":[{\"url\":\"http://localhost:8765/v/1.mp4\"}]}}]}", VideoList.class);

        // The same comparator orders video items.
        Collections.sort(list.videoList, new NewsItemComparator());

        VideoItem newest = list.videoList.get(0);
        assertEquals("new", newest.getTitle());
        assertEquals("http://localhost:8765/v/1.mp4", newest.getUrl());
        assertNull(list.videoList.get(1).getUrl());
    }
}
