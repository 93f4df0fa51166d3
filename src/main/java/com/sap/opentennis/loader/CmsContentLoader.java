/*
 * Fetches a single CMS item from a URL through the shared connection manager and parses the JSON
 * object root into one content item. The "type" string picks the parser. "text" yields an article
 * whose non-null "leadMedia" object is parsed by the same dispatch. "photo" yields a photo item,
 * and any other or missing type yields null. Every failure, from the fetch down to the item
 * mapping, ends in a null result.
 */
package com.sap.opentennis.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sap.opentennis.connection.ConnectionManager;
import com.sap.opentennis.data.cms.CmsArticleItem;
import com.sap.opentennis.data.cms.ContentItem;
import com.sap.opentennis.data.cms.PhotoItem;

public class CmsContentLoader extends AsyncTaskLoader {
    private static final String TAG = "CmsContentLoaderTask";
    private Context ctx;
    private String url;
    private Gson gson = new Gson();

    public CmsContentLoader(Context ctx, Bundle b, String url) {
        super(ctx);
        this.ctx = ctx;
        this.url = url;
    }

    @Override
    public Object loadInBackground() {
        ContentItem item;
        try {
            ConnectionManager conn = ConnectionManager.getInstance(ctx);
            String result = conn.getResultString(url);
            JsonElement parser = new JsonParser().parse(result);
            // A root that is not a JSON object throws here and is caught below, giving null.
            JsonObject root = parser.getAsJsonObject();
            item = parseItem(root);
        } catch (Exception e) {
            e.printStackTrace();
            item = null;
        }
        return item;
    }

    private ContentItem parseItem(JsonObject item) {
        ContentItem contentItem = null;
        String type = null;

        if (item.has("type")) {
            type = item.get("type").getAsString();
        }

        // Without a "type" field, no parser runs and null is returned.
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
            // The lead media is dispatched on its own "type", so for example a lead photo becomes
            // a PhotoItem stored on the article.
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
     * Gson mapping errors are swallowed here and become null, so the caller sees null rather than
     * an exception.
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
