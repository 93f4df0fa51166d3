/*
 * Downloads a URL and hands the body to a caller-supplied JsonHandler, then returns that same
 * handler so the caller reads parsed results from it. Parsing happens only when the trimmed
 * response ends with a closing brace. Before it does, every stored row of each listed Rush class
 * is deleted. Errors are logged and the handler is still returned, possibly unfilled.
 */
package com.sap.opentennis.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import co.uk.rushorm.core.Rush;
import co.uk.rushorm.core.RushCore;

import com.sap.opentennis.connection.ConnectionManager;
import com.sap.opentennis.util.JsonHandler;

import java.util.List;

public class GenericJsonHandlerLoader extends AsyncTaskLoader<JsonHandler> {
    private static final String TAG = "GenericJsonHandlerLoad";
    private JsonHandler jsonHandler;
    private List<Class<? extends Rush>> objectsToDelete;
    private String url;

    public GenericJsonHandlerLoader(Context context) {
        super(context);
    }

    public GenericJsonHandlerLoader(Context context, String url, JsonHandler jsonHandler, List<Class<? extends Rush>> objectsToDelete) {
        super(context);
        this.url = url;
        this.jsonHandler = jsonHandler;
        this.objectsToDelete = objectsToDelete;

        Log.d("LOADDRAWS","GenericJsonHandlerLoader");
    }

    @Override
    public JsonHandler loadInBackground() {
        Log.i(TAG, url + " starting");

        try {
            Log.d("LOADDRAWS","GenericJsonHandlerLoader connecting: " + url);
            ConnectionManager conn = ConnectionManager.getInstance(getContext());
            String response = conn.getResultString(url);
            Log.d("LOADDRAWS","GenericJsonHandlerLoader response: " + response.length());

            // A response that does not end with a closing brace causes neither deletion nor
            // parsing.
            if ((response != null) && ((response.trim().endsWith("}") || (response.trim().endsWith("}\n"))))) {
                // Deletion clears whole tables, not matching rows, and comes before parsing, so a
                // parse failure leaves those tables empty.
                if(objectsToDelete != null) {
                    for (Class<? extends Rush> objectToDelete : objectsToDelete) {
                        RushCore.getInstance().deleteAll(objectToDelete);
                    }
                }

                jsonHandler.parseResponse(response.trim());
            }

        } catch(Exception e) {
            Log.e(TAG, "failed for " + url);
            e.printStackTrace();
        }

        return jsonHandler;
    }
}
