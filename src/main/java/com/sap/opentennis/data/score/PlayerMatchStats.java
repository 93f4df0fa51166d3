/*
 * Holds one player's twelve integer match counters and turns them into display strings such as
 * "30/40 (75%)". The counters arrive through setters (as MatchStatsUtil.sumSets uses them),
 * through the comma-separated string constructor, or from a Parcel; writeToParcel and the Parcel
 * constructor move them in the same fixed order. Each ratio getter checks its denominator for zero
 * and then returns a MatchStatsUtil constant. Otherwise it formats through getFormatString, so
 * counts are shown as whole numbers and percentages are truncated toward zero.
 */
package com.sap.opentennis.data.score;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the statistics for a player
 */

public class PlayerMatchStats implements Parcelable {
    /**
     * aces made by player
     */
    private int mAces;

    /**
     * double faults made by player
     */
    private int mDoubleFaults;

    /**
     * first serve points won
     */
    private int mPointsWon;

    /**
     * first serve points played
     */
    private int mPointsPlayed;

    /**
     * service points won
     */
    private int mLeft;

    /**
     * service points played
     */
    private int mRight;

    /**
     * break points converted
     */
    private int mBreakPointsConverted;

    /**
     * break points played
     */
    private int mBreakPointsPlayed;

    /**
     * number of service games
     */
    private int mServiceGames;

    /**
     * points lost
     */
    private int mPointsLost;

    /**
     * total number of points won
     */
    private int mTotalNumber;

    /**
     * Summed and parcelled like the other counters, but read by none of the formatting getters.
     */
    private int mNote;

    public PlayerMatchStats() {

    }
    /**
     * Fills the counters from a comma-separated string; null, empty or too-short input leaves them
     * all at zero.
     */
    public PlayerMatchStats(String stringedStats) {
        fromString(stringedStats);
    }

    public int getAces() {
        return mAces;
    }

    public void setAces(int aces) {
        mAces = aces;
    }

    public int getDoubleFaults() {
        return mDoubleFaults;
    }

    public void setDoubleFaults(int doubleFaults) {
        mDoubleFaults = doubleFaults;
    }

    public int getPointsWon() {
        return mPointsWon;
    }

    public void setPointsWon(int pointsWon) {
        mPointsWon = pointsWon;
    }

    public int getPointsPlayed() {
        return mPointsPlayed;
    }

    public void setPointsPlayed(int pointsPlayed) {
        mPointsPlayed = pointsPlayed;
    }

    public int getLeft() {
        return mLeft;
    }

    public void setLeft(int left) {
        mLeft = left;
    }

    public int getRight() {
        return mRight;
    }

    public void setRight(int right) {
        mRight = right;
    }

    public int getBreakPointsConverted() {
        return mBreakPointsConverted;
    }

    public void setBreakPointsConverted(int breakPointsConverted) {
        mBreakPointsConverted = breakPointsConverted;
    }

    public int getBreakPointsPlayed() {
        return mBreakPointsPlayed;
    }

    public void setBreakPointsPlayed(int breakPointsPlayed) {
        mBreakPointsPlayed = breakPointsPlayed;
    }

    public int getServiceGames() {
        return mServiceGames;
    }

    public void setServiceGames(int serviceGames) {
       mServiceGames = serviceGames;
    }

    public int getPointsLost() {
       return mPointsLost;
    }

    public void setPointsLost(int pointsLost) {
       mPointsLost = pointsLost;
    }

    public int getTotalNumber() {
        return mTotalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        mTotalNumber = totalNumber;
    }

    public int getNote() {
        return mNote;
    }

    public void setNote(int note) {
        mNote = note;
    }

    /**
     * Ratio of mPointsPlayed to mRight as a bare percentage, so 40 and 60 give "66%"; returns
     * ZERO_PERCENT when mRight is 0.
     */
    public String getFirstServePercentage() {
        String formatedString = "";
        if (mRight == 0) {
            formatedString = MatchStatsUtil.ZERO_PERCENT;
        } else {
            float floatPercentage = mPointsPlayed;
            formatedString = MatchStatsUtil.getPercentageString(floatPercentage / mRight);
        }
        return formatedString;
    }

