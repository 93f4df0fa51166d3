/*
 * A draw match that Rush ORM stores as a RushObject and that can be put in Intents or Bundles as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in exactly the same
 * order and with the same types. That order is the seventeen strings, then the two flags as bytes,
 * the two statuses as ints, and the two score arrays. CREATOR rebuilds instances through that
 * constructor.
 */
package com.sap.opentennis.data.draws;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushTableAnnotation;

/**
 * One match of a draw, stored in the DrawDetails table. Side 1 is player1a (and partner player1b),
 * side 2 is player2a (and partner player2b). score holds the games of side 1 in 0-2 and of side 2
 * in 3-5; score_a holds the tie-break points at the same positions.
 */
@RushCustomTableName(name = "DrawDetails")
@RushTableAnnotation
public class DrawDetails extends RushObject implements Parcelable {
    public String category;
    public String matchId;
    public String roundId;
    public String player1aName;
    public String player1bName;
    public String player2aName;
    public String player2bName;
    public String player1aId;
    public String player1bId;
    public String player2aId;
    public String player2bId;
    public String player1aCountry;
    public String player1bCountry;
    public String player2aCountry;
    public String player2bCountry;
    public String courtId;
    public String roundRobinGroup;
    public boolean finished;
    public boolean isRoundRobin;
    public int player1Status;
    public int player2Status;
    public String[] score;
    public String[] score_a;

    /**
     * Gives each score array six slots, all null until filled. For example, a first set won 6-4 by
     * side 1 gives score[0] = "6" and score[3] = "4".
     */
    public DrawDetails() {
        score = new String[6];
        score_a = new String[6];
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.category);
        dest.writeString(this.matchId);
        dest.writeString(this.roundId);
        dest.writeString(this.player1aName);
        dest.writeString(this.player1bName);
        dest.writeString(this.player2aName);
        dest.writeString(this.player2bName);
        dest.writeString(this.player1aId);
        dest.writeString(this.player1bId);
        dest.writeString(this.player2aId);
        dest.writeString(this.player2bId);
        dest.writeString(this.player1aCountry);
        dest.writeString(this.player1bCountry);
        dest.writeString(this.player2aCountry);
        dest.writeString(this.player2bCountry);
        dest.writeString(this.courtId);
        dest.writeString(this.roundRobinGroup);
        // Booleans go in as one byte each, 1 or 0, and are read back as true for any nonzero byte.
        dest.writeByte(this.finished ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRoundRobin ? (byte) 1 : (byte) 0);
        dest.writeInt(this.player1Status);
        dest.writeInt(this.player2Status);
        // writeStringArray writes the length before the elements, so both a null array and a
        // six-slot array come back the same.
        dest.writeStringArray(this.score);
        dest.writeStringArray(this.score_a);
    }

    /**
     * Reads in writeToParcel's order. A new field must be added at the same position in both
     * methods, or every later field shifts.
     */
    protected DrawDetails(Parcel in) {
        this.category = in.readString();
        this.matchId = in.readString();
        this.roundId = in.readString();
        this.player1aName = in.readString();
        this.player1bName = in.readString();
        this.player2aName = in.readString();
        this.player2bName = in.readString();
        this.player1aId = in.readString();
        this.player1bId = in.readString();
        this.player2aId = in.readString();
        this.player2bId = in.readString();
        this.player1aCountry = in.readString();
        this.player1bCountry = in.readString();
        this.player2aCountry = in.readString();
        this.player2bCountry = in.readString();
        this.courtId = in.readString();
        this.roundRobinGroup = in.readString();
        this.finished = in.readByte() != 0;
        this.isRoundRobin = in.readByte() != 0;
        this.player1Status = in.readInt();
        this.player2Status = in.readInt();
        // createStringArray gives a new array of the written length, so a six-slot score stays six
        // slots.
        this.score = in.createStringArray();
        this.score_a = in.createStringArray();
    }

    /**
     * Parcelable requires a public static CREATOR field, which the platform looks up by that name.
     */
    public static final Creator<DrawDetails> CREATOR = new Creator<DrawDetails>() {
        @Override
        public DrawDetails createFromParcel(Parcel source) {
            return new DrawDetails(source);
        }

        @Override
        public DrawDetails[] newArray(int size) {
            return new DrawDetails[size];
        }
    };
}
