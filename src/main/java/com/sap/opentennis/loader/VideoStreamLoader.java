/*
 * Reads the live-stream feed as one JSON object and copies its show flag, image URL, link URL and
 * title into a LiveStreamObject. A key missing from the JSON falls back to false or to an empty
 * string.
 */
package com.sap.opentennis.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.sap.opentennis.R;
import com.sap.opentennis.connection.ConnectionManager;
import com.sap.opentennis.data.LiveStreamObject;

import org.json.JSONObject;

public class VideoStreamLoader extends AsyncTaskLoader {

	private final Context ctx;

	public VideoStreamLoader(Context ctx) {
		super(ctx);
		this.ctx = ctx;
	}

	@Override
	public Object loadInBackground() {
		LiveStreamObject res = new LiveStreamObject();

		// If the fetch or the JSON parse fails, the new object is still returned with its starting
		// field values, so the result is never null.
		try {
			ConnectionManager conn = ConnectionManager.getInstance(ctx);
			String result = conn.getResultString(ctx.getString(R.string.feed_url_news_videos_stream));

			JSONObject jsonObject = new JSONObject(result);
			res.show = jsonObject.optBoolean("show", false);
			res.imageUrl = jsonObject.optString("imageUrl", "");
			res.linkUrl = jsonObject.optString("linkUrl", "");
			res.title = jsonObject.optString("title", "");

		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

}
