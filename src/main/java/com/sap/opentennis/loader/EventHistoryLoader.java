/*
 * Creates a history statistics handler, fills it from app resources on the loader's background
 * thread, and delivers the handler itself as the result.
 */
package com.sap.opentennis.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.sap.opentennis.parserhandlers.HistoryStatsJsonHandler;

public class EventHistoryLoader extends AsyncTaskLoader {
    public EventHistoryLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        HistoryStatsJsonHandler handler = new HistoryStatsJsonHandler();
        handler.loadFromRes(getContext());

        return handler;
    }
}
