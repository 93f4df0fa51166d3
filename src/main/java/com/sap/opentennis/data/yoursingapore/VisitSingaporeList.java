/*
 * Wraps a status, a status message and a list of VisitSingapore entries as a Parcelable, and
 * stores that list through Rush ORM off the main thread. The only constructor reads from a Parcel.
 * save passes the current list to a background task, which can first delete all stored entries.
 */
package com.sap.opentennis.data.yoursingapore;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushCore;

import java.util.List;

public class VisitSingaporeList implements Parcelable {

    public String status;
    public String statusMessage;


    public List<VisitSingapore> visitSingaporeList;

    /**
     * Field order must match writeToParcel. A null list written by writeTypedList comes back as
     * null, not as an empty list.
     */
    protected VisitSingaporeList(Parcel in) {
        status = in.readString();
        statusMessage = in.readString();
        visitSingaporeList = in.createTypedArrayList(VisitSingapore.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest. writeString(statusMessage);
        dest.writeTypedList(visitSingaporeList);
    }

    public static final Parcelable.Creator<VisitSingaporeList> CREATOR = new Parcelable.Creator<VisitSingaporeList>() {
        @Override
        public VisitSingaporeList createFromParcel(Parcel in) {
            return new VisitSingaporeList(in);
        }

        @Override
        public VisitSingaporeList[] newArray(int size) {
            return new VisitSingaporeList[size];
        }
    };

    public void save(boolean clearOld) {
        // The clearOld flag travels as params[0], 1 for true and 0 for false. The task returns
        // nothing and has no completion callback, so callers cannot tell when saving ends.
        new AsyncTask<Integer, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Integer... params) {
                try {
                    if(params[0] == 1)
                        RushCore.getInstance().deleteAll(VisitSingapore.class);
                    RushCore.getInstance().save(visitSingaporeList);

                } catch (Exception e) {
                    // Exceptions from deleteAll or save are printed here and are not passed on to
                    // the caller.
                    e.printStackTrace();
                }
                return null;
            }
        }.execute(clearOld ? 1 : 0);
    }
}
