/*
 * Queries the Rush database for stored objects of a given class, optionally narrowed by a
 * RushSearch, on the loader's background thread, and returns the raw result list. Without a
 * filter, a blank search is used, which applies no conditions. A query failure is logged and
 * yields null.
 */
package com.sap.opentennis.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.RushSearch;

import java.util.List;

public class GenericDatabaseLoader<T> extends AsyncTaskLoader {
    private static final String TAG = "GenericAsyncTaskLoader";
    private Class<? extends RushObject> classType;
    private Context ctx;
    private RushSearch filter;

    public GenericDatabaseLoader(Context context, Class<? extends RushObject> type, RushSearch filter) {
        super(context);
        classType = type;
        ctx = context;
        this.filter = filter;
    }

    public GenericDatabaseLoader(Context context, Class<? extends RushObject> type) {
        this(context, type, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object loadInBackground() {
        Log.i(TAG, "Loading data from database for " + classType.getSimpleName());
        java.util.List list;
        try {
            // The blank search is kept in the field, so later loads of this instance reuse it.
            if(filter == null) {
                filter = new RushSearch();
            }
            // The cast is unchecked; the list holds instances of classType.
            list = (List) filter.find(classType);
            Log.i(TAG, "Loaded " +list.size() + " elements");
        } catch (Exception e) {
            Log.w(TAG, "Failed loading from database for " + classType.getSimpleName());
            e.printStackTrace();
            list = null;
        }
        return list;
    }
}
