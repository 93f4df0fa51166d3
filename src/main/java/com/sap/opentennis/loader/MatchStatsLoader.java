/*
 * Loads the statistics for one match in the background. The constructor reads a silent flag and a
 * match id from the Bundle. loadInBackground fetches the match-stats feed through
 * ConnectionManager, parses it with MatchStatsJsonHandler, and copies both players' stats into a
 * new MatchStats. Any exception during the fetch or the parse makes the result null.
 */
package com.sap.opentennis.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.sap.opentennis.R;
import com.sap.opentennis.connection.ConnectionManager;
import com.sap.opentennis.data.score.MatchStats;
import com.sap.opentennis.parserhandlers.MatchStatsJsonHandler;

/**
 * Loader that provides access to match stats
 * 
 */

public class MatchStatsLoader extends AsyncTaskLoader {

	private static final String TAG = MatchStatsLoader.class.getSimpleName();	
	private final boolean silent;
	private final Context ctx;
	
	public static final String KEY_SILENT ="key_silent";	
	public static final String KEY_MATCH_ID ="key_match_id";
	public final String matchId;

	public MatchStatsLoader(Context context, Bundle bundle) {
		super(context);
		ctx = context;
		// The bundle must be non-null. getBoolean returns false when KEY_SILENT is absent, and
		// getString returns null when KEY_MATCH_ID is absent.
		silent = bundle.getBoolean(KEY_SILENT);
		matchId = bundle.getString(KEY_MATCH_ID);
	}
	
	@Override
	public Object loadInBackground() {
		MatchStats stats = new MatchStats();
		// The flag is carried on the result, so whoever receives it can read it without holding
		// the loader.
		stats.resultIsSilent = silent;
		
		try {
			ConnectionManager conn = ConnectionManager.getInstance(ctx);
			String result = conn.getResultString(String.format(ctx.getString(R.string.feed_url_scores_match_stats), matchId, ""));

			MatchStatsJsonHandler parser = new MatchStatsJsonHandler(result);
			parser.parseResponse();
			
			stats.player1 = parser.getPlayerStats1();
			stats.player2 = parser.getPlayerStats2();
		}
		catch (Exception e) {
			e.printStackTrace();
			// The partly built object is dropped, so callers get null on any failure.
			stats = null;
		}
		return stats;
	}

}
