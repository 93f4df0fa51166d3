/*
 * Fetches a URL through the shared connection manager, which turns the response into an object of
 * either a Class or a reflected Type. The loader passes along a JSONP flag, a cache mode and
 * optional request arguments. Class-based constructors set the arguments, while Type-based ones
 * leave them null. The cache mode stays normal unless the five-argument constructor with a cache
 * mode changes it. Any exception is logged and the result becomes null.
 */
package com.sap.opentennis.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.sap.opentennis.connection.ConnectionManager;

import java.lang.reflect.Type;

public class GenericJsonLoader<T> extends AsyncTaskLoader {
    private static final String TAG = "GenericAsyncTaskLoader";
    private ConnectionManager.cacheType cacheType = ConnectionManager.cacheType.CACHE_TYPE_NORMAL;
    private Class<?> classType;
    private Context ctx;
    private boolean jsonP;
    private String url;
    private Type reflectType;
    private Object jsonArguments;

    public GenericJsonLoader(Context context, String url, Class<?> type, boolean jsonP, Object jsonArguments) {
        super(context);
        this.url = url;
        classType = type;
        ctx = context;
        this.jsonP = jsonP;
        this.jsonArguments = jsonArguments;
    }
    public GenericJsonLoader(Context context, String url, Type type, boolean jsonP) {
        super(context);
        this.reflectType = type;
        this.url = url;
        ctx = context;
        this.jsonP = jsonP;
    }

    public GenericJsonLoader(Context context, String url, Class<?> type, Object jsonArguments) {
        this(context, url, type, false, jsonArguments);
    }
    public GenericJsonLoader(Context context, String url, Type type) {
        this(context, url, type, false);
    }

    public GenericJsonLoader(Context context, String url, Class<?> type, boolean jsonP, ConnectionManager.cacheType cacheType) {
        // Overload resolution picks the Type constructor, since a Class is a Type. The class
        // therefore ends up in reflectType, classType stays null, and no arguments are set.
        this(context, url, type, jsonP);
        this.cacheType = cacheType;
    }

    @Override
    public Object loadInBackground() {
        Log.i(TAG, url + " starting");
        Object urlObject;
        try {
            ConnectionManager conn = ConnectionManager.getInstance(ctx);
            // Both targets are passed as they are; each constructor sets only one of them.
            urlObject = conn.getUrlObject(url, classType, reflectType, jsonP, cacheType, jsonArguments);
        } catch (Exception e) {
            Log.e(TAG, "failed for " + url);
            e.printStackTrace();
            urlObject = null;
        }
        return urlObject;
    }

}
