/*
 * Reads a match-stats JSON document, splits each of up to five per-set strings into one
 * PlayerMatchStats per player, and sums each player's sets with MatchStatsUtil.sumSets. Call
 * parseResponse before the getters; until then, or when parsing throws before the sums, they
 * return null.
 */
package com.sap.opentennis.parserhandlers;

import com.sap.opentennis.data.score.MatchStatsUtil;
import com.sap.opentennis.data.score.PlayerMatchStats;
import com.sap.opentennis.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MatchStatsJsonHandler class to parses the score from response
 */

public class MatchStatsJsonHandler {
	
	private String mJson;
	private PlayerMatchStats mPlayerStats1;
	private PlayerMatchStats mPlayerStats2;

	public MatchStatsJsonHandler(InputStream is) {
		try {
			// If reading fails, mJson stays null. parseResponse then returns without parsing
			// and leaves both stats unset.
			mJson = Utils.convertStreamToString(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public MatchStatsJsonHandler(String json) {
		mJson = json;
	}
/*
 * parseResponse() to parse the response
 */
	public void parseResponse() {
		List<PlayerMatchStats> player1Sets = new ArrayList<PlayerMatchStats>();
		List<PlayerMatchStats> player2Sets = new ArrayList<PlayerMatchStats>();

		if (mJson == null) {
			return;
		}

		try {
			JSONObject jsonObjects = new JSONObject(mJson);
			JSONObject matchStatsObject = jsonObjects.getJSONObject(
					"MatchStats").getJSONObject("Match");

			// Keys run "s1" to "s5", and each value is "player1|player2". The pipe is escaped
			// because split takes a regex. Empty sets and sets with fewer than two parts are
			// skipped for both players, so the two lists always stay the same length.
			for (int i = 1; i <= 5; i++) {
				String curSet = "s" + i;
				if (matchStatsObject.has(curSet)) {
					String set = matchStatsObject.getString(curSet);

					if ((set != null) && (!"".equals(set))) {
						String[] stats = set.split("\\|");
						if (stats.length >= 2) {
							player1Sets.add(new PlayerMatchStats(stats[0]));
							player2Sets.add(new PlayerMatchStats(stats[1]));
						}
					}
				}
			}

			mPlayerStats1 = MatchStatsUtil.sumSets(player1Sets);
			mPlayerStats2 = MatchStatsUtil.sumSets(player2Sets);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public PlayerMatchStats getPlayerStats1() {
		return mPlayerStats1;
	}

	public PlayerMatchStats getPlayerStats2() {
		return mPlayerStats2;
	}
}
