/*
 * Reads a JSON document on the loader's background thread and turns it into an object with Gson.
 * The source is either a file in the app's assets, opened by path, or a raw resource, opened by
 * id. The target is either a Class or a reflected Type, and the constructor used decides which
 * source and which target are set. Open or read failures are logged and yield null, as does a
 * loader with neither target set.
 */
package com.sap.opentennis.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public class AssetJsonLoader extends AsyncTaskLoader {

    String asset;
    int assetId;
    Class<?> classType;
    Type reflectType;

    public AssetJsonLoader(Context context) {
        super(context);
    }

    public AssetJsonLoader(Context context, String asset, Class<?> classType) {
        super(context);
        this.asset = asset;
        this.classType = classType;
    }
    public AssetJsonLoader(Context context, String asset, Type reflectType) {
        super(context);
        this.asset = asset;
        this.reflectType = reflectType;
    }
    public AssetJsonLoader(Context context, int asset, Type reflectType) {
        super(context);
        this.assetId = asset;
        this.reflectType = reflectType;
    }

    @Override
    public Object loadInBackground() {
        try {
            Log.d("AssetStuff", "loadInBackground");
            InputStream is;
            // A path set by a constructor takes precedence; with no path, the raw resource id is
            // opened instead.
            if (asset != null) {
                is = getContext().getAssets().open(this.asset);
            } else {
                is = getContext().getResources().openRawResource(assetId);
            }

            BufferedReader r = new BufferedReader(new InputStreamReader(is));
            StringBuilder total = new StringBuilder();
            String jsonString;
            // readLine strips line breaks, so the lines are joined with no separators; JSON needs
            // no whitespace between tokens.
            while ((jsonString = r.readLine()) != null) {
                total.append(jsonString);
            }

            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();

            // Each constructor sets only one of the two targets, so at most one branch applies;
            // with neither set, control falls through and null is returned.
            if (classType != null) {
                return gson.fromJson(total.toString(), classType);
            } else if (reflectType != null) {
                return gson.fromJson(total.toString(), reflectType);
            }

        } catch (IOException e) {
            Log.e("AssetStuff", "loadInBackground ERROR " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
}
