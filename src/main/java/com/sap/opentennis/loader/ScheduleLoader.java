package com.sap.opentennis.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import co.uk.rushorm.core.RushCore;

import com.sap.opentennis.connection.ConnectionManager;
import com.sap.opentennis.data.Court;
import com.sap.opentennis.data.MatchesList;
import com.sap.opentennis.data.ScheduleItems;
import com.sap.opentennis.parserhandlers.ScheduleJsonHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * This loader loads the currently available schedule from the server.
 * If the download succeeds, the local database is erased, and the downloaded data are the new dataset.
 * This is done by using the rushORM db manager class.
 * 
 *
 */
public class ScheduleLoader extends AsyncTaskLoader<List<ScheduleItems>> {

	private static final String TAG = "ScheduleLoader";
	String url;
	
	public ScheduleLoader(Context context) {
		super(context);
	}
	
	public ScheduleLoader(Context context, String url) {
		super(context);
		this.url = url;
	}

	@Override
	public List<ScheduleItems> loadInBackground() {
		Log.i(TAG, this.url + " starting");
		String result = null;
		try {
			ConnectionManager con = ConnectionManager.getInstance(this.getContext());
			result = con.getResultString(this.url);
			// A body that is blank or does not end in a closing brace is treated as incomplete,
			// and null is returned before the database is touched.
			if (result == null || result.trim().equals("") 
					|| !(result.trim().endsWith("}") || (result.trim().endsWith("}\n")))) {
				return null;
			}
			// delete the items in the database
			RushCore.getInstance().deleteAll(ScheduleItems.class);
			RushCore.getInstance().deleteAll(Court.class);
			RushCore.getInstance().deleteAll(MatchesList.class);

			ScheduleJsonHandler jhandler = new ScheduleJsonHandler(result.trim());
			List<ScheduleItems> items = jhandler.getData();
			
			// add the items in the database;
			RushCore.getInstance().save(items);
			
			return items;
		} catch (Exception e) {
			Log.e(TAG, "failed for " + this.url);
			e.printStackTrace();
			// An empty or missing response gives null, while a response that failed during parsing
			// or saving gives an empty list, so callers can tell the two apart.
			if (result == null || result.isEmpty())
				return null;
			else
				return new ArrayList<ScheduleItems>();
		}
	}

}
