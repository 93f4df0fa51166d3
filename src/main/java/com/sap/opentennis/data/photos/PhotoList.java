/*
 * Keeps the photos of one album and can pass them through a Parcel or save them with RushORM. When
 * they are saved, every photo is tagged with its album id, which is the same key used to find and
 * delete that album's older photos.
 */
package com.sap.opentennis.data.photos;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushCore;
import co.uk.rushorm.core.RushSearch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoList implements Serializable, Parcelable {

  public ArrayList<Photo> photoList;

  public PhotoList() {
  }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(photoList);
    }

    /**
     * Runs off the calling thread and returns at once. Errors are only printed, and that includes
     * a null photoList, which fails inside the loop.
     */
    public void save(boolean deleteOldContents, String albumId) {
    new AsyncTask<Integer, Integer, Integer>() {
      @Override
      protected Integer doInBackground(Integer... params) {


        try {
          // Only rows whose albumId matches are deleted, so photos stored for other albums stay.
          if (params[0] == 1) {
            // remove the stored photos of this album
            List<Photo> res = new RushSearch()
                    .whereEqual("albumId", albumId)
                    .find(Photo.class);

            RushCore.getInstance().delete(res);
          }

          // The album id is stamped on each photo before saving, so a later whereEqual("albumId",
          // ...) search finds them.
          for (Photo p : photoList) {
            p.albumId = albumId;
          }


          RushCore.getInstance().save(photoList);

        } catch(Exception e) {
          e.printStackTrace();
        }


        return null;
      }
    }.execute(deleteOldContents?1:0);
  }

    protected PhotoList(Parcel in) {
        photoList = in.createTypedArrayList(Photo.CREATOR);
    }

    public static final Creator<PhotoList> CREATOR = new Creator<PhotoList>() {
        @Override
        public PhotoList createFromParcel(Parcel in) {
            return new PhotoList(in);
        }

        @Override
        public PhotoList[] newArray(int size) {
            return new PhotoList[size];
        }
    };
}
