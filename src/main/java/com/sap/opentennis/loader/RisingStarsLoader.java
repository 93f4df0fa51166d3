/*
 * Downloads a rising-stars leaderboard from the given URL and flattens it into a list of players.
 * The doubles flag picks the Gson TypeToken, so the map values are deserialized as
 * LeaderboardRisingStarsDoubles or LeaderboardRisingStarsSingles and then handled as
 * LeaderboardRootPlayer. The list follows HashMap iteration order, which need not match the order
 * of the feed.
 */
package com.sap.opentennis.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.gson.reflect.TypeToken;
import com.sap.opentennis.connection.ConnectionManager;
import com.sap.opentennis.data.player.LeaderboardRisingStarsDoubles;
import com.sap.opentennis.data.player.LeaderboardRisingStarsSingles;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RisingStarsLoader extends AsyncTaskLoader {
	
	private static final String TAG = RisingStarsLoader.class.getSimpleName();
	private Context ctx;
	private String url;
	private boolean doubles;
	
	public RisingStarsLoader(Context context, String url, boolean isDoubles) {
		super(context);
		this.ctx = context;
		this.url = url;
		this.doubles = isDoubles;
	}

	@Override
	public Object loadInBackground() {

		ConnectionManager conn = ConnectionManager.getInstance(ctx);
		
		// Stays null when getUrlObject throws, which makes the method return null rather than an
		// empty list.
		HashMap<String, LeaderboardRootPlayer> rawResult = null;
		try {
			if (doubles) {
				rawResult = (HashMap<String, LeaderboardRootPlayer>) conn.getUrlObject(url, new TypeToken<HashMap<String, LeaderboardRisingStarsDoubles>>(){}.getType(), false);
			}
			else {
				rawResult = (HashMap<String, LeaderboardRootPlayer>) conn.getUrlObject(url, new TypeToken<HashMap<String, LeaderboardRisingStarsSingles>>(){}.getType(), false);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		// Null signals a failed fetch, while an empty map still produces an empty list.
		ArrayList<LeaderboardRootPlayer> result = null;
		if (rawResult != null) {
			result = new ArrayList<LeaderboardRootPlayer>();
			
			Map.Entry<String, LeaderboardRootPlayer> pair;
			Iterator<Map.Entry<String, LeaderboardRootPlayer>> it;
			it = rawResult.entrySet().iterator();
			while (it.hasNext()) {
				pair = (Map.Entry) it.next();
				result.add(pair.getValue());
				// Removing through the iterator avoids ConcurrentModificationException, and it
				// leaves rawResult empty once every value has been copied.
				it.remove();
			}
		}
		return result;
	}

}
