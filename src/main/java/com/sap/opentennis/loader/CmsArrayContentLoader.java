/*
 * Fetches a CMS response from a URL through the shared connection manager and turns the top-level
 * "content" array into a list of content items, one per array element. Each element is dispatched
 * on its "type" string. "text" becomes an article whose optional "leadMedia" object goes through
 * the same dispatch. "photo" becomes a photo item, and any other or missing type gives a null
 * entry that is still added. A failure while fetching, or while reading the top-level structure,
 * makes the loader return null rather than a partial list.
 */
package com.sap.opentennis.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sap.opentennis.connection.ConnectionManager;
import com.sap.opentennis.data.cms.CmsArticleItem;
import com.sap.opentennis.data.cms.ContentItem;
import com.sap.opentennis.data.cms.PhotoItem;

import java.util.ArrayList;

/**
 * Generic class that reads CMS JSON content as a list of ContentItems
 */
public class CmsArrayContentLoader extends AsyncTaskLoader {
    private static final String TAG = "CmsContentLoaderTask";
    private Context ctx;
    private String url;
    private Gson gson = new Gson();

    /**
     * The Bundle argument is accepted but not kept.
     */
    public CmsArrayContentLoader(Context ctx, Bundle b, String url) {
        super(ctx);
        this.ctx = ctx;
        this.url = url;
    }

    @Override
    public Object loadInBackground() {
        ArrayList<ContentItem> list;
        try {
            ConnectionManager conn = ConnectionManager.getInstance(ctx);
            String result = conn.getResultString(url);
            JsonElement parser = new JsonParser().parse(result);
            // The root must be a JSON object holding a "content" array; any other shape throws and
            // is caught below, so the whole load returns null.
            JsonArray content = parser.getAsJsonObject().getAsJsonArray("content");
            list = new ArrayList<ContentItem>();
            for (final JsonElement object : content) {
                // Null items from unknown types or failed parses are still added, so list
                // positions match the array positions.
                ContentItem item = parseItem(object.getAsJsonObject());
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    private ContentItem parseItem(JsonObject item) {
        ContentItem contentItem = null;
        String type = null;

        if (item.has("type")) {
            type = item.get("type").getAsString();
        }

        // A missing "type" leaves type null and the method returns null without attempting a
        // parse.
        if (type!=null) {
            switch (type) {
                case "text":
                    contentItem = parseArticle(item);
                    break;
                case "photo":
                    contentItem = parseGenericObject(item, PhotoItem.class);
                    break;
                default:
                    break;
            }
        }
        return contentItem;
    }

    private ContentItem parseArticle(JsonObject object) {
        CmsArticleItem item;
        try {
            item = gson.fromJson(object, CmsArticleItem.class);
            // A JSON null leadMedia is skipped. Any other value must be an object, and it is
            // parsed recursively through parseItem, so the lead media can itself be an article or
            // a photo.
            if (object.has("leadMedia") && !object.get("leadMedia").isJsonNull()) {
                item.leadMedia = parseItem(object.get("leadMedia").getAsJsonObject());
            }
        } catch (Exception e) {
            e.printStackTrace();
            item = null;
        }
        return item;
    }

    /**
     * Returns null instead of throwing when Gson cannot map the object, so one bad photo does not
     * stop the remaining items.
     */
    private <T> T parseGenericObject(JsonObject object, Class<T> type) {
        T item;
        try {
            item = gson.fromJson(object, type);
        } catch (Exception e) {
            e.printStackTrace();
            item = null;
        }
        return item;
    }
}
