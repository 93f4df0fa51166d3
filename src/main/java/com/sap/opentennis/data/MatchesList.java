/*
 * Stores one scheduled match as up to four players, each with name, surname and id, plus a match
 * id and a notBefore string, persisted by RushORM in the MatchesList table. Court keeps a list of
 * these and parcels them through this class's CREATOR, so the fourteen strings must be written and
 * read in one fixed order.
 */
package com.sap.opentennis.data;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushTableAnnotation;

@RushCustomTableName(name = "MatchesList")
@RushTableAnnotation
public class MatchesList extends RushObject implements Parcelable {
    /**
     * Four player slots allow a doubles match; in a two-player match the slots for players three
     * and four are simply left as they are.
     */
    public String player1name;
    public String player1surname;
    public String player1id;
    public String player2name;
    public String player2surname;
    public String player2id;
    public String player3name;
    public String player3surname;
    public String player3id;
    public String player4name;
    public String player4surname;
    public String player4id;
    public String matchId;
    public String notBefore;

    /**
     * With its void return type this is an ordinary instance method that does nothing, not a
     * constructor; the no-argument constructor below is the real one.
     */
    public void MatchesList() {
    }

    public MatchesList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fourteen strings are written in a fixed order, player slots one to four first, then matchId
     * and notBefore; adding a field means adding it at the same spot here and in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.player1name);
        dest.writeString(this.player1surname);
        dest.writeString(this.player1id);
        dest.writeString(this.player2name);
        dest.writeString(this.player2surname);
        dest.writeString(this.player2id);
        dest.writeString(this.player3name);
        dest.writeString(this.player3surname);
        dest.writeString(this.player3id);
        dest.writeString(this.player4name);
        dest.writeString(this.player4surname);
        dest.writeString(this.player4id);
        dest.writeString(this.matchId);
        dest.writeString(this.notBefore);
    }

    /**
     * Reads back in exactly the write order above; a mismatch would shift every later string into
     * the wrong field.
     */
    protected MatchesList(Parcel in) {
        this.player1name = in.readString();
        this.player1surname = in.readString();
        this.player1id = in.readString();
        this.player2name = in.readString();
        this.player2surname = in.readString();
        this.player2id = in.readString();
        this.player3name = in.readString();
        this.player3surname = in.readString();
        this.player3id = in.readString();
        this.player4name = in.readString();
        this.player4surname = in.readString();
        this.player4id = in.readString();
        this.matchId = in.readString();
        this.notBefore = in.readString();
    }

    /**
     * Court uses this creator to rebuild its list of matches from a Parcel.
     */
    public static final Parcelable.Creator<MatchesList> CREATOR = new Parcelable.Creator<MatchesList>() {
        @Override
        public MatchesList createFromParcel(Parcel source) {
            return new MatchesList(source);
        }

        @Override
        public MatchesList[] newArray(int size) {
            return new MatchesList[size];
        }
    };
}
