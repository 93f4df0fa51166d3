/*
 * Rebuilds a StatsResult from the local database. The StatsResultList stored with category 0
 * becomes the season list and the one with category 1 becomes the tournament list, and
 * postLoadDatabase is then called on the result. If the query throws, null is returned.
 */
package com.sap.opentennis.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import co.uk.rushorm.core.RushSearch;

import com.sap.opentennis.data.stats.StatsResult;
import com.sap.opentennis.data.stats.StatsResultList;

public class StatsDatabaseLoader extends AsyncTaskLoader {

	public StatsDatabaseLoader(Context context) {
		super(context);
	}

	@Override
	public Object loadInBackground() {
		try {
			StatsResultList seasonResult = new RushSearch().whereEqual("category", 0).findSingle(StatsResultList.class);
			StatsResultList tournamentResult = new RushSearch().whereEqual("category", 1).findSingle(StatsResultList.class);

			StatsResult result = null;
			// Both rows are required: a database holding only the season list still returns null.
			if (seasonResult != null && tournamentResult != null) {
				result = new StatsResult();
				result.tournamentList = tournamentResult;
				result.seasonList = seasonResult;
				result.postLoadDatabase();
			}
			
			return result;
		}
		catch (Exception e) {
			Log.d("StatsStuff", "Exception: " + e.getMessage());
			return null;
		}
	}

}
