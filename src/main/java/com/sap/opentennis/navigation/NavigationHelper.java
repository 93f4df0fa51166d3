/*
 * Turns a NavigationCallback target into an actual screen change. The first navigateTo handles
 * targets that need no arguments. Section roots either switch a ViewPager page or, when no pager
 * is given, replace the content through a FragmentProvider. Most other targets start an activity
 * from an intent built by that screen's factory. The second navigateTo handles targets that take
 * arguments and reads them from a Bundle filled by the builder methods at the end of the class
 * under this class's private keys. Targets a switch does not handle are only logged.
 */
package com.sap.opentennis.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.Toast;

import com.sap.opentennis.CoreApplication;
import com.sap.opentennis.R;
import com.sap.opentennis.common.GenericWebViewActivity;
import com.sap.opentennis.data.LeaderboardInfo;
import com.sap.opentennis.data.news.NewsItem;
import com.sap.opentennis.data.player.LeaderboardDoubles;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.eventinfo.EventInfoFragment;
import com.sap.opentennis.eventinfo.GettingThereActivity;
import com.sap.opentennis.eventinfo.ShowStaticImageActivity;
import com.sap.opentennis.eventinfo.openingtimes.OpeningTimesActivity;
import com.sap.opentennis.fans.FansTabletFragment;
import com.sap.opentennis.fans.news.NewsDetailActivityFactory;
import com.sap.opentennis.fans.news.NewsListActivity;
import com.sap.opentennis.fans.polls.PollsListActivity;
import com.sap.opentennis.fans.selfie.SelfieActivity;
import com.sap.opentennis.fans.videos.VideoListActivity;
import com.sap.opentennis.fans.whotofollow.WhoToFollowActivityFactory;
import com.sap.opentennis.home.HomeTabletFragment;
import com.sap.opentennis.main.PlaceholderFragment;
import com.sap.opentennis.matches.HeadToHeadActivity;
import com.sap.opentennis.matches.HeadToHeadTabletActivity;
import com.sap.opentennis.matches.MatchesDetailsActivity;
import com.sap.opentennis.matches.MatchesFragment;
import com.sap.opentennis.matches.MatchesInitialTab;
import com.sap.opentennis.photos.PhotoActivity;
import com.sap.opentennis.photos.PhotoAlbumListActivity;
import com.sap.opentennis.photos.PhotoListActivity;
import com.sap.opentennis.players.LeaderboardActivityFactory;
import com.sap.opentennis.players.PlayerDetailActivityFactory;
import com.sap.opentennis.players.PlayerFragmentTablet;
import com.sap.opentennis.schedule.ScheduleDaysPagerActivity;
import com.sap.opentennis.schedule.ScheduleTabletActivity;
import com.sap.opentennis.singapore.SingaporeActivity;
import com.sap.opentennis.stats.StatsActivityFactory;
import com.sap.opentennis.virtualreplay.VirtualReplayActivity;

import java.util.ArrayList;

public class NavigationHelper {

    /**
     * TAG is the simple class name, so log lines are tagged NavigationHelper. Each bundle key
     * below is that name plus a suffix, for example NavigationHelper.BUNDLE_KEY_PLAYER.
     */
    private static final String TAG = NavigationHelper.class.getSimpleName();

    /**
     * The keys are private, so outside code writes and reads these bundles only through the
     * builder and getter methods below, which keeps writer and reader on the same key.
     */
    private static final String BUNDLE_KEY_LEADERBOARD_TYPE = TAG + ".BUNDLE_KEY_LEADERBOARD_TYPE";
    private static final String BUNDLE_KEY_PLAYER = TAG + ".BUNDLE_KEY_PLAYER";
    private static final String BUNDLE_KEY_PLAYERS = TAG + ".BUNDLE_KEY_PLAYERS";
    private static final String BUNDLE_KEY_NEWS_ITEM = TAG + ".BUNDLE_KEY_NEWS_ITEM";

    private static final String BUNDLE_KEY_CATEGORY = TAG + ".BUNDLE_KEY_CATEGORY";
    private static final String BUNDLE_KEY_TAB = TAG + ".BUNDLE_KEY_TAB";
    private static final String BUNDLE_KEY_MATCH_ID = TAG + ".BUNDLE_KEY_MATCH_ID";
    private static final String BUNDLE_KEY_ALBUM_ID = TAG + ".BUNDLE_KEY_ALBUM_ID";
    private static final String BUNDLE_KEY_TITLE = TAG + ".BUNDLE_KEY_TITLE";

