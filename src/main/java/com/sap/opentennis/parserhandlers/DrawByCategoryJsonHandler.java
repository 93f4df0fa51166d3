/*
 * Turns a draw response string into one list of DrawDetails per round, using org.json.
 * parseResponse walks Results.Round and each round's Match, which may be an array or a single
 * object, and hands every match to parseMatch with its roundId. parseMatch reads singles or
 * doubles players, the round-robin group, the finished flag, the result score and the sets. For
 * finished matches it then calls parsePlayerStatus, which swaps sides so the named winner sits in
 * slot 1, and resolveScore, which sets statuses from the winner code and fills the set scores.
 * parseCourt, parseName and getShortName serve these steps.
 */
package com.sap.opentennis.parserhandlers;

import com.sap.opentennis.data.draws.DrawDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class gives convenience methods to parse the json draw data received
 * from the server.
 */
public class DrawByCategoryJsonHandler {
    /**
     * The full response text; null, the text "null" and "{}" are all treated as no data.
     */
    private String convertedStream;

    /**
     * Constructs DrawByCategoryJsonHandler
     * 
     * @param convertedStream
     */
    public DrawByCategoryJsonHandler(String convertedStream) {
        this.convertedStream = convertedStream;
    }

    /**
     * parses the matches and sets them in a List List is returned
     * 
     * @return {@link List}
     * @throws JSONException
     */
    public List<List<DrawDetails>> parseResponse() throws JSONException {
        // Those three empty forms return null, while a body that fails to parse returns a list,
        // either empty or holding the rounds parsed before the failure, because ret is created
        // before parsing.
        if (convertedStream != null && !"null".equals(convertedStream)
                && !"{}".equals(convertedStream)) {
            List<List<DrawDetails>> ret = null;
            try {
                ret = new ArrayList<List<DrawDetails>>();
                final JSONObject json = new JSONObject(convertedStream);
                // Results.Round must be an array; a single round object throws JSONException here,
                // and an empty list is returned.
                final JSONArray roundArray = json.getJSONObject("Results")
                        .getJSONArray("Round");
                for (int i = 0; i < roundArray.length(); i++) {
                    final List<DrawDetails> drawDetails = new ArrayList<DrawDetails>();
                    final JSONObject round = (JSONObject) roundArray.get(i);
                    String roundId = round.getString("roundId");
                    // A round with several matches sends an array and a round with one match sends
                    // a bare object; both end up as one inner list, in the order received.
                    Object matchObject = round.get("Match");
                    if (matchObject instanceof JSONArray) {
                        JSONArray matchArray = (JSONArray) matchObject;
                        for (int j = 0; j < matchArray.length(); j++) {
                            JSONObject match = (JSONObject) matchArray.get(j);
                            DrawDetails dr = parseMatch(roundId, match);
                            drawDetails.add(dr);
                        }
                    } else {
                        JSONObject match = (JSONObject) matchObject;
                        DrawDetails dr = parseMatch(roundId, match);
                        drawDetails.add(dr);
                    }
                    ret.add(drawDetails);
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }

            return ret;
        }
        return null;
    }

    /**
     * Builds one DrawDetails; a JSONException anywhere below is caught, and the partly filled
     * object is still returned with its roundId.
     */
    private DrawDetails parseMatch(String roundId, JSONObject match) {
        final DrawDetails dr = new DrawDetails();

        // Starts as 1 and is cleared at the end only when the match is not finished, so a finished
        // match keeps it unless resolveScore changes it.
        dr.player1Status = 1;
        dr.roundId = roundId;
        try {
            // Players.PT must hold at least two entries, the first giving side 1 and the second
            // side 2; fewer entries throw JSONException.
            Object player1 = ((JSONObject) match.getJSONObject("Players")
                    .getJSONArray("PT").get(0)).get("Player");
            Object player2 = ((JSONObject) match.getJSONObject("Players")
                    .getJSONArray("PT").get(1)).get("Player");
            // A Player object means singles and fills only the a fields; a Player array means
            // doubles, with entries 0 and 1 being partners a and b of that side. Country is
            // optional and becomes "" when absent.
            if (player1 instanceof JSONObject) {
                dr.player1aName = parseName((JSONObject) player1);
                dr.player2aName = parseName((JSONObject) player2);
                dr.player1aId = ((JSONObject) player1).getString("id");
                dr.player2aId = ((JSONObject) player2).getString("id");
                dr.player1aCountry = ((JSONObject) player1)
                        .optString("Country");
                dr.player2aCountry = ((JSONObject) player2)
                        .optString("Country");
            }

            else if (player1 instanceof JSONArray) {
                JSONArray player1Array = (JSONArray) player1;
                JSONArray player2Array = (JSONArray) player2;
                dr.player1aName = parseName(player1Array.getJSONObject(0));
                dr.player2aName = parseName(player2Array.getJSONObject(0));
                dr.player1bName = parseName(player1Array.getJSONObject(1));
                dr.player2bName = parseName(player2Array.getJSONObject(1));
                dr.player1aId = player1Array.getJSONObject(0).getString("id");
                dr.player1bId = player1Array.getJSONObject(1).getString("id");
                dr.player2aId = player2Array.getJSONObject(0).getString("id");
                dr.player2bId = player2Array.getJSONObject(1).getString("id");
                dr.player1aCountry = player1Array.getJSONObject(0).optString(
                        "Country");
                dr.player1bCountry = player1Array.getJSONObject(1).optString(
                        "Country");
                dr.player2aCountry = player2Array.getJSONObject(0).optString(
                        "Country");
                dr.player2bCountry = player2Array.getJSONObject(1).optString(
                        "Country");
            }
            // optString gives "" for a missing key, so a match without RRGroup is marked as not
            // round robin.
            String roundRobinGroup = match.optString("RRGroup");
            if (roundRobinGroup != null && !roundRobinGroup.isEmpty()) {
                dr.roundRobinGroup = roundRobinGroup;
                dr.isRoundRobin = true;
            } else {
                dr.isRoundRobin = false;
            }

            String finished = match.optString("finished");

            String resultScore = match.optString("ResultScore");

            String playerStatus = match.optString("DisplayName");

            JSONArray setsArray = null;
            // Only the exact text "1" counts as finished.
            dr.finished = finished != null && finished.equals("1") ? true
                    : false;
            // Set may come as a single object or an array and is normalised to an array; any error
            // here leaves setsArray null, so no set scores are filled, but parsing of the match
            // goes on.
            try {
                if (match.has("Result")
                        && !match.getJSONObject("Result").isNull("Score")) {
                    JSONObject score = match.getJSONObject("Result")
                            .getJSONObject("Score");
                    if (score != null && score.has("Set")) {
                        Object temp = score.get("Set");
                        if (temp instanceof JSONObject) {
                            setsArray = new JSONArray();
                            setsArray.put(temp);
                        } else if (temp instanceof JSONArray) {
                            setsArray = (JSONArray) temp;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing Result gives a winner code of -1.
            JSONObject resultJson = match.optJSONObject("Result");
            int winnerCode = resultJson != null ? resultJson.optInt(
                    "winnerCode", -1) : -1;

            // Of the three finished cases below, only the last reads the court, winner code and
            // sets; a missing ResultScore reads as "" and so falls into that last case, and in
            // each case parsePlayerStatus runs before any score is written.
            if ("1".equals(finished)) {
                // if result score is sent as null, that means
                // match was wo or retired
                if (resultScore.equals("null")) {
                    // find from the display line which player
                    // has won
                    parsePlayerStatus(playerStatus, dr);

                }
                // if result score is wo, then it was 'walkover'
                else if (resultScore.equalsIgnoreCase("wo.")) {
                    // to identify the winner
                    parsePlayerStatus(playerStatus, dr);
                    // put "wo." as score so that decoding logic
                    // should be effected
                    dr.score[0] = "wo.";
                }
                // if match was already finished, but wasn't 'wo', then
                // parse its score
                else {
                    // parse court stats

                    JSONObject matchStats = match
                            .optJSONObject("matchStats");
                    // A missing matchStats only leaves the court unset.
                    if (matchStats != null) {
                        parseCourt(matchStats, dr);
                    }
                    // find from the displayName which player has won
                    parsePlayerStatus(playerStatus, dr);
                    // parse result score and set those scores to
                    // all the players
                    resolveScore(resultScore, dr, winnerCode, setsArray);

                }
            }
            // if match is not yet finished, then put player 1
            // status to 0
            else {
                dr.player1Status = 0;
            }

            // A pair is blanked only when both sides are missing: for singles the b names were
            // never assigned, so both become "", and the a names are blanked when Player was
            // neither object nor array.
            if ((dr.player1aName == null || "null".equals(dr.player1aName))
                    && (dr.player2aName == null || "null".equals(dr.player2aName))) {
                dr.player1aName = "";
                dr.player2aName = "";
            }

            if ((dr.player1bName == null || "null".equals(dr.player1bName))
                    && (dr.player2bName == null || "null".equals(dr.player2bName))) {
                dr.player1bName = "";
                dr.player2bName = "";
            }

        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return dr;
    }

    // process display line input, it will identify which
    // player has won
    private void parsePlayerStatus(String displayName, DrawDetails details) {
        String player1aName = details.player1aName;
        String player2aName = details.player2aName;

        // A bye on side 1 is moved to side 2; a bye already on side 2 needs no change, and the
        // display text is not read in either case.
        if (player1aName.equals("Bye")) {
            // swap player positions
            switchPlayer(details);
        }

        else if (!player2aName.equals("Bye")) {

            // A '/' marks a doubles display; side 2 is swapped up when both halves contain the
            // short names of side 2's players, in either order.
            if (displayName.contains("/")) {
                String player2bName = details.player2bName;

                String[] playerNames = displayName.split("/");

                if ((playerNames[0].trim().contains(getShortName(player2aName)) && playerNames[1]
                        .trim().contains(getShortName(player2bName)))
                        || (playerNames[0].trim().contains(
                                getShortName(player2bName)) && playerNames[1]
                                .trim().contains(getShortName(player2aName)))) {

                    switchPlayer(details);

                    return;
                }

            } else {
                // For singles, a display containing side 2's short name means side 2 won, so it is
                // swapped into slot 1; otherwise the order stays.
                if (displayName.trim().contains(getShortName(player2aName))) {

                    switchPlayer(details);

                    return;
                }

            }
        }
    }

    /**
     * Swaps the names, IDs and countries; status is left in its original order.
     */
    private void switchPlayer(DrawDetails details) {
        String temp = details.player1aName;
        details.player1aName = details.player2aName;
        details.player2aName = temp;

        temp = details.player1bName;
        details.player1bName = details.player2bName;
        details.player2bName = temp;

        temp = details.player1aId;
        details.player1aId = details.player2aId;
        details.player2aId = temp;

        temp = details.player1bId;
        details.player1bId = details.player2bId;
        details.player2bId = temp;

        temp = details.player1aCountry;
        details.player1aCountry = details.player2aCountry;
        details.player2aCountry = temp;

        temp = details.player1bCountry;
        details.player1bCountry = details.player2bCountry;
        details.player2bCountry = temp;

    }

    /**
     * Turns "Aa,Bb" into "A. Bb" (first letter of the part before the comma, a dot and a space,
     * then the second part); a name without a comma, such as the joined form from parseName, is
     * returned unchanged.
     */
    private String getShortName(String player) {
        String[] playerNames = player.split(",");
        // if single name then return the same
        if (playerNames.length < 2)
            return player;

        String result = playerNames[0].substring(0, 1).toUpperCase() + ". "
                + playerNames[1];
        return result.trim();
    }

    // parse the court
    private void parseCourt(JSONObject matchStats, DrawDetails details) {
        // Reads matchStats.match.court_number; an empty or absent value keeps the current courtId,
        // and a missing match object is caught as JSONException.
        try {
            String courtNumber = matchStats.getJSONObject("match").optString(
                    "court_number");
            if (!"".equals(courtNumber)) {
                details.courtId = courtNumber;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses first_name/last_name, falling back to FirstName/SurName only when both first_name and
     * last_name are empty or absent.
     */
    private String parseName(JSONObject jsonObject) {
        String FIRST_NAME;
        String LAST_NAME;
        if ("".equals(jsonObject.optString("first_name"))
                && "".equals(jsonObject.optString("last_name"))) {
            FIRST_NAME = "FirstName";
            LAST_NAME = "SurName";
        } else {
            FIRST_NAME = "first_name";
            LAST_NAME = "last_name";
        }
        String ret;
        // Either part equal to "Bye" in any case yields exactly "Bye", which parsePlayerStatus
        // compares against; otherwise the parts are joined with a space, so a missing first name
        // gives " Bb".
        if ("Bye".equalsIgnoreCase(jsonObject.optString(FIRST_NAME))
                || "Bye".equalsIgnoreCase(jsonObject.optString(LAST_NAME)))
            ret = "Bye";
        else {
            ret = jsonObject.optString(FIRST_NAME) + " "
                    + jsonObject.optString(LAST_NAME);
        }
        return ret;
    }

    private void resolveScore(String resultScore, DrawDetails dr,
            int winnerCode, JSONArray setsArray) {
        // resolve status based on winner code
        if (winnerCode > -1) {
            // an even winner code means player 1 has won
            if ((winnerCode % 2) == 0) {
                // Example: code 2 gives player1Status 1 and player2Status 0, code 3 the reverse;
                // code -1 leaves player1Status at the 1 set in parseMatch.
                dr.player1Status = 1;
                dr.player2Status = 0;
            } else {
                dr.player1Status = 0;
                dr.player2Status = 1;
            }

        }
        if (setsArray != null) {
            // Four arrays sized to the set count; a set without sA or sB leaves null in that slot,
            // and a missing tbA or tbB becomes "".
            String[] scores_a = new String[setsArray.length()];
            String[] scores_b = new String[setsArray.length()];
            String[] tiebreaks_a = new String[setsArray.length()];
            String[] tiebreaks_b = new String[setsArray.length()];
            try {
                for (int i = 0; i < setsArray.length(); i++) {
                    final JSONObject setJson = setsArray.getJSONObject(i);
                    if (setJson != null) {
                        // get the set scores of both players as well as
                        // tiebreak values
                        if (setJson.has("sA")) {
                            scores_a[i] = setJson.getString("sA");
                        }
                        if (setJson.has("sB")) {
                            scores_b[i] = setJson.getString("sB");
                        }
                        tiebreaks_a[i] = setJson.has("tbA") ? setJson
                                .getString("tbA") : "";
                        tiebreaks_b[i] = setJson.has("tbB") ? setJson
                                .getString("tbB") : "";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // updating the class variable 'score'
            for (int i = 0; i < setsArray.length(); i++) {
                // first 3 elements are for player 1
                dr.score[i] = scores_a[i];
                // a tiebreak value of "0" means no tiebreak
                dr.score_a[i] = !tiebreaks_a[i].equals("0") ? tiebreaks_a[i]
                        : "";

                // next 3 elements are for player 2
                dr.score[i + 3] = scores_b[i];
                // Example: sets {sA "6", sB "4"} and {sA "7", sB "6", tbA "7", tbB "5"} give
                // score[0] "6", score[1] "7", score[3] "4", score[4] "6", score_a[1] "7",
                // score_a[4] "5", and "" in score_a[0] and score_a[3].
                dr.score_a[i + 3] = !tiebreaks_b[i].equals("0") ? tiebreaks_b[i]
                        : "";
            }

        }
    }
}
