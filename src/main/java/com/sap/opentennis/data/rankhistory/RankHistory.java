package com.sap.opentennis.data.rankhistory;

/**
 * A player's year-end rank of one year.
 */
public class RankHistory {

    /**
     * Both fields are final and set only in the constructor, so an instance never changes after it
     * is built.
     */
    public final int year;
    public final int rank;

    public RankHistory(int year, int rank) {
        this.year = year;
        this.rank = rank;
    }
}
