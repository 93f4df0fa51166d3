/*
 * A round-robin group table row that Rush ORM stores as a RushObject and that can be parcelled. It
 * holds standing fields (place, player and partner ids, the three statistics strings) and display
 * fields (names and flag resources). writeToParcel and the Parcel constructor handle all sixteen
 * fields in one fixed order, so that order must stay identical in both. CREATOR rebuilds rows
 * through the Parcel constructor.
 */
package com.sap.opentennis.data.draws;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushTableAnnotation;

/**
 * One line of a round-robin group table, stored in the DrawGroupPlayer table. The statistics are
 * "Won-Lost" strings; names and flags are copied in from the leaderboard players.
 */
@RushCustomTableName(name = "DrawGroupPlayer")
@RushTableAnnotation
public class DrawGroupPlayer extends RushObject implements Parcelable {
    public String category;
    public String colId;
    public int place;
    public String playerId;
    public String partnerId;
    /**
     * For example, "2-1" means two won and one lost; sets and games use the same form.
     */
    public String matchesStatistics;
    public String setsStatistics;
    public String gamesStatistics;
    public String displayLine;
    public String groupName;
    public String firstName;
    public String lastName;
    public String partnerFirstName;
    public String partnerLastName;
    public int flagResource;
    public int partnerFlagResource;

    /**
     * Leaves every string null and every int 0 until the fields are assigned.
     */
    public DrawGroupPlayer() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.category);
        dest.writeString(this.colId);
        // place is an int between strings, so reading it with readString would break every field
        // after it.
        dest.writeInt(this.place);
        dest.writeString(this.playerId);
        dest.writeString(this.partnerId);
        dest.writeString(this.matchesStatistics);
        dest.writeString(this.setsStatistics);
        dest.writeString(this.gamesStatistics);
        dest.writeString(this.displayLine);
        dest.writeString(this.groupName);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.partnerFirstName);
        dest.writeString(this.partnerLastName);
        // Flag resource ids travel as plain ints.
        dest.writeInt(this.flagResource);
        dest.writeInt(this.partnerFlagResource);
    }

    /**
     * Reads in exactly writeToParcel's order; adding a field means adding it at the same place in
     * both methods.
     */
    protected DrawGroupPlayer(Parcel in) {
        this.category = in.readString();
        this.colId = in.readString();
        this.place = in.readInt();
        this.playerId = in.readString();
        this.partnerId = in.readString();
        this.matchesStatistics = in.readString();
        this.setsStatistics = in.readString();
        this.gamesStatistics = in.readString();
        this.displayLine = in.readString();
        this.groupName = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.partnerFirstName = in.readString();
        this.partnerLastName = in.readString();
        this.flagResource = in.readInt();
        this.partnerFlagResource = in.readInt();
    }

    /**
     * Parcelable requires a public static CREATOR field, which the platform looks up by that name.
     */
    public static final Creator<DrawGroupPlayer> CREATOR = new Creator<DrawGroupPlayer>() {
        @Override
        public DrawGroupPlayer createFromParcel(Parcel source) {
            return new DrawGroupPlayer(source);
        }

        @Override
        public DrawGroupPlayer[] newArray(int size) {
            return new DrawGroupPlayer[size];
        }
    };
}
