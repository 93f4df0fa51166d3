/*
 * Loads tournament draws for one or more categories. For each category it builds a feed URL from
 * string resources and downloads it. When the trimmed body ends with a closing brace and is not an
 * empty object, the body is parsed into rounds of matches. The stored draws for that category are
 * then deleted from the Rush database, and the new matches are saved round by round with generated
 * ids. The results of all categories are concatenated, optionally narrowed to matches in which a
 * given player id fills any of the four player slots.
 */
package com.sap.opentennis.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import co.uk.rushorm.core.RushCallback;
import co.uk.rushorm.core.RushCore;
import co.uk.rushorm.core.RushSearch;

import com.sap.opentennis.R;
import com.sap.opentennis.connection.ConnectionManager;
import com.sap.opentennis.data.draws.DrawDetails;
import com.sap.opentennis.parserhandlers.DrawByCategoryJsonHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DrawLoader extends AsyncTaskLoader {

	private Context mContext;
	public String [] categories;
	private String idPlayer;
	
	public DrawLoader(Context context, String [] categories) {
		super(context);
		mContext = context;
		this.categories = categories;
		idPlayer = null;
	}

	public DrawLoader(Context context, String category) {
		super(context);
		mContext = context;
		categories = new String [] {category};
		idPlayer = null;
	}


	public DrawLoader(Context context, String [] categories, String filterOfPlayerID) {

		super(context);
		mContext = context;
		this.categories = categories;
		idPlayer = filterOfPlayerID;
	}

	/**
	 * Leaves categories null; iterating it in loadInBackground then throws inside the try, and an
	 * empty list is returned.
	 */
	public DrawLoader(Context context) {
		super(context);
	}

	@Override
	public List<DrawDetails> loadInBackground() {
		List<DrawDetails> returnedList = new ArrayList<DrawDetails>();

		try {
			// Stored draws of a category are replaced only after its feed has been parsed.

			for (String category : categories) {
				// A category whose feed is missing, not brace-terminated or an empty object adds
				// nothing. An exception stops the loop, so earlier categories' results are still
				// returned and later ones are skipped.
				List<DrawDetails> result = getDrawDetails(category);
				if (result != null)
					returnedList.addAll(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnedList;
	}

	private List<DrawDetails> getDrawDetails(String category) {

		String url = getUrl(category);

		String value = ConnectionManager.getInstance(getContext()).getResultString(url);


        // Only a response whose trimmed text ends with a closing brace is parsed; anything else
        // returns null and leaves stored draws untouched.
        if ((value != null) && ((value.trim().endsWith("}") || (value.trim().endsWith("}\n"))))) {

            // An empty object means there is no draw for this category, so nothing is deleted or
            // saved.
            if (!value.trim().equals("{}")) {
                return parseAndStoreDrawsData(value.trim(), category);
            }
        }

        return null;

	}


	 private List<DrawDetails> parseAndStoreDrawsData(String value, String category) {

         List<DrawDetails> returnedList = new ArrayList<DrawDetails>();

         try {
             DrawByCategoryJsonHandler handler = new DrawByCategoryJsonHandler(value);
             List<List<DrawDetails>> drawList = handler.parseResponse();
             if (drawList != null) {
                 // Runs only when parsing produced a list. It selects every stored DrawDetails
                 // whose category column equals this category and deletes them, with an empty
                 // completion callback.
                 RushCore.getInstance().delete(new RushSearch().whereEqual("category", category).find(DrawDetails.class), new RushCallback() {
                     @Override
                     public void complete() {

                     }
                 });
                 for (int i = 0; i < drawList.size(); i++) {
                     List<DrawDetails> matches = drawList.get(i);
                     for (int j = 0; j < matches.size(); j++) {
                         DrawDetails match = matches.get(j);
                         match.category = category;
                         // Ids join the category, round index and match index. For example,
                         // category "MS", round 2, match 5 gives "MS2:5".
                         match.matchId = category + i+":"+j;
                         match.isRoundRobin = false;
                         match.roundRobinGroup = "0";
                         // The player filter only limits what is returned; every match of the
                         // round is still saved below.
                         if (idPlayer == null) {
                             returnedList.add(match);
                         } else {
                             // Each slot is compared only when it is set, and a match is kept if
                             // the id equals any of the four.
                             if (idPlayer != null
                                     && ((match.player1aId != null && idPlayer.equals(match.player1aId))
                                     || (match.player1bId != null && idPlayer.equals(match.player1bId))
                                     || (match.player2aId != null && idPlayer.equals(match.player2aId))
                                     || (match.player2bId != null && idPlayer.equals(match.player2bId)))) {
                                 returnedList.add(match);
                             }
                         }
                     }
                     RushCore.getInstance().save(matches);
                 }


             }
         } catch (JSONException jse) {
             Log.e("TAG_DRAWS", "JSONEXEPTION: " +jse.getMessage());
         }


         return returnedList;
     }

	
	/**
	 * Fills the draw feed template with the category and the shared URL parameter resource.
	 */
	public String getUrl(String category) {
		return mContext.getString(R.string.feed_url_draw, category, mContext.getString(R.string.url_parameter));
	}
}
