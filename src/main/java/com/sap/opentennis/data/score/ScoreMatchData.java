/*
 * Holds one match's score-service data and the players' headshot URLs as plain public fields. It
 * is stored as a RushORM object under the table name ScoreMatchData and passed between Android
 * components as a Parcelable. Up to four players are tracked, with each name kept as a
 * first/second string pair. writeToParcel and the Parcel constructor walk the same fixed sequence
 * of strings and ints, so any change to one needs the same change to the other.
 */
package com.sap.opentennis.data.score;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushTableAnnotation;

/**
 * Class that holds the score-relevant data from the response from the score service and also the
 * players' headshot urls
 */
@RushCustomTableName(name = "ScoreMatchData")
@RushTableAnnotation
public class ScoreMatchData extends RushObject implements Parcelable {

    // attributes

    public String matchId;

    public String courtNo;

    public String roundName;

    public String roundType;

    public String player1ID;

    public String player2ID;

    public String player3ID;

    public String player4ID;

    /**
     * Each name is held as a pair of two strings. writeToParcel reads .first and .second of
     * player1Name and player2Name directly, so those two must be non-null before parcelling, while
     * players 3 and 4 may be null.
     */
    public Pair<String, String> player1Name;

    public Pair<String, String> player2Name;

    public Pair<String, String> player3Name;

    public Pair<String, String> player4Name;

    public String player1Nationality;

    public String player2Nationality;

    public String player3Nationality;

    public String player4Nationality;

    public String player1HeadshotUrl;

    public String player2HeadshotUrl;

    /**
     * The full-form nationalities, player1PartnerStatus, player2PartnerStatus, servingPlayer and
     * playerRetired are not written to the Parcel. A copy rebuilt from a Parcel therefore has them
     * as null or 0.
     */
    public String player1NationalityFullForm;

    public String player2NationalityFullForm;

    public String player3NationalityFullForm;

    public String player4NationalityFullForm;

    public int player1Status;

    public int player2Status;

    public int player1PartnerStatus;

    public int player2PartnerStatus;

    public String totalPoints1;

    public String totalPoints2;

    public int servingPlayer;

    public String score1;

    public String score2;

    public String score3;

    public String score4;

    public String score5;

    public String score6;

    public String score7;

    public String score8;

    public String score9;

    public String score10;

    public String set1Time;

    public String set2Time;

    public String set3Time;

    public String roundAbbrv;

    public String matchStatusMessage;

    public String matchStatusMessageTime;

    public int day;

    public String category;

    public int playerRetired;

    public ScoreMatchData() {

    }

    /**
     * Reads fields in the exact order writeToParcel wrote them. Each name pair is rebuilt from two
     * reads, so a null name written for player 3 or 4 comes back as a pair of two nulls, not as a
     * null pair.
     */
    public ScoreMatchData(Parcel in) {
        courtNo = in.readString();
        matchId = in.readString();
        roundName = in.readString();
        roundType = in.readString();
        player1Name = new Pair<>(in.readString(), in.readString());
        player2Name = new Pair<>(in.readString(), in.readString());
        player3Name = new Pair<>(in.readString(), in.readString());
        player4Name = new Pair<>(in.readString(), in.readString());
        player1HeadshotUrl = in.readString();
        player2HeadshotUrl = in.readString();
        player1Status = in.readInt();
        player2Status = in.readInt();
        player1Nationality = in.readString();
        player2Nationality = in.readString();
        player3Nationality = in.readString();
        player4Nationality = in.readString();
        player1ID = in.readString();
        // The ids are read in the order 1, 3, 2, 4, matching writeToParcel; changing that order on
        // only one side would swap the ids of players 2 and 3.
        player3ID = in.readString();
        player2ID = in.readString();
        player4ID = in.readString();
        totalPoints1 = in.readString();
        totalPoints2 = in.readString();
        score1 = in.readString();
        score2 = in.readString();
        score3 = in.readString();
        score4 = in.readString();
        score5 = in.readString();
        score6 = in.readString();
        score7 = in.readString();
        score8 = in.readString();
        score9 = in.readString();
        score10 = in.readString();
        set1Time = in.readString();
        set2Time = in.readString();
        set3Time = in.readString();
        roundAbbrv = in.readString();
        matchStatusMessage = in.readString();
        matchStatusMessageTime = in.readString();
        day = in.readInt();
        category = in.readString();
    }

    /**
     * Parcel creator that Android uses to rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public ScoreMatchData createFromParcel(Parcel in) {
            return new ScoreMatchData(in);
        }

        @Override
        public ScoreMatchData[] newArray(int size) {
            return new ScoreMatchData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes courtNo before matchId, the reverse of declaration order, and the constructor reads
     * them the same way. Only this write sequence matters, not the order in which the fields are
     * declared.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.courtNo);
        dest.writeString(this.matchId);
        dest.writeString(this.roundName);
        dest.writeString(this.roundType);
        dest.writeString(this.player1Name.first);
        dest.writeString(this.player1Name.second);
        dest.writeString(this.player2Name.first);
        dest.writeString(this.player2Name.second);
        // Players 3 and 4 may be absent, so a null pair is written as two null strings to keep the
        // following fields aligned.
        dest.writeString(this.player3Name == null ? null : this.player3Name.first);
        dest.writeString(this.player3Name == null ? null : this.player3Name.second);
        dest.writeString(this.player4Name == null ? null : this.player4Name.first);
        dest.writeString(this.player4Name == null ? null : this.player4Name.second);
        dest.writeString(this.player1HeadshotUrl);
        dest.writeString(this.player2HeadshotUrl);
        dest.writeInt(this.player1Status);
        dest.writeInt(this.player2Status);
        dest.writeString(this.player1Nationality);
        dest.writeString(this.player2Nationality);
        dest.writeString(this.player3Nationality);
        dest.writeString(this.player4Nationality);
        dest.writeString(this.player1ID);
        dest.writeString(this.player3ID);
        dest.writeString(this.player2ID);
        dest.writeString(this.player4ID);
        dest.writeString(this.totalPoints1);
        dest.writeString(this.totalPoints2);
        dest.writeString(this.score1);
        dest.writeString(this.score2);
        dest.writeString(this.score3);
        dest.writeString(this.score4);
        dest.writeString(this.score5);
        dest.writeString(this.score6);
        dest.writeString(this.score7);
        dest.writeString(this.score8);
        dest.writeString(this.score9);
        dest.writeString(this.score10);
        dest.writeString(this.set1Time);
        dest.writeString(this.set2Time);
        dest.writeString(this.set3Time);
        dest.writeString(this.roundAbbrv);
        dest.writeString(this.matchStatusMessage);
        dest.writeString(this.matchStatusMessageTime);
        // day is written as an int and category as the final string; anything appended must also
        // be read at the end of the Parcel constructor.
        dest.writeInt(this.day);
        dest.writeString(this.category);
    }
}
