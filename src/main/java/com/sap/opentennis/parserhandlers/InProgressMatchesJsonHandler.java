/*
 * Turns a live-matches JSON payload into a list of ScoreMatchData. Each match carries a
 * comma-separated "csv" string whose fixed column positions hold the court, server, names,
 * nationalities, IDs, scores, tie-breaks, retirement, status message and set times. parseResponse
 * builds a fresh list on each call and hands the score columns to setScores, which appends
 * tie-break points. A JSONException stops parsing but keeps the matches already added.
 */
package com.sap.opentennis.parserhandlers;

import android.content.Context;
import android.util.Pair;

import com.sap.opentennis.data.livematch.LiveScoringMessageDecoder;
import com.sap.opentennis.data.score.ScoreMatchData;
import com.sap.opentennis.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InProgressMatchesJsonHandler {
	
	private String jsonObject;
	private ArrayList<ScoreMatchData> inProgressScores;
	private Context context;
	
	public InProgressMatchesJsonHandler(Context context, String jsonObject) {
		super();
		this.jsonObject = jsonObject;
		this.context = context;
	}
	
	/**
	 * Parses the response
	 * @return inProgressScores It returns arraylist of all inprogress scores
	 */
	public ArrayList<ScoreMatchData> parseResponse() {
		// A "Match" value that is neither an array nor an object leaves this empty, so the loop
		// below parses no matches.
		JSONArray liveMatchesArr = new JSONArray();
		inProgressScores = new ArrayList<ScoreMatchData>();
		try {
			// A missing "LiveMatches" object throws JSONException, which is caught below, so the
			// result is an empty list.
			JSONObject jsonObjects = new JSONObject(jsonObject);

			JSONObject matchStatsObject = jsonObjects.getJSONObject("LiveMatches");
			// A single match arrives as an object and is wrapped into a one-element array, so the
			// loop handles both shapes the same way.
			if (matchStatsObject.has("Match")) {
				Object jobj = matchStatsObject.get("Match");
				if (jobj instanceof JSONArray) {
					liveMatchesArr = (JSONArray) jobj;
				} else if (jobj instanceof JSONObject) {
					liveMatchesArr = new JSONArray();
					liveMatchesArr.put(jobj);
				}
				for (int index = 0; index < liveMatchesArr.length(); index++) {
					ScoreMatchData inProgressScoreMatchData = new ScoreMatchData();
					JSONObject jobject = liveMatchesArr.getJSONObject(index);
					String csvValue = jobject.getString("csv");
					// A row needs at least 53 columns. split drops trailing empty fields, and a
					// shorter array throws ArrayIndexOutOfBoundsException. That is not a
					// JSONException, so it leaves this method.
					String[] csvArr = csvValue.split(",");
					
					String courtNo = csvArr[0];
					inProgressScoreMatchData.courtNo = Utils.getCourt(context, Integer.parseInt(courtNo));
					
					// Column 40 is the server: 0 sets player1Status to 1, and 1 sets player2Status
					// to 1. When it is empty, servingPlayer and both statuses keep their defaults.
					if (!csvArr[40].equals("")) {
						inProgressScoreMatchData.servingPlayer = Integer
								.parseInt(csvArr[40]);
						if (Integer.parseInt(csvArr[40]) == 0) {
							inProgressScoreMatchData.player1Status = 1;
						} else if (Integer.parseInt(csvArr[40]) == 1) {
							inProgressScoreMatchData.player2Status = 1;
						}
					}
						// Columns 19-22 are ordered player1, player3, player2, player4, and the
						// IDs in columns 49-52 use the same order. So the first team is players 1
						// and 3 and the second team is players 2 and 4.
						inProgressScoreMatchData.player1Nationality = csvArr[19];
						inProgressScoreMatchData.player3Nationality = csvArr[20];
						inProgressScoreMatchData.player2Nationality = csvArr[21];
						inProgressScoreMatchData.player4Nationality = csvArr[22];
						inProgressScoreMatchData.set1Time = csvArr[44];
						inProgressScoreMatchData.set2Time = csvArr[45];
						inProgressScoreMatchData.set3Time = csvArr[46];
						inProgressScoreMatchData.player1ID = csvArr[49];
						inProgressScoreMatchData.player3ID = csvArr[50];
						inProgressScoreMatchData.player2ID = csvArr[51];
						inProgressScoreMatchData.player4ID = csvArr[52];
						String mId = jobject.getString("mId");
						inProgressScoreMatchData.matchId = mId;
						// The first two characters of mId give the round abbreviation. An mId
						// shorter than two characters throws StringIndexOutOfBoundsException.
						inProgressScoreMatchData.roundAbbrv = mId.substring(0,2);
						inProgressScoreMatchData.roundType = Utils
								.resolveAbbreviations(inProgressScoreMatchData.roundAbbrv);
						mId.substring(2, mId.length());
				
						// The round code is always taken from the last column, whatever the row
						// length.
						inProgressScoreMatchData.roundName = Utils.resolveRound(
								context, csvArr[csvArr.length - 1]);
	
						// Columns 11-18 hold first and last name pairs in the same player order as
						// the nationalities. A pair is set only when at least one part is
						// non-empty; otherwise the name keeps its default.
						if ((!csvArr[11].equals("")) || (!csvArr[12].equals("")))
							inProgressScoreMatchData.player1Name = new Pair<String, String>(
									csvArr[11], csvArr[12]);
						if ((!csvArr[13].equals("")) || (!csvArr[14].equals("")))
							inProgressScoreMatchData.player3Name = new Pair<String, String>(
									csvArr[13], csvArr[14]);
						if ((!csvArr[15].equals("")) || (!csvArr[16].equals("")))
							inProgressScoreMatchData.player2Name = new Pair<String, String>(
									csvArr[15], csvArr[16]);
						if ((!csvArr[17].equals("")) || (!csvArr[18].equals("")))
							inProgressScoreMatchData.player4Name = new Pair<String, String>(
									csvArr[17], csvArr[18]);
	
						setScores(csvArr, inProgressScoreMatchData);
					

					String info = csvArr[41];
					if (!"".equals(info)) {
						int matchInfo = Integer.parseInt(info);
						// Column 41 value 4 sets playerRetired to 2, and value 5 sets it to 1. Any
						// other value leaves it unchanged.
						switch (matchInfo) {
						case 4:  inProgressScoreMatchData.playerRetired = 2;
							break;
						case 5:  inProgressScoreMatchData.playerRetired = 1;
							break;
						}
					}

					String liveScoreMsg = csvArr[42];
					// Column 42 is decoded only when it starts with "{"; otherwise
					// matchStatusMessage stays unset. The time in column 43 is copied either way.
					if (liveScoreMsg.startsWith("{")) {
						LiveScoringMessageDecoder liveScoreMessageDecoder = new LiveScoringMessageDecoder(context, liveScoreMsg);
						inProgressScoreMatchData.matchStatusMessage = liveScoreMessageDecoder.decode();
					}

					inProgressScoreMatchData.matchStatusMessageTime = csvArr[43];
					
					inProgressScores.add(inProgressScoreMatchData);
			   }
		   }
	    } catch (JSONException e) {
			e.printStackTrace();
		}
		return inProgressScores;
	}
	
	/**
	 * Columns 23-24 are total points. Columns 25-34 are game counts in pairs per set:
	 * score1/score2 for set 1 through score9/score10 for set 5. Columns 35-39 hold tie-break
	 * points for sets 1-5.
	 */
	private void setScores(String[] csvArr, ScoreMatchData match) {
		match.totalPoints1 = csvArr[23];
		match.totalPoints2 = csvArr[24];
		match.score1 = csvArr[25];
		match.score2 = csvArr[26];
		match.score3 = csvArr[27];
		match.score4 = csvArr[28];
		match.score5 = csvArr[29];
		match.score6 = csvArr[30];
		match.score7 = csvArr[31];
		match.score8 = csvArr[32];
		match.score9 = csvArr[33];
		match.score10 = csvArr[34];

		String tieBreak = csvArr[35];
		// The tie-break is appended to score1 when score1 is exactly "6", otherwise to score2. For
		// example, score1 "6", score2 "7" and tie-break "5" give score1 "6(5)". Score1 "7" with
		// score2 "6" gives score2 "6(5)". The same rule repeats for each later set.
		if (!"".equals(tieBreak)) {
			String score1 = match.score1;
			if ("6".equals(score1)) {
				match.score1 = match.score1 + "(" + tieBreak + ")";
			} else {
				match.score2 = match.score2 + "(" + tieBreak + ")";
			}
		}

		tieBreak = csvArr[36];
		if (!"".equals(tieBreak)) {
			String score3 = match.score3;
			if ("6".equals(score3)) {
				match.score3 = match.score3 + "(" + tieBreak + ")";
			} else {
				match.score4 = match.score4 + "(" + tieBreak + ")";
			}
		}

		tieBreak = csvArr[37];
		if (!"".equals(tieBreak)) {
			String score5 = match.score5;
			if ("6".equals(score5)) {
				match.score5 = match.score5 + "(" + tieBreak + ")";
			} else {
				match.score6 = match.score6 + "(" + tieBreak + ")";
			}
		}

		tieBreak = csvArr[38];
		if (!"".equals(tieBreak)) {
			String score7 = match.score7;
			if ("6".equals(score7)) {
				match.score7 = match.score7 + "(" + tieBreak + ")";
			} else {
				match.score8 = match.score8 + "(" + tieBreak + ")";
			}
		}

		tieBreak = csvArr[39];
		if (!"".equals(tieBreak)) {
			String score9 = match.score9;
			if ("6".equals(score9)) {
				match.score9 = match.score9 + "(" + tieBreak + ")";
			} else {
				match.score10 = match.score10 + "(" + tieBreak + ")";
			}
		}
	}
}