    /**
     * Numeric form of getFirstServePercentage, truncated the same way: 40 and 60 give 66, and an
     * mRight of 0 gives 0.
     */
    public int getFirstServePercentageValue() {
        int valuePercentage;
        if (mRight == 0) {
            valuePercentage = 0;
        } else {
            float floatPercentage = mPointsPlayed;
            valuePercentage = (int)(floatPercentage / mRight * 100);
        }
        return valuePercentage;
    }

    /**
     * mPointsWon over mPointsPlayed, so 30 of 40 gives "30/40 (75%)".
     */
    public String getFirstServePointsWon() {
        String formatedString = "";
        if (mPointsPlayed == 0) {
            formatedString = MatchStatsUtil.ZERO_ZERO_PERCENT;
        } else {
            float willParse = mPointsWon;
            formatedString = getFormatString(willParse, mPointsPlayed);
        }
        return formatedString;
    }

    /**
     * Subtracts mPointsWon from mLeft and mPointsPlayed from mRight. With mLeft 45, mPointsWon 30,
     * mRight 60 and mPointsPlayed 40, the result is "15/20 (75%)".
     */
    public String getSecondServePointsWon() {
        String formatedString = "";
        int den = mRight - mPointsPlayed;
        if (den == 0) {
            formatedString = MatchStatsUtil.ZERO_ZERO_PERCENT;
        } else {
            float willParse = mLeft - mPointsWon;
            formatedString = getFormatString(willParse, den);
        }
        return formatedString;
    }

    /**
     * Counts break points not converted, as played minus converted over played: 2 converted of 5
     * gives "3/5 (60%)".
     */
    public String getBreakPointsSaved() {
        String formatedString = "";
        if (mBreakPointsPlayed == 0) {
            formatedString = MatchStatsUtil.ZERO_ZERO_PERCENT;
        } else {
            float willParse = mBreakPointsPlayed - mBreakPointsConverted;
            formatedString = getFormatString(willParse, mBreakPointsPlayed);
        }
        return formatedString;
    }

    /**
     * Complement of getFirstServePointsWon, computed from this object's own counts as
     * mPointsPlayed − mPointsWon over mPointsPlayed, so 30 of 40 gives "10/40 (25%)".
     */
    public String getFirstReturnPointsWon() {
        String formatedString = "";
        if (mPointsPlayed == 0) {
            formatedString = MatchStatsUtil.ZERO_ZERO_PERCENT;
        } else {
            float willParse = mPointsPlayed - mPointsWon;
            formatedString = getFormatString(willParse,mPointsPlayed);
        }
        return formatedString;
    }

    /**
     * Complement of getSecondServePointsWon over the same mRight − mPointsPlayed denominator. With
     * mLeft 45, mPointsWon 30, mRight 60 and mPointsPlayed 40, it gives 20 − 15 = "5/20 (25%)".
     */
    public String getSecondReturnPointsWon() {
        String formatedString = "";
        int den = mRight - mPointsPlayed;
        if (den == 0) {
            formatedString = MatchStatsUtil.ZERO_ZERO_PERCENT;
        } else {
            float willParse = den - (mLeft - mPointsWon);
            formatedString = getFormatString(willParse, den);
        }
        return formatedString;
    }

    /**
     * mBreakPointsConverted over mBreakPointsPlayed, the counterpart of getBreakPointsSaved: 2 of
     * 5 gives "2/5 (40%)".
     */
    public String getBreakPointsWon() {
        String formatedString = "";
        if (mBreakPointsPlayed == 0) {
            formatedString = MatchStatsUtil.ZERO_ZERO_PERCENT;
        } else {
            float willParse = mBreakPointsConverted;
            formatedString = getFormatString(willParse, mBreakPointsPlayed);
        }
        return formatedString;
    }

