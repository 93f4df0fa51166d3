/*
 * Holds one Singapore visit entry as five string fields. The entry is stored in a Rush ORM table
 * named VisitSingapore and is passed between Android components as a Parcel.
 */
package com.sap.opentennis.data.yoursingapore;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushTableAnnotation;

@RushCustomTableName(name = "VisitSingapore")
@RushTableAnnotation
public class VisitSingapore extends RushObject implements Parcelable {

    public String title;
    public String description;
    public String link;
    public String imagePath;
    public String tags;

    public VisitSingapore(){

    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. Changing one order
     * without the other swaps values between fields.
     */
    private VisitSingapore(Parcel in) {
        title = in.readString();
        description = in.readString();
        link = in.readString();
        imagePath = in.readString();
        tags = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(link);
        dest.writeString(imagePath);
        dest.writeString(tags);
    }

    /**
     * Parcel readers find this static field by name to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<VisitSingapore> CREATOR = new Parcelable.Creator<VisitSingapore>() {
        @Override
        public VisitSingapore createFromParcel(Parcel in) {
            return new VisitSingapore(in);
        }

        @Override
        public VisitSingapore[] newArray(int size) {
            return new VisitSingapore[size];
        }
    };
}
