/*
 * Fetches the live match feed from a URL taken from string resources. It parses the feed as a JSON
 * object keyed by match and returns one PulseMatch per key, holding the key, its "pmid" string and
 * its "he" flag.
 */
package com.sap.opentennis.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.sap.opentennis.R;
import com.sap.opentennis.connection.ConnectionManager;
import com.sap.opentennis.data.PulseMatch;
import com.sap.opentennis.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchPulseMatchIdLoader extends AsyncTaskLoader {
	private Context mContext;
	String mUrl;
	public FetchPulseMatchIdLoader(Context context) {
		super(context);
		mContext = context;
		this.mUrl = mContext.getString(R.string.feed_url_pulse_live);
	}
	
	@Override
	public  Object loadInBackground() {
		String response = ConnectionManager.getInstance(getContext()).getResultString(mUrl);
		List<PulseMatch> matches = new ArrayList<PulseMatch>();
		try {
			// The response first goes through Utils.getValueStartingWith with "[" and "]". If that
			// result does not parse as a JSON object, the empty list is returned.
			JSONObject object = new JSONObject(Utils.getValueStartingWith(response, "[", "]", ""));
			Iterator<String> iter = object.keys();
			while (iter.hasNext()) {
				String key = iter.next();
				// An entry missing "pmid" or "he" is skipped without dropping the other entries.
				try {
					JSONObject value = (JSONObject) object.get(key);
					PulseMatch values = new PulseMatch(key, value.getString("pmid"), value.getBoolean("he"));
					matches.add(values);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return matches;
	}
}