    private static final String BUNDLE_KEY_STATS_TYPE = TAG + ".BUNDLE_KEY_STATS_TYPE";
    private static final String BUNDLE_KEY_STATS_CATEGORY = TAG + ".BUNDLE_KEY_STATS_CATEGORY";
    private static final String BUNDLE_KEY_PHOTO_URL = TAG + ".BUNDLE_KEY_PHOTO_URL";
    private static final String BUNDLE_KEY_PHOTO_CAPTION = TAG + ".BUNDLE_KEY_PHOTO_CAPTION";

    /**
     * A null viewPager selects the tablet branch, where a section root is shown by swapping in a
     * new fragment through fragmentProvider. fragmentProvider is used only in that branch, so it
     * may be null whenever a pager is given. With a pager, the section is chosen by page index,
     * and each index must match the pager's page order.
     */
    public static void navigateTo(Context context, FragmentProvider fragmentProvider, ViewPager viewPager, int navigationTarget) {
        switch (navigationTarget) {
            case NavigationCallback.HOME:
                // tablet support
                if (viewPager == null) {
                    Fragment fragment = HomeTabletFragment.newInstance();
                    fragmentProvider.replaceFragment(fragment);
                } else {
                    // Page indices used on the main pager: HOME 0, MATCHES 1, PLAYERS 2,
                    // EVENT_INFO 3 and FANS 4.
                    viewPager.setCurrentItem(0);
                }

                break;
            case NavigationCallback.PLAYERS:
                // tablet support
                if (viewPager == null) {
                    Fragment fragment = PlayerFragmentTablet.newInstance();
                    fragmentProvider.replaceFragment(fragment);
                } else {
                    viewPager.setCurrentItem(2);
                }

                break;
            case NavigationCallback.PLAYERS_LEADERBOARD_SINGLES:
                // The second factory argument picks the leaderboard: 0 for singles, 1 for doubles
                // and 2 for rising stars.
                context.startActivity(LeaderboardActivityFactory.getCallingIntent(context, 0));
                break;
            case NavigationCallback.PLAYERS_LEADERBOARD_DOUBLES:
                context.startActivity(LeaderboardActivityFactory.getCallingIntent(context, 1));
                break;
            case NavigationCallback.PLAYERS_LEADERBOARD_RISING_STARS:
                context.startActivity(LeaderboardActivityFactory.getCallingIntent(context, 2));
                break;

            case NavigationCallback.SINGAPORE:
                // Leaf screens start their own activity from the given context, whatever the pager
                // state.
                context.startActivity(SingaporeActivity.getCallingIntent(context));
                break;

            case NavigationCallback.EVENT_INFO:
                if (viewPager == null) {
                    Fragment fragment = EventInfoFragment.newInstance();
                    fragmentProvider.replaceFragment(fragment);
                } else {
                    viewPager.setCurrentItem(3);
                }

                break;
            case NavigationCallback.EVENT_INFO_GETTING_THERE:
                context.startActivity(GettingThereActivity.getCallingIntent(context));
                break;
            case NavigationCallback.EVENT_INFO_TICKETS_INFO: {
                // Web content opens in the shared web view activity. Both its title and its URL
                // are read from string resources, and the same pattern repeats for the other web
                // pages below.
                context.startActivity(GenericWebViewActivity.getCallingIntent(context, context.getString(R.string.ticket_information),
                        context.getString(R.string.url_ticket_info)));
                break;
            }
            case NavigationCallback.EVENT_INFO_WTA_FINALS_GUIDE:
                Toast.makeText(context, "Not yet implemented", Toast.LENGTH_LONG).show();
                break;
            case NavigationCallback.EVENT_INFO_INTERNATIONAL_VISITORS:
                context.startActivity(GenericWebViewActivity.getCallingIntent(context, context.getString(R.string.international_visitors),
                        context.getString(R.string.url_international_visitors)));
                break;
            case NavigationCallback.EVENT_INFO_OPENING_TIMES: {
                context.startActivity(OpeningTimesActivity.getCallingIntent(context));
                break;
            }
            case NavigationCallback.EVENT_INFO_SEATING_PLAN: {
                // The static image screen receives a drawable resource id and a title string.
                context.startActivity(ShowStaticImageActivity.getCallingIntent(context, R.drawable.seating_plan, context.getString(R.string.seating_plan)));
                break;
            }
            case NavigationCallback.EVENT_INFO_VENUE_MAP: {
                context.startActivity(ShowStaticImageActivity.getCallingIntent(context, R.drawable.sitemap, context.getString(R.string.venue_map)));
                break;
            }
            case NavigationCallback.EVENT_INFO_MAPS_APP: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The geo location string resource is parsed as the URI of a view intent, so any
                // installed app that handles that URI can show it.
                intent.setData(Uri.parse(context.getString(R.string.venue_geo_location)));

                // resolveActivity returns null when no installed app handles the intent, and
                // startActivity would then throw ActivityNotFoundException. In that case the tap
                // silently does nothing.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }

                break;
            }

            case NavigationCallback.EVENT_INFO_FAN_VILLAGE:
                context.startActivity(GenericWebViewActivity.getCallingIntent(context, context.getString(R.string.fan_village),
                        context.getString(R.string.url_fan_village)));
                break;
            case NavigationCallback.EVENT_INFO_COACHES_CONF:
                context.startActivity(GenericWebViewActivity.getCallingIntent(context, context.getString(R.string.tennis_coaches_conference),
                        context.getString(R.string.url_coaches_conference)));
                break;
            case NavigationCallback.EVENT_INFO_HOSPITALITY:
                context.startActivity(GenericWebViewActivity.getCallingIntent(context, context.getString(R.string.hospitality),
                        context.getString(R.string.url_hospitality)));
                break;
            case NavigationCallback.EVENT_INFO_PARTNERS:
                context.startActivity(GenericWebViewActivity.getCallingIntent(context, context.getString(R.string.partners),
                        context.getString(R.string.url_partners)));
                break;
            case NavigationCallback.EVENT_INFO_DRAW_CEREMONRY:
                context.startActivity(GenericWebViewActivity.getCallingIntent(context, context.getString(R.string.draw_ceremony),
                        context.getString(R.string.url_draw_ceremonies)));
                break;

            case NavigationCallback.FANS:
                // tablet support
                if (viewPager == null) {
                    Fragment fragment = FansTabletFragment.newInstance();
                    fragmentProvider.replaceFragment(fragment);
                } else {
                    viewPager.setCurrentItem(4);
                }

                break;
            case NavigationCallback.FANS_VIDEOS: {
                context.startActivity(VideoListActivity.getCallingIntent(context));
                break;
            }
            case NavigationCallback.FANS_POLLS: {
                context.startActivity(PollsListActivity.getCallingIntent(context));
                break;
            }
            case NavigationCallback.FANS_NEWS: {
                context.startActivity(NewsListActivity.getCallingIntent(context));
                break;
            }
            case NavigationCallback.FANS_SELFIE: {
                context.startActivity(SelfieActivity.getCallingIntent(context));
                break;
            }
            case NavigationCallback.FANS_WHO_TO_FOLLOW: {
                context.startActivity(WhoToFollowActivityFactory.getCallingIntent(context));
                break;
            }
            case NavigationCallback.FANS_INSTAGRAM: {
                // The fan photos entry reuses the web view activity with a feed URL resource
                // rather than a dedicated screen.
                context.startActivity(GenericWebViewActivity.getCallingIntent(context, context.getString(R.string.menu_fan_photos),
                        context.getString(R.string.feed_url_instagram)));
                break;
            }
            case NavigationCallback.FANS_PHOTO_GALLERIES: {
                context.startActivity(PhotoAlbumListActivity.getCallingIntent(context));
                break;
            }

            case NavigationCallback.STATS:
                // STATS uses the factory overload without an index. The season, tournament and
                // event-history entries pass 1, 2 and 3.
                context.startActivity(StatsActivityFactory.getCallingIntent(context));
                break;
            case NavigationCallback.STATS_SEASON:
                context.startActivity(StatsActivityFactory.getCallingIntent(context, 1));
                break;
            case NavigationCallback.STATS_TOURNAMENT:
                context.startActivity(StatsActivityFactory.getCallingIntent(context, 2));
                break;
            case NavigationCallback.STATS_EVENT_HISTORY:
                context.startActivity(StatsActivityFactory.getCallingIntent(context, 3));
                break;

            case NavigationCallback.MATCHES:
                // tablet support
                if (viewPager == null) {
                    Fragment fragment = MatchesFragment.newInstance();
                    fragmentProvider.replaceFragment(fragment);
                } else {
                    // Matches is page 1 of the main pager, matching the index list above.
                    viewPager.setCurrentItem(1);
                }

                break;

            // Sub menus of Matches
            case NavigationCallback.MATCHES_SCORES:
                // tablet support
                if (viewPager == null) {
                    Fragment fragment = PlaceholderFragment.newInstance();
                    fragmentProvider.replaceFragment(fragment);
                } else {
                    // Indices 0 to 2 here repeat those used for HOME, MATCHES and PLAYERS, so the
                    // page shown depends on which pager the caller passes. In the no-pager branch,
                    // all three show a PlaceholderFragment.
                    viewPager.setCurrentItem(0);
                }
                break;
            case NavigationCallback.MATCHES_TABLES:
                // tablet support
                if (viewPager == null) {
                    Fragment fragment = PlaceholderFragment.newInstance();
                    fragmentProvider.replaceFragment(fragment);
                } else {
                    viewPager.setCurrentItem(1);
                }
                break;
            case NavigationCallback.MATCHES_DRAWS:
                // tablet support
                if (viewPager == null) {
                    Fragment fragment = PlaceholderFragment.newInstance();
                    fragmentProvider.replaceFragment(fragment);
                } else {
                    viewPager.setCurrentItem(2);
                }
                break;
            default: {
                // This branch catches unknown targets and targets handled only by the bundle
                // overload, such as PLAYERS_PLAYER_DETAIL. They are logged rather than thrown.
                Log.e(TAG, "Unsupported navigation type:" + navigationTarget + "\nCheck other navigation method.");
            }
        }
    }

    /**
     * Arguments are read from bundle, so bundle must be non-null for every case except
     * TOURNAMENT_SCHEDULE and the default branch, which never touch it. A missing key gives
     * Bundle's default (null, 0 or false) rather than an error.
     */
    public static void navigateTo(Context context, int navigationTarget, Bundle bundle) {
        switch (navigationTarget) {
            case NavigationCallback.PLAYERS_PLAYER_DETAIL:
                LeaderboardRootPlayer selectedPlayer = getPlayer(bundle);
                // Converted through LeaderboardInfo before use. The doubles check below compares
                // the converted value with 1.
                int leaderboardType = NavigationHelper.getLeaderboardType(bundle);
                ArrayList<LeaderboardRootPlayer> players = getPlayers(bundle);
                int position = 0;

                // With both the list and the selected player present, the detail screen gets the
                // whole list plus the selected index. Otherwise only the single player is passed,
                // and nothing starts when the player itself is missing.
                if (players != null && selectedPlayer != null) {
                    ArrayList<LeaderboardRootPlayer> listPlayers = new ArrayList<>();

                    // doubles: each team is listed once per partner, with the competitors swapped
                    if (leaderboardType == 1) {
                        // Doubles expand to two entries per team: the stored team at index 2k, and
                        // a copy at 2k+1 with the competitors swapped that keeps the ranking, the
                        // doubles flag and both player ids. For example, three teams become six
                        // entries. Every list entry must be a LeaderboardDoubles, or the casts
                        // below throw ClassCastException.
                        for (int k = 0; k < players.size(); k++) {
                            listPlayers.add(players.get(k));

                            LeaderboardDoubles playerPartner = new LeaderboardDoubles();

                            // After the swap, the partner is the first competitor, which is the
                            // only field the search below compares.
                            playerPartner.firstCompetitor = players.get(k).getSecondCompetitor();
                            playerPartner.secondCompetitor = players.get(k).getFirstCompetitor();

                            playerPartner.ranking = players.get(k).getRanking();
                            playerPartner.isDoubles = ((LeaderboardDoubles) players.get(k)).isDoubles;
                            playerPartner.firstPlayerId = ((LeaderboardDoubles) players.get(k)).firstPlayerId;
                            playerPartner.secondPlayerId = ((LeaderboardDoubles) players.get(k)).secondPlayerId;
                            listPlayers.add(playerPartner);
                        }
                    } else {
                        // Non-doubles lists are copied unchanged, so list indices equal the
                        // original ones.
                        listPlayers.addAll(players);
                    }

                    // Finds the first entry whose first competitor has the same WTA id as the
                    // selected player's first competitor. position stays 0 when nothing matches.
                    // For doubles, a selection whose first competitor is the second partner of
                    // team k=1 matches the swapped copy at index 3.
                    for (int i = 0; i < listPlayers.size(); i++) {
                        if (listPlayers.get(i).getFirstCompetitor().getWtaId().
                                equals(selectedPlayer.getFirstCompetitor().getWtaId())) {
                            position = i;
                            break;
                        }
                    }

                    // The expanded list is passed, not the original, so position indexes into
                    // listPlayers.
                    context.startActivity(PlayerDetailActivityFactory.getCallingIntent(context,
                            leaderboardType, selectedPlayer, listPlayers, position));
                } else {
                    if (selectedPlayer != null) {
                        context.startActivity(PlayerDetailActivityFactory.getCallingIntent(context, leaderboardType, selectedPlayer));
                    }
                }
                break;
            case NavigationCallback.FANS_NEWS_DETAILS:
                // Nothing starts if the bundle holds no news item.
                NewsItem newsItem = bundle.getParcelable(BUNDLE_KEY_NEWS_ITEM);
                if (newsItem != null) {
                    context.startActivity(NewsDetailActivityFactory.getCallingIntent(context, newsItem));
                }
                break;
            case NavigationCallback.FANS_PHOTO_GALLERY: {
                // The album id and title come from getPhotoGalleryNavigationBundle and are null if
                // the bundle lacks them.
                context.startActivity(PhotoListActivity.getCallingIntent(context, bundle.getString(BUNDLE_KEY_ALBUM_ID),
                        bundle.getString(BUNDLE_KEY_TITLE)));
                break;
            }
            case NavigationCallback.FANS_PHOTO: {
                context.startActivity(PhotoActivity.getCallingIntent(context, bundle.getString(BUNDLE_KEY_PHOTO_URL),
                        bundle.getString(BUNDLE_KEY_PHOTO_CAPTION)));
                break;
            }
            case NavigationCallback.STATS_ITEM: {
                // The stats type is read with getInt and is 0 when absent. It is passed with the
                // category to the three-argument stats factory.
                context.startActivity(StatsActivityFactory.getCallingIntent(context, bundle.getInt(BUNDLE_KEY_STATS_TYPE),
                        bundle.getString(BUNDLE_KEY_STATS_CATEGORY)));
                break;
            }
            case NavigationCallback.MATCHES_HEAD_TO_HEAD: {
                // These two keys are plain literals, not TAG-prefixed constants. They must equal
                // the ones written by getHeadToHeadNavigationBundle.
                String matchId = bundle.getString("key_match_id");
                boolean isDoubles = bundle.getBoolean("key_is_double");
                // Tablet and phone use different head-to-head activities, chosen from the
                // application's isTablet flag.
                if (CoreApplication.getInstance().isTablet()) {
                    context.startActivity(HeadToHeadTabletActivity.getCallingIntent(context, matchId, isDoubles));
                } else {
                    context.startActivity(HeadToHeadActivity.getCallingIntent(context, matchId, isDoubles));
                }
                break;
            }
            case NavigationCallback.MATCHES_VIRTUAL_REPLAY:
                // The match id is written by getVirtualReplayNavigationBundle.
                context.startActivity(VirtualReplayActivity.getCallingIntent(context, bundle.getString(BUNDLE_KEY_MATCH_ID)));
                break;
            case NavigationCallback.MATCHES_DETAILS:
                // When no tab is stored, the details screen opens on MatchesInitialTab.SCORES. The
                // category is null if absent.
                context.startActivity(MatchesDetailsActivity.getCallingIntent(context, bundle.getString(BUNDLE_KEY_CATEGORY),
                        bundle.getInt(BUNDLE_KEY_TAB, MatchesInitialTab.SCORES)));
                break;
            case NavigationCallback.TOURNAMENT_SCHEDULE:
                // The schedule is the only case here that reads no bundle value. It picks the
                // tablet or day-pager activity from the same isTablet flag.
                if (CoreApplication.getInstance().isTablet()) {
                    context.startActivity(ScheduleTabletActivity.getCallingIntent(context));
                } else {
                    context.startActivity(ScheduleDaysPagerActivity.getCallingIntent(context));
                }
                break;
            default: {
                Log.e(TAG, "Unsupported navigation type:" + navigationTarget + "\nCheck other navigation method.");
            }
        }
    }

    /**
     * Implemented by the hosting screen, which swaps its content fragment in the no-pager branches
     * of the first navigateTo.
     */
    public interface FragmentProvider {
        void replaceFragment(Fragment fragment);
    }


    /**
     * Builds the bundle that the PLAYERS_PLAYER_DETAIL case reads. A null players list sends that
     * case down the single-player path.
     */
    public static Bundle getPlayerDetailsNavigationBundle(int leaderboardType, ArrayList<LeaderboardRootPlayer> players, LeaderboardRootPlayer leaderboardRootPlayer) {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_LEADERBOARD_TYPE, leaderboardType);
        bundle.putParcelableArrayList(BUNDLE_KEY_PLAYERS, players);
        bundle.putParcelable(BUNDLE_KEY_PLAYER, leaderboardRootPlayer);
        return bundle;
    }

    /**
     * Reads the stored int, which is 0 when absent, and returns LeaderboardInfo's conversion of
     * it.
     */
    public static int getLeaderboardType(Bundle bundle) {
        return LeaderboardInfo.getLeaderboardTypeFromInteger(bundle.getInt(BUNDLE_KEY_LEADERBOARD_TYPE));
    }

    public static LeaderboardRootPlayer getPlayer(Bundle bundle) {
        return bundle.getParcelable(BUNDLE_KEY_PLAYER);
    }

    /**
     * Only the player-detail case reads the list. It is null when the key is absent.
     */
    private static ArrayList<LeaderboardRootPlayer> getPlayers(Bundle bundle) {
        return bundle.getParcelableArrayList(BUNDLE_KEY_PLAYERS);
    }

    /**
     * Read back by the FANS_NEWS_DETAILS case.
     */
    public static Bundle getNewsDetailsNavigationBundle(NewsItem newsItem) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY_NEWS_ITEM, newsItem);
        return bundle;
    }

    /**
     * Writes the literal keys read by the MATCHES_HEAD_TO_HEAD case.
     */
    public static Bundle getHeadToHeadNavigationBundle(String matchId, boolean isDoubles) {
        Bundle bundle = new Bundle();
        bundle.putString("key_match_id", matchId);
        bundle.putBoolean("key_is_double", isDoubles);
        return bundle;
    }

    /**
     * The position is stored as the initial tab of the details screen and read back with SCORES as
     * the fallback.
     */
    public static Bundle getMatchesDetailsNavigationBundle(String category, int position) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_CATEGORY, category);
        bundle.putInt(BUNDLE_KEY_TAB, position);
        return bundle;
    }

    /**
     * Read back by the MATCHES_VIRTUAL_REPLAY case.
     */
    public static Bundle getVirtualReplayNavigationBundle(String matchId){
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_MATCH_ID, matchId);
        return bundle;
    }

    /**
     * Pairs with the FANS_PHOTO_GALLERY case, which reads both strings.
     */
    public static Bundle getPhotoGalleryNavigationBundle(String albumId, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_ALBUM_ID, albumId);
        bundle.putString(BUNDLE_KEY_TITLE, title);
        return bundle;
    }

    /**
     * Pairs with the FANS_PHOTO case. The FANS_PHOTO case is in the bundle overload only, so these
     * values reach the photo screen only through that method.
     */
    public static Bundle getPhotoNavigationBundle(String url, String caption) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_PHOTO_URL, url);
        bundle.putString(BUNDLE_KEY_PHOTO_CAPTION, caption);
        return bundle;
    }

    /**
     * Read back by the STATS_ITEM case, which passes the type and category to the stats factory.
     */
    public static Bundle getStatsItemNavigationBundle(int type, String category){
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_STATS_TYPE, type);
        bundle.putString(BUNDLE_KEY_STATS_CATEGORY, category);
        return bundle;
    }
}
