/*
 * Downloads the group draw feed from the URL given at construction and passes the raw text to a
 * group JSON handler. The list of group players that the handler parses is returned as the loader
 * result.
 */
package com.sap.opentennis.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.sap.opentennis.connection.ConnectionManager;
import com.sap.opentennis.data.draws.DrawGroupPlayer;
import com.sap.opentennis.parserhandlers.GroupJsonHandler;

import java.util.List;

public class DrawGroupLoader extends AsyncTaskLoader {
    private String mUrl;

    public DrawGroupLoader(Context context, String url) {
        super(context);
        mUrl = url;
    }



    public DrawGroupLoader(Context context) {
        super(context);
    }

    @Override
    public List<DrawGroupPlayer> loadInBackground() {
        // The response goes to the handler as it came back, with no check for null or empty
        // content, and no exception is caught here.
        final String value = ConnectionManager.getInstance(getContext()).getResultString(mUrl);

        GroupJsonHandler handler = new GroupJsonHandler(value);
        return handler.parse();


    }
}