    /**
     * mLeft over mRight, so 45 and 60 give "45/60 (75%)".
     */
    public String getTotalServicePointsWon() {
        String formatedString = "";
        if (mRight == 0) {
            formatedString = MatchStatsUtil.ZERO_ZERO_PERCENT;
        } else {
            float willParse = mLeft;
            formatedString = getFormatString(willParse, mRight);
        }
        return formatedString;
    }

    /**
     * Complement of getTotalServicePointsWon from this object's counts: 45 and 60 give "15/60
     * (25%)".
     */
    public String getTotalReturnPointsWon() {
        String formatedString = "";
        if (mRight == 0) {
            formatedString = MatchStatsUtil.ZERO_ZERO_PERCENT;
        } else {
            float willParse = mRight - mLeft;
            formatedString = getFormatString(willParse, mRight);
        }
        return formatedString;
    }

    private String getFormatString(float willParse, int divide) {
        return (int)willParse + "/" + divide + " (" + MatchStatsUtil.getPercentageString(willParse / divide) + ")";
    }

    /**
     * Splits on commas and maps positions 0 to 11 onto the twelve setters in field order; fewer
     * than 12 parts leaves every field at zero, and extra parts are ignored. Each part must be a
     * plain integer. Integer.parseInt throws NumberFormatException on anything else, including
     * surrounding spaces, and that exception leaves the constructor.
     */
    private void fromString(String stats) {
        if (stats == null || "".equals(stats)) {
            return;
        }

        String delimeter = ",";
        String [] statsArray = stats.split(delimeter);

        int requiredLength = 12;
        if (statsArray.length >= requiredLength) {
            setAces(Integer.parseInt(statsArray[0]));                 // aces
            setDoubleFaults(Integer.parseInt(statsArray[1]));         // double faults
            setPointsWon(Integer.parseInt(statsArray[2]));            // first serve points won
            setPointsPlayed(Integer.parseInt(statsArray[3]));         // first serve points played
            setLeft(Integer.parseInt(statsArray[4]));                 // service points won
            setRight(Integer.parseInt(statsArray[5]));                // service points played
            setBreakPointsConverted(Integer.parseInt(statsArray[6])); // break points converted
            setBreakPointsPlayed(Integer.parseInt(statsArray[7]));    // break points played
            setServiceGames(Integer.parseInt(statsArray[8]));         // service games
            setPointsLost(Integer.parseInt(statsArray[9]));           // points lost
            setTotalNumber(Integer.parseInt(statsArray[10]));         // total number
            setNote(Integer.parseInt(statsArray[11]));

        }
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twelve counters in declaration order. The Parcel constructor must read them in
     * exactly this order, so any new field has to be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mAces);
        dest.writeInt(this.mDoubleFaults);
        dest.writeInt(this.mPointsWon);
        dest.writeInt(this.mPointsPlayed);
        dest.writeInt(this.mLeft);
        dest.writeInt(this.mRight);
        dest.writeInt(this.mBreakPointsConverted);
        dest.writeInt(this.mBreakPointsPlayed);
        dest.writeInt(this.mServiceGames);
        dest.writeInt(this.mPointsLost);
        dest.writeInt(this.mTotalNumber);
        dest.writeInt(this.mNote);
    }

    protected PlayerMatchStats(Parcel in) {
        this.mAces = in.readInt();
        this.mDoubleFaults = in.readInt();
        this.mPointsWon = in.readInt();
        this.mPointsPlayed = in.readInt();
        this.mLeft = in.readInt();
        this.mRight = in.readInt();
        this.mBreakPointsConverted = in.readInt();
        this.mBreakPointsPlayed = in.readInt();
        this.mServiceGames = in.readInt();
        this.mPointsLost = in.readInt();
        this.mTotalNumber = in.readInt();
        this.mNote = in.readInt();
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PlayerMatchStats> CREATOR = new Parcelable.Creator<PlayerMatchStats>() {
        @Override
        public PlayerMatchStats createFromParcel(Parcel source) {
            return new PlayerMatchStats(source);
        }

        @Override
        public PlayerMatchStats[] newArray(int size) {
            return new PlayerMatchStats[size];
        }
    };
}
