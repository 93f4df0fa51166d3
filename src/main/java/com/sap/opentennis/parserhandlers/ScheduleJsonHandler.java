/*
 * Parses a tournament order-of-play JSON into ScheduleItems days, each holding Courts, each
 * holding MatchesList entries. The constructor does all the work: it follows TournamentOOP,
 * OOPWrapper, OOPXML, OOP, Schedule and Day, then accepts either a single object or an array at
 * the day, court and match levels. The field data holds the day being filled, so parseJSONObject
 * writes into whichever ScheduleItems was assigned last. Errors are printed and swallowed: a
 * failing day keeps its partial fields, and a failing court or match is added to its list as null.
 */
package com.sap.opentennis.parserhandlers;

import com.sap.opentennis.data.Court;
import com.sap.opentennis.data.MatchesList;
import com.sap.opentennis.data.ScheduleItems;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.helpers.DefaultHandler;

/**
 * ScheduleJsonHandler class handles the JSON fetched from Response
 */
public class ScheduleJsonHandler extends DefaultHandler {

	private ScheduleItems data = null;
	private ArrayList<ScheduleItems> schedule = new ArrayList<ScheduleItems>();

	public ScheduleJsonHandler(String is) {
		super();
		// When the path is missing or the JSON is invalid, this returns null and the schedule
		// stays empty.
		Object obj = convertStreamToJSONArray(is);
		if (obj != null) {
			try {
				// "Day" may arrive either as a single JSONObject or as a JSONArray
				if (obj instanceof JSONObject) {
					JSONObject jObj = (JSONObject) obj;
					data = new ScheduleItems();
					parseJSONObject(jObj);
					schedule.add(data);
				} else {
					// Any Day value that is not an object is cast to JSONArray. Other types throw
					// here, and days already added before an exception stay in the schedule.
					JSONArray jArray = (JSONArray) obj;
					int len = jArray.length();
					for (int i = 0; i < len; i++) {
						data = new ScheduleItems();
						parseJSONObject(jArray.getJSONObject(i));
						schedule.add(data);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private Object convertStreamToJSONArray(String is) {
		Object jArr = null;
		String result = is;
		try {
			JSONObject jObj = new JSONObject(result);
			jArr = jObj.getJSONObject("TournamentOOP")
						.getJSONObject("OOPWrapper")
						.getJSONObject("OOPXML")
						.getJSONObject("OOP")
						.getJSONObject("Schedule")
						.get("Day");
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return jArr;
	}

	/**
	 * Returns the parsed schedule days
	 * 
	 */
	public List<ScheduleItems> getData() {
		return schedule;
	}

	/**
	 * To parse the JSON Object
	 * 
	 * @param jObj
	 */
	public void parseJSONObject(JSONObject jObj) {
		if (jObj != null) {
			try {
				data.setDisplayDate(jObj.getString("DisplayDate"));
				// Seq is read as a string and then parsed, so it accepts both "3" and 3. A
				// non-numeric value throws, which leaves this day's courts unset while the day
				// stays in the schedule.
				data.setDay(Integer.parseInt(jObj.getString("Seq")));
				Object obj = jObj.get("Court");
				if (obj instanceof JSONObject) {
					JSONObject court = jObj.getJSONObject("Court");
					ArrayList<Court> courtsArrList = new ArrayList<Court>();
					Court cts = parseCourtData(court);
					courtsArrList.add(cts);
					data.setCourts(courtsArrList);
				} else {
					JSONArray courts = jObj.getJSONArray("Court");
					ArrayList<Court> courtsArrList = new ArrayList<Court>();
					for (int i = 0; i < courts.length(); i++) {
						Court cts = parseCourtData(courts.getJSONObject(i));
						courtsArrList.add(cts);
					}
					data.setCourts(courtsArrList);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * To parse the court data
	 * 
	 * @param court
	 */
	private Court parseCourtData(JSONObject court) {
		try {
			String cName = court.getString("CourtName");
			String time = court.getString("DisplayTime");
			Court court1 = new Court();
			// org.json's getInt also accepts a numeric string. A missing or non-numeric id makes
			// the whole court null.
			court1.courtId = court.getInt("CourtId");
			court1.courtName = cName;
			court1.displayTime = time;
			JSONObject mts = court.getJSONObject("Matches");
			Object obj = mts.get("Match");
			ArrayList<MatchesList> matchesArr = new ArrayList<MatchesList>();
			if (obj instanceof JSONObject) {
				JSONObject mat = mts.getJSONObject("Match");
				MatchesList matches = parseMatchData(mat);
				matchesArr.add(matches);
			} else {
				JSONArray matchs = mts.getJSONArray("Match");
				for (int j = 0; j < matchs.length(); j++) {
					JSONObject mat = matchs.getJSONObject(j);
					MatchesList matches = parseMatchData(mat);
					matchesArr.add(matches);
				}
			}

			court1.matches = matchesArr;
			return court1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * To parse the match data
	 * 
	 * @param match
	 */
	private MatchesList parseMatchData(JSONObject match) {

		try {
			MatchesList matches = new MatchesList();
			matches.matchId = match.getString("MatchId");
			matches.notBefore = match.getString("NotBefore");
			JSONArray players = match.getJSONArray("Players");
			// Players index 0 is team one and index 1 is team two. A single Player object fills
			// player1 or player2. An array fills those from element 0 and the partner slots
			// player3 or player4 from element 1, so [A,B] for team one gives player1 A and player3
			// B. A one-element array throws, and the match becomes null.
			Object team1 = players.getJSONObject(0).get("Player");
			if (team1 instanceof JSONObject) {
				JSONObject player = (JSONObject) team1;
				matches.player1name = player.optString("FirstName");
				matches.player1surname = player.optString("SurName");
				matches.player1id = player.optString("id");
			} else if (team1 instanceof JSONArray) {
				JSONArray playerArray = (JSONArray) team1;
				matches.player1name = playerArray.getJSONObject(0).optString(
						"FirstName");
				matches.player1surname = playerArray.getJSONObject(0)
						.optString("SurName");
				matches.player1id = playerArray.getJSONObject(0).optString(
						"id");
				matches.player3name = playerArray.getJSONObject(1).optString(
						"FirstName");
				matches.player3surname = playerArray.getJSONObject(1)
						.optString("SurName");
				matches.player3id = playerArray.getJSONObject(1).optString(
						"id");
			}
			Object team2 = players.getJSONObject(1).get("Player");
			if (team2 instanceof JSONObject) {
				JSONObject player = (JSONObject) team2;
				matches.player2name = player.optString("FirstName");
				matches.player2surname = player.optString("SurName");
				matches.player2id = player.optString("id");
			} else if (team2 instanceof JSONArray) {
				JSONArray playerArray = (JSONArray) team2;
				matches.player2name = playerArray.getJSONObject(0).optString(
						"FirstName");
				matches.player2surname = playerArray.getJSONObject(0)
						.optString("SurName");
				matches.player2id = playerArray.getJSONObject(0).optString(
						"id");
				matches.player4name = playerArray.getJSONObject(1).optString(
						"FirstName");
				matches.player4surname = playerArray.getJSONObject(1)
						.optString("SurName");
				matches.player4id = playerArray.getJSONObject(1).optString(
						"id");
			}

			return matches;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
