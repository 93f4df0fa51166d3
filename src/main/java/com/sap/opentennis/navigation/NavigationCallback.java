/*
 * Defines the integer navigation targets and the callback through which screens ask to move to
 * one. Targets are grouped in hundreds per section, with the section root at the round number and
 * its subscreens numbered after it, for example PLAYERS at 100 and its leaderboards at 101 to 103.
 * The Location annotation is kept only in source and lets lint flag an int passed to navigateTo
 * that is not one of the listed constants. There are two navigateTo forms: one takes just the
 * target, and the other also carries a Bundle of arguments.
 */
package com.sap.opentennis.navigation;

import android.os.Bundle;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("Annotator")
public interface NavigationCallback {
    /**
     * A constant that may be passed to navigateTo must be listed here as well as declared below.
     * Otherwise lint rejects it at call sites annotated with Location.
     */
    @IntDef({HOME,
            PLAYERS, PLAYERS_LEADERBOARD_SINGLES, PLAYERS_LEADERBOARD_DOUBLES, PLAYERS_LEADERBOARD_RISING_STARS, PLAYERS_PLAYER_DETAIL,
            SINGAPORE,
            EVENT_INFO, EVENT_INFO_GETTING_THERE, EVENT_INFO_TICKETS_INFO, EVENT_INFO_WTA_FINALS_GUIDE, EVENT_INFO_INTERNATIONAL_VISITORS,
            EVENT_INFO_OPENING_TIMES, EVENT_INFO_SEATING_PLAN, EVENT_INFO_VENUE_MAP, EVENT_INFO_MAPS_APP, EVENT_INFO_FAN_VILLAGE,
            EVENT_INFO_COACHES_CONF, EVENT_INFO_HOSPITALITY, EVENT_INFO_PARTNERS, EVENT_INFO_DRAW_CEREMONRY,
            FANS, FANS_VIDEOS, FANS_POLLS, FANS_NEWS, FANS_NEWS_DETAILS, FANS_SELFIE, FANS_WHO_TO_FOLLOW, FANS_INSTAGRAM, FANS_PHOTO_GALLERIES, FANS_PHOTO_GALLERY, FANS_PHOTO,
            STATS, STATS_SEASON, STATS_TOURNAMENT, STATS_EVENT_HISTORY, STATS_ITEM,
            MATCHES, MATCHES_STATS, MATCHES_HEAD_TO_HEAD, MATCHES_VIRTUAL_REPLAY, MATCHES_DETAILS, MATCHES_SCORES, MATCHES_TABLES, MATCHES_DRAWS, TOURNAMENT_SCHEDULE
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface Location {

    }

    @Location
    int HOME = 0;

    /**
     * Players section: the root is 100 and its subscreens run from 101 to 104.
     */
    @Location
    int PLAYERS = 100;
    @Location
    int PLAYERS_LEADERBOARD_SINGLES = 101;
    @Location
    int PLAYERS_LEADERBOARD_DOUBLES = 102;
    @Location
    int PLAYERS_LEADERBOARD_RISING_STARS = 103;
    @Location
    int PLAYERS_PLAYER_DETAIL = 104;

    @Location
    int SINGAPORE = 200;

    @Location
    int EVENT_INFO = 300;
    @Location
    int EVENT_INFO_GETTING_THERE = 301;
    @Location
    int EVENT_INFO_TICKETS_INFO = 302;
    @Location
    int EVENT_INFO_WTA_FINALS_GUIDE = 303;
    @Location
    int EVENT_INFO_INTERNATIONAL_VISITORS = 304;
    @Location
    int EVENT_INFO_OPENING_TIMES = 305;
    @Location
    int EVENT_INFO_SEATING_PLAN = 306;
    @Location
    int EVENT_INFO_VENUE_MAP = 307;
    @Location
    int EVENT_INFO_MAPS_APP = 308;
    @Location
    int EVENT_INFO_FAN_VILLAGE = 309;
    @Location
    int EVENT_INFO_COACHES_CONF = 310;
    @Location
    int EVENT_INFO_HOSPITALITY = 311;
    @Location
    int EVENT_INFO_PARTNERS = 312;
    @Location
    int EVENT_INFO_DRAW_CEREMONRY = 313;

    @Location
    int FANS = 400;
    @Location
    int FANS_VIDEOS = 401;
    @Location
    int FANS_POLLS = 402;
    @Location
    int FANS_NEWS = 403;
    @Location
    int FANS_NEWS_DETAILS = 404;
    @Location
    int FANS_SELFIE = 405;
    @Location
    int FANS_WHO_TO_FOLLOW = 406;
    @Location
    int FANS_INSTAGRAM = 407;
    @Location
    int FANS_PHOTO_GALLERIES = 408;
    @Location
    int FANS_PHOTO_GALLERY = 409;
    @Location
    int FANS_PHOTO = 410;

    @Location
    int STATS = 500;
    @Location
    int STATS_SEASON = 501;
    /**
     * The value identifies a target, not the declaration order. STATS_EVENT_HISTORY is 502 and
     * STATS_TOURNAMENT is 503, although the IntDef lists them the other way round.
     */
    @Location
    int STATS_EVENT_HISTORY = 502;
    @Location
    int STATS_TOURNAMENT = 503;
    @Location
    int STATS_ITEM = 504;

    @Location
    int MATCHES = 600;
    /**
     * Declared before MATCHES_STATS but holds 602 against its 601. Each value must stay unique,
     * because NavigationHelper switches on these ints.
     */
    @Location
    int MATCHES_HEAD_TO_HEAD = 602;
    @Location
    int MATCHES_STATS = 601;
    @Location
    int MATCHES_VIRTUAL_REPLAY = 603;
    @Location
    int MATCHES_DETAILS = 604;
    @Location
    int MATCHES_SCORES = 605;
    @Location
    int MATCHES_TABLES = 606;
    @Location
    int MATCHES_DRAWS = 607;
    @Location
    int TOURNAMENT_SCHEDULE = 608;

    /**
     * For targets that need no arguments.
     */
    void navigateTo(@Location int navigationType);

    /**
     * The bundle carries the target's arguments. It should come from the matching NavigationHelper
     * builder, so that its keys agree with what the receiver reads.
     */
    void navigateTo(@Location int navigationType, Bundle bundle);
}
