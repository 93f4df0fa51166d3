/*
 * Models a tournament draw category as a short code plus a display name, and lets it travel
 * between Android components as a Parcelable. The static helpers classify a code as singles or
 * doubles and turn a code into a localized label through a Context, which the Context constructor
 * uses to fill the name. Parcel writing and reading must keep the same field order, id then name.
 */
package com.sap.opentennis.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.sap.opentennis.R;

public class Category implements Parcelable {

    public static final String PLAYER_FAVOURITES = "FV";
    public static final String MEN_SINGLES = "MS";
    public static final String LADIES_SINGLES = "LS";
    public static final String MEN_DOUBLES = "MD";
    public static final String LADIES_DOUBLES = "LD";
    public static final String MEN_QUALIFIER = "QS";
    public static final String LADIES_QUALIFIER = "RS";
    public static final String LADIES_RISING_STARS = "XR";
    public static final String MEN_RISING_STARS = "MEN_RISING_STARS";
    public static final String LEGENDS = "LG";

    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Category(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The name comes from getTextualDescription, so an unrecognized code such as PLAYER_FAVOURITES
     * leaves the name as an empty string rather than null.
     */
    public Category(String id, Context ctx) {
        this.id = id;
        this.name = getTextualDescription(ctx, id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id then name must match the Parcel constructor below, since a Parcel is read
        // back strictly in write order.
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    protected Category(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    /**
     * Only the two singles codes match, so "MS" gives true and "MD" or "QS" give false; category
     * must be non-null, because a switch on a null String throws NullPointerException.
     */
    public static boolean isSingles(String category) {
        switch (category) {
            case Category.LADIES_SINGLES:
            case Category.MEN_SINGLES:
                return true;
            default:
                return false;
        }
    }

    /**
     * Mirrors isSingles for the two doubles codes and carries the same non-null requirement.
     */
    public static boolean isDoubles(String category) {
        switch (category) {
            case Category.LADIES_DOUBLES:
            case Category.MEN_DOUBLES:
                return true;
            default:
                return false;
        }
    }

    /**
     * Each known code maps to one string resource looked up through ctx; any other code, including
     * PLAYER_FAVOURITES, returns "", so callers get an empty label rather than an exception.
     */
    public static String getTextualDescription(Context ctx, String category) {
        switch (category) {
            case LADIES_SINGLES:
                return ctx.getString(R.string.LSFullForm);
            case LADIES_DOUBLES:
                return ctx.getString(R.string.LDFullForm);
            case MEN_SINGLES:
                return ctx.getString(R.string.MSFullForm);
            case MEN_DOUBLES:
                return ctx.getString(R.string.MDFullForm);
            case LADIES_QUALIFIER:
                return ctx.getString(R.string.RSFullForm);
            case MEN_QUALIFIER:
                return ctx.getString(R.string.QSFullForm);
            case LADIES_RISING_STARS:
                return ctx.getString(R.string.LRSFullForm);
            case MEN_RISING_STARS:
                return ctx.getString(R.string.MRSFullForm);
            case LEGENDS:
                return ctx.getString(R.string.players_legends);
            default:
                return "";
        }
    }
}
