package com.sap.opentennis.adapterdelegates.models;

import android.support.annotation.IntDef;
import android.support.annotation.StringRes;

import com.sap.opentennis.data.player.LeaderboardRootPlayer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * The leaderboards of a tabbed leaderboard row, one per tab.
 */
public class LeaderboardsModel {

    public static final int SINGLES = 0;
    public static final int DOUBLES = 1;
    public static final int FUTURE_STARS = 2;

    /**
     * With SOURCE retention the check is done by lint at compile time only; at run time these are
     * plain ints.
     */
    @IntDef({SINGLES, DOUBLES, FUTURE_STARS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LeaderboardType {}

    public final List<Leaderboard> leaderboards;

    public LeaderboardsModel(final List<Leaderboard> leaderboards) {
        this.leaderboards = leaderboards;
    }

    /**
     * One tab: its players (filled in when loaded), its title and its type.
     */
    public static class Leaderboard {

        /**
         * Starts empty and is filled in place; the list reference itself never changes.
         */
        public final List<LeaderboardRootPlayer> players = new ArrayList<>();
        @StringRes
        public final int title;
        @LeaderboardType
        public final int leaderboardType;

        /**
         * Without a title, for rows that show none.
         */
        public Leaderboard(@LeaderboardType final int leaderboardType) {
            // 0 is never a valid resource id, so it marks "no title".
            this(leaderboardType, 0);
        }

        public Leaderboard(@LeaderboardType final int leaderboardType, @StringRes final int title) {
            this.leaderboardType = leaderboardType;
            this.title = title;
        }
    }
}
