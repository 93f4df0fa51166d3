/*
 * Holds the fields shown in a player details header, fixed at construction. The first constructor
 * reads them from the player's first competitor and uses leaderboardType to choose between the
 * doubles and the singles current ranking. The second constructor fills the fields it has no data
 * for with 0, an empty string or null.
 */
package com.sap.opentennis.adapterdelegates.models;

import com.sap.opentennis.data.player.LeaderboardCompetitor;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;

/**
 * What the player details header shows, taken from the player's first competitor.
 */
public class PlayerDetailsHeaderModel {

    public final String wtaId;
    public final int flagResId;
    public final String firstName;
    public final String lastName;
    /**
     * 0 when the ranking is unknown, as in the id-only constructor.
     */
    public final int rank;
    public final String pushChannelName;
    public final String playingStyle;
    public final String birthplace;
    public final String residence;
    public final String age;
    public final String height;
    public final int leaderboardType;
    /**
     * Passed through as given; the id-only constructor sets both to false.
     */
    public final boolean hasMorePlayersLeft;
    public final boolean hasMorePlayersRight;

    public PlayerDetailsHeaderModel(final LeaderboardRootPlayer player, final int leaderboardType,
                                    final boolean hasMorePlayersLeft, final boolean hasMorePlayersRight) {
        // player and its first competitor must not be null here; no check is made, so a null
        // player throws NullPointerException.
        final LeaderboardCompetitor competitor = player.getFirstCompetitor();
        this.wtaId = competitor.getWtaId();
        this.flagResId = competitor.getFlagResource();
        this.firstName = competitor.getFirstName();
        this.lastName = competitor.getLastName();
        // DOUBLES gives the doubles ranking; SINGLES and FUTURE_STARS both give the singles
        // ranking.
        this.rank = competitor.getCurrentRanking(leaderboardType == LeaderboardsModel.DOUBLES);
        this.pushChannelName = competitor.getPushChannelName();
        this.playingStyle = competitor.getHandPlayed();
        this.birthplace = competitor.getBirthplace();
        this.residence = competitor.getResidence();
        this.age = competitor.getAge();
        this.height = competitor.getHeight();
        this.leaderboardType = leaderboardType;
        this.hasMorePlayersLeft = hasMorePlayersLeft;
        this.hasMorePlayersRight = hasMorePlayersRight;
    }

    /**
     * A player known only by id and name (opened from the schedule): the rest stays empty.
     */
    public PlayerDetailsHeaderModel(final String wtaId, final String firstName, final String lastName, final int leaderboardType) {
        this.wtaId = wtaId;
        this.flagResId = 0;
        // Null names become empty strings, so anything that joins or displays them never sees
        // null.
        this.firstName = firstName != null ? firstName : "";
        this.lastName = lastName != null ? lastName : "";
        this.rank = 0;
        // Builds "ID" plus the trimmed id, so " 12345 " gives "ID12345"; with no id, the channel
        // name stays null.
        this.pushChannelName = wtaId != null ? String.format("ID%1$s", wtaId.trim()) : null;
        this.playingStyle = null;
        this.birthplace = null;
        this.residence = null;
        // Empty rather than null, unlike the other unknown text fields.
        this.age = "";
        this.height = null;
        this.leaderboardType = leaderboardType;
        this.hasMorePlayersLeft = false;
        this.hasMorePlayersRight = false;
    }
}
