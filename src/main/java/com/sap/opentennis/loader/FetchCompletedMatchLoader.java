/*
 * Downloads completed match scores for one tournament day and parses them into score records. The
 * parsed list is returned right away, while a separate AsyncTask replaces that day's stored
 * records in the Rush database. The URL is fixed at construction from the day number. A null or
 * empty response yields null, and the database task then keeps the stored data.
 */
package com.sap.opentennis.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.content.AsyncTaskLoader;

import co.uk.rushorm.core.RushCore;
import co.uk.rushorm.core.RushSearch;

import com.sap.opentennis.R;
import com.sap.opentennis.connection.ConnectionManager;
import com.sap.opentennis.data.score.ScoreMatchData;
import com.sap.opentennis.parserhandlers.CompletedScoresJsonHandler;

import java.io.ByteArrayInputStream;
import java.util.List;

public class FetchCompletedMatchLoader extends AsyncTaskLoader {
	private final Context mContext;
	public final int mDay;
	private final String mUrl;
	private final String mCategory;

	public FetchCompletedMatchLoader(Context context, int day, String category) {
		super(context);
		this.mContext = context;
		mDay = day;
		// Computed once, so a given loader instance always fetches the same day.
		mUrl = generateUrl(mContext, mDay);
		mCategory = category;
	}

	@Override
	public  Object loadInBackground() {
		String response = ConnectionManager.getInstance(getContext()).getResultString(mUrl);
		List<ScoreMatchData> data = null;

		if (response != null && !response.isEmpty()) {
			// The parser reads a stream, so the text is wrapped; getBytes uses the platform
			// default charset.
			ByteArrayInputStream stream = new ByteArrayInputStream(response.getBytes());
			CompletedScoresJsonHandler parser = new CompletedScoresJsonHandler(mContext, stream);
			data = parser.parseResponse();
		}

		// Database writes run on their own AsyncTask, so the result can reach the caller before it
		// is stored.
		new DbTask().execute(data);

		return data == null ? null : data;
	}

	/**
	 * Static, so the URL can be built without a loader. For example, day 3 fills the template with
	 * "3" and the URL parameter resource.
	 */
	public static String generateUrl(Context mContext, int mDay) {
		return mContext.getString(R.string.feed_url_completed_matches, String.valueOf(mDay), mContext.getString(R.string.url_parameter));
	}

	private class DbTask extends AsyncTask<List<ScoreMatchData>, Void, Void> {

		@Override
		protected Void doInBackground(List<ScoreMatchData>... params) {
			List<ScoreMatchData> finalData = params[0];
			// Null data means nothing was parsed, so the day's existing records are kept.
			if (finalData != null) {
				//delete old records on existing day
				RushCore.getInstance().delete(new RushSearch().whereEqual("day", mDay).find(ScoreMatchData.class));
				//store the new ones
				try {
					// Each record gets the day, so the next refresh's delete by day finds it, and
					// is registered with Rush under its match id before the batch save.
					for (ScoreMatchData sd : finalData) {
						// set the day value
						sd.day = mDay;
						//register the object with Id
						RushCore.getInstance().registerObjectWithId(sd, sd.matchId);
					}
					RushCore.getInstance().save(finalData);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return null;
		}
	}
}
