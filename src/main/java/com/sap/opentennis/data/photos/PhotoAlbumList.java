/*
 * Keeps a list of photo albums that can cross Android component boundaries through a Parcel and
 * can be written to the RushORM store on a background thread.
 */
package com.sap.opentennis.data.photos;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushCore;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoAlbumList implements Serializable, Parcelable {

  public ArrayList<PhotoAlbum> albumList;

  public PhotoAlbumList() {
  }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(albumList);
    }

    public void save(boolean deleteOldContents) {
    // The boolean is passed to the task as 1 or 0. When it is 1, every stored PhotoAlbum row is
    // deleted before the list is saved, so the store ends up holding only this list. Any exception
    // is printed and not rethrown, so the caller never learns whether the save worked.
    new AsyncTask<Integer, Integer, Integer>() {
      @Override
      protected Integer doInBackground(Integer... params) {


        try {
          if (params[0] == 1) {
            RushCore.getInstance().deleteAll(PhotoAlbum.class);
          }
          RushCore.getInstance().save(albumList);

        } catch(Exception e) {
          e.printStackTrace();
        }

        return null;
      }
    }.execute(deleteOldContents?1:0);


  }

    protected PhotoAlbumList(Parcel in) {
        // Reads the list back in the same typed-list form that writeToParcel wrote.
        albumList = in.createTypedArrayList(PhotoAlbum.CREATOR);
    }

    public static final Creator<PhotoAlbumList> CREATOR = new Creator<PhotoAlbumList>() {
        @Override
        public PhotoAlbumList createFromParcel(Parcel in) {
            return new PhotoAlbumList(in);
        }

        @Override
        public PhotoAlbumList[] newArray(int size) {
            return new PhotoAlbumList[size];
        }
    };
}
