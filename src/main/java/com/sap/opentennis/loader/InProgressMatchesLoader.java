/*
 * Fetches in-progress matches from the given URL with the connection manager's cache mode set to
 * skip. The body is parsed into score records by a handler that also receives the context. Any
 * failure, whether in fetching or in parsing, is logged and the loader returns null rather than an
 * empty list.
 */
package com.sap.opentennis.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.sap.opentennis.connection.ConnectionManager;
import com.sap.opentennis.data.score.ScoreMatchData;
import com.sap.opentennis.parserhandlers.InProgressMatchesJsonHandler;

import java.util.ArrayList;

public class InProgressMatchesLoader extends AsyncTaskLoader {
    private static final String TAG = InProgressMatchesLoader.class.getSimpleName();
    private final Context ctx;
    private final String url;

    public InProgressMatchesLoader(Context context, String url) {
        super(context);
        this.url = url;
        ctx = context;
    }

    @Override
    public Object loadInBackground() {
        Log.i(TAG, url + " starting");
        ArrayList<ScoreMatchData> list;
        try {
            ConnectionManager conn = ConnectionManager.getInstance(ctx);
            // The cache mode is passed explicitly here, whereas the other loaders in this package
            // call getResultString without one.
            final String result = conn.getResultString(url, ConnectionManager.cacheType.CACHE_TYPE_SKIP);

            final InProgressMatchesJsonHandler inProgressMatchesJsonHandler = new InProgressMatchesJsonHandler(ctx, result);
            list = inProgressMatchesJsonHandler.parseResponse();
        } catch (Exception e) {
            Log.e(TAG, "failed for " + url);
            e.printStackTrace();
            list = null;
        }
        return list;
    }
}
