/*
 * Fetches season and tournament statistics as two separate feeds, each deserialized into a
 * string-keyed map of Stats, and stores both in one StatsResult. preSaveDatabase is called before
 * the result is returned. The two requests are independent, so if one fails the other is still
 * loaded, and a StatsResult is returned either way.
 */
package com.sap.opentennis.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.gson.reflect.TypeToken;
import com.sap.opentennis.R;
import com.sap.opentennis.connection.ConnectionManager;
import com.sap.opentennis.data.stats.Stats;
import com.sap.opentennis.data.stats.StatsResult;

import java.util.HashMap;

public class StatsLoader extends AsyncTaskLoader {

	private static final String TAG = StatsLoader.class.getSimpleName();
	private Context ctx;
	
	public StatsLoader(Context context) {
		super(context);
		ctx = context;
	}

	@Override
	public Object loadInBackground() {

		StatsResult result = new StatsResult();


		ConnectionManager conn = ConnectionManager
				.getInstance(ctx);

		try {
			// Each feed URL is built by formatting the url_parameter string into that feed's
			// format string.
			HashMap<String, Stats> rawSeasons = (HashMap<String, Stats>) conn
					.getUrlObject(String.format(
							ctx.getString(R.string.feed_url_stats_season),
							ctx.getString(R.string.url_parameter)), null,
							new TypeToken<HashMap<String, Stats>>() {
							}.getType(), false, ConnectionManager.cacheType.CACHE_TYPE_NORMAL);
			result.season = rawSeasons;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			HashMap<String, Stats> rawTournaments = (HashMap<String, Stats>) conn
					.getUrlObject(String.format(
							ctx.getString(R.string.feed_url_stats_tournament),
							ctx.getString(R.string.url_parameter)), null,
							new TypeToken<HashMap<String, Stats>>() {
							}.getType(), false, ConnectionManager.cacheType.CACHE_TYPE_NORMAL);
			result.tournament = rawTournaments;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Prepare the data for saving to the database
		result.preSaveDatabase();

		// The result is returned even when both fetches failed, so callers must check season and
		// tournament themselves.
		return result;
	}

}
