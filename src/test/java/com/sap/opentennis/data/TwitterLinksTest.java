/*
 * Builds tweets and user lists from JSON with Gson and checks the link lists their getLinksList
 * methods produce. The tweet helper wraps a given entities object in a fixed tweet, so each test
 * varies only the entities. A tweet lists mentions, then hashtags, then URLs. A user's list takes
 * handles, hashtags and scheme-prefixed URLs from the description and ends with the user's name.
 */
package com.sap.opentennis.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sap.opentennis.data.twitter.Tweet;
import com.sap.opentennis.data.twitter.TwitterUser;
import com.sap.opentennis.data.twitter.TwitterUserList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The link choosers of the twitter feed and of "who to follow" are built from these lists: the
 * adapters open "@x" as a profile, "#x" as a hashtag, and the last plain entry of an account as
 * the account's own profile.
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterLinksTest {

    /**
     * The entities JSON is pasted into a fixed one-tweet array; Gson needs the TypeToken to
     * produce a list of Tweet objects.
     */
    private static Tweet tweet(String entities) {
        List<Tweet> tweets = new Gson().fromJson("[{\"id\":7,\"text\":\"t\",\"timestamp_ms\":\"1\","
                + "\"user\":{\"name\":\"WTA\",\"screen_name\":\"WTA\"},\"entities\":" + entities + "}]",
                new TypeToken<ArrayList<Tweet>>() {
                }.getType());
        return tweets.get(0);
    }

    @Test
    public void tweetListsMentionsThenHashtagsThenUrls() {
        Tweet tweet = tweet("{\"urls\":[{\"url\":\"http://t.co/x\"}],\"hashtags\":[{\"text\":\"Finals\"}],"
                + "\"user_mentions\":[{\"screen_name\":\"jdoe\"},{\"screen_name\":\"aplayer\"}]}");

        // Mentions keep their JSON order with "@" prefixed and hashtags get "#"; URLs come last as
        // given, though they come first in the JSON.
        assertEquals(Arrays.asList("@jdoe", "@aplayer", "#Finals", "http://t.co/x"), tweet.getLinksList());
    }

    @Test
    public void tweetWithoutEntityListsHasNoLinksAndCollectsUrlsOnce() {
        // Missing entity lists read as empty, so both getLinksList and getMedia return empty lists
        // rather than null.
        Tweet tweet = tweet("{}");
        assertEquals(0, tweet.getLinksList().size());
        assertEquals(0, tweet.getEntities().getMedia().size());

        // addUrl ignores a URL already present, so two adds leave one entry.
        tweet.addUrl("http://a.example/1");
        tweet.addUrl("http://a.example/1");
        assertEquals(Arrays.asList("http://a.example/1"), tweet.getLinksList());
    }

    @Test
    public void accountLinksComeFromTheDescriptionAndEndWithTheAccount() {
        TwitterUserList list = new Gson().fromJson("{\"users\":["
                + "{\"name\":\"WTA\",\"screen_name\":\"WTA\",\"description\":"
                + "\"Official account. Follow @WTA_insider for #Finals news at https://www.wtatennis.com or wta.com\"},"
                + "{\"name\":\"Jane Doe\",\"screen_name\":\"jdoe\",\"description\":\"Tennis player\"},"
                + "{\"name\":\"Quiet\",\"screen_name\":\"quiet\"}]}", TwitterUserList.class);

        // The bare domain at the end of the description has no scheme and is not listed; the last
        // entry is the user's name.
        assertEquals(Arrays.asList("@WTA_insider", "#Finals", "https://www.wtatennis.com", "WTA"),
                list.getUsers().get(0).getLinksList());
        // a single entry means "open the profile straight away"
        TwitterUser plain = list.getUsers().get(1);
        // A description with no handle, hashtag or URL leaves only the name, not the screen name.
        assertEquals(Arrays.asList("Jane Doe"), plain.getLinksList());
        // With no description at all the list still holds exactly one entry.
        assertEquals(1, list.getUsers().get(2).getLinksList().size());
    }
}
