/*
 * Links a wta_id to a pulseMatchId together with a boolean flag, and can be persisted through
 * RushORM or passed as a Parcelable. The fields are private and set only by the constructors, so
 * after creation the getters are the only access. The Parcel constructor reads the three fields in
 * the order writeToParcel writes them.
 */
package com.sap.opentennis.data;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushObject;

public class PulseMatch extends RushObject implements Parcelable {

    private String wta_id;
    private String pulseMatchId;
    /**
     * Set only through the three-argument constructor or a Parcel, and exposed through isHe.
     */
    private boolean he;

    public PulseMatch() {
    }

    /**
     * The flag is stored as an int, so only the exact value 1 reads back as true.
     */
    private PulseMatch(Parcel parcel) {
        wta_id = parcel.readString();
        pulseMatchId = parcel.readString();
        he = parcel.readInt() == 1;
    }

    public PulseMatch(String wta_id, String pulseMatchId, boolean he) {
        this.wta_id = wta_id;
        this.pulseMatchId = pulseMatchId;
        this.he = he;
    }

    public String getWta_id() {
        return wta_id;
    }

    public String getPulseMatchId() {
        return pulseMatchId;
    }

    public boolean isHe() {
        return he;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(wta_id);
        parcel.writeString(pulseMatchId);
        // Writes 1 or 0, matching the == 1 test in the Parcel constructor.
        parcel.writeInt(he ? 1 : 0);
    }

    public static final Parcelable.Creator<PulseMatch> CREATOR = new Parcelable.Creator<PulseMatch>() {
        public PulseMatch createFromParcel(Parcel in) {
            return new PulseMatch(in);
        }

        public PulseMatch[] newArray(int size) {
            return new PulseMatch[size];
        }
    };

}
