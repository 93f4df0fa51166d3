/*
 * Reads a JSON response of completed matches from a stream and turns each entry under
 * CResults.Match into a ScoreMatchData. parseResponse reads the whole stream into a string and
 * parses it with Gson. For each match it takes the draw, round and id fields, plus a
 * comma-separated csv field whose fixed columns hold names, nationalities, ids, court, set scores,
 * winner code and status message. setTiebreak then appends bracketed tiebreak points from the
 * display column onto the matching set score. The result list is rebuilt on every parseResponse
 * call and returned even when parsing stops early.
 */
package com.sap.opentennis.parserhandlers;

import android.content.Context;
import android.util.Pair;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sap.opentennis.data.livematch.LiveScoringMessageDecoder;
import com.sap.opentennis.data.score.ScoreMatchData;
import com.sap.opentennis.util.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible to parse completed tab json response.
 */
public class CompletedScoresJsonHandler {
    // take only completed matches data
    private ArrayList<ScoreMatchData> completedMatchesScores;
    /**
     * The whole response; parseResponse reads it into one string before any JSON parsing starts.
     */
    private InputStream is;
    /**
     * Passed to the Utils helpers for round and court names and to LiveScoringMessageDecoder, so
     * it must stay valid while parsing runs.
     */
    private Context context;

    /**
     * Construct Completed scores handler for producing Required Data Structure
     * using provided context and InputStream as Json Response
     * 
     * @param context
     * @param is
     */
    public CompletedScoresJsonHandler(Context context,
            InputStream is) {
        this.is = is;
        this.context = context;
    }

    /**
     * parse the Json Response and creates the requried Data structure as list
     * 
     * @return
     */
    public List<ScoreMatchData> parseResponse() {
        // Stays null when Match is missing or is neither an array nor an object, which leads to
        // the early return with an empty list.
        JsonArray  jarr=null;
        // start parsing the server response...
        completedMatchesScores = new ArrayList<ScoreMatchData>();
        // Any failure, such as a missing CResults, is caught below, so the caller gets the rows
        // parsed so far rather than an exception; a bad row alone is skipped in the loop.
        try {
            String result = Utils.convertStreamToString(is);

            JsonParser parser = new JsonParser();
            // The top level must be a JSON object; a primitive or array makes getAsJsonObject
            // throw, and the outer catch returns the still empty list.
            JsonObject jsObject = parser.parse(result).getAsJsonObject();
            JsonObject jCResultsOject = jsObject
                    .getAsJsonObject("CResults");

            if (jCResultsOject.has("Match")) {
                if (jCResultsOject.get("Match")
                        .isJsonArray()) {
                    jarr = jCResultsOject
                            .getAsJsonArray("Match");
                } else if (jCResultsOject.get("Match")
                        .isJsonObject()) {
                    // A single match arrives as a bare object rather than a one-element array, so
                    // it is wrapped here and the loop below handles both shapes the same way.
                    jarr = new JsonArray();
                    jarr.add(jCResultsOject.get("Match")
                            .getAsJsonObject());

                }
            }

            if (jarr != null) {

                for (int i = 0; i < jarr.size(); i++) {
                    try {
                        // A fresh object per row, added to the list only after every field below
                        // has been read without an exception.
                        ScoreMatchData scoreData = new ScoreMatchData();

                        JsonObject jobj = jarr.get(i)
                                .getAsJsonObject();

                        // draw, rnd and matchId must be present; a missing key makes get return
                        // null, the getAsString call then throws, and the row is skipped.
                        String category = jobj.get("draw").getAsString();

                        String round = jobj.get("rnd").getAsString();

                        String matchId = jobj.get("matchId").getAsString();

                        scoreData.category = category;
                        // The draw code feeds both the raw category and the resolved round type,
                        // while the rnd code is resolved separately into a round name through the
                        // context.
                        scoreData.roundType = Utils.resolveAbbreviations(category);
                        scoreData.roundName = Utils.resolveRound(context, round);
                        scoreData.matchId = matchId;
                        String playerCSV = jobj.get("csv")
                                .getAsString();

                        // String.split drops trailing empty strings, so a row whose last columns
                        // are blank yields a shorter array; this is why column 42 is checked
                        // against the length before use.
                        String[] playerArray = playerCSV.split(",");

                        // Fields are read by fixed position in the comma split, so the csv must keep
                        // its column layout; indexes 8 to 41 are read without a length check, and a
                        // shorter row throws and is skipped.
                        if (!playerArray[8].equals("")) {
                            // Columns 8-9 hold the two name parts for player 1, 10-11 go to
                            // player3Name and 12-13 to player2Name, so the csv lists the third
                            // slot before the second; nationalities (16-19) and ids (39-42) follow
                            // the same 1, 3, 2, 4 order, and a blank column leaves its field
                            // unset.
                            scoreData.player1Name = new Pair<String, String>(playerArray[8],playerArray[9]);
                        }

                        if (!playerArray[10].equals("")) {
                            scoreData.player3Name = new Pair<String, String>(playerArray[10],playerArray[11]);
                        }

                        if (!playerArray[12].equals("")) {
                            scoreData.player2Name = new Pair<String, String>( playerArray[12],playerArray[13]);
                        }

                        if (!playerArray[14].equals("")) {
                            scoreData.player4Name = new Pair<String, String>( playerArray[14],playerArray[15]);
                        }

                        if (!playerArray[16].equals("")) {
                            scoreData.player1Nationality = playerArray[16];
                        }

                        if (!playerArray[17].equals("")) {
                            scoreData.player3Nationality = playerArray[17];
                        }

                        if (!playerArray[18].equals("")) {
                            scoreData.player2Nationality = playerArray[18];
                        }

                        if (!playerArray[19].equals("")) {
                            scoreData.player4Nationality = playerArray[19];
                        }

                        if (!playerArray[39].equals("")) {
                            scoreData.player1ID = playerArray[39];
                        }

                        if (!playerArray[40].equals("")) {
                            scoreData.player3ID = playerArray[40];
                        }

                        if (!playerArray[41].equals("")) {
                            scoreData.player2ID = playerArray[41];
                        }
                    
                    
                        // Only the fourth id is length-checked, so a row trimmed to 42 columns by
                        // split still parses and leaves player4ID unset.
                        if (playerArray.length > 42 && !playerArray[42].equals("")) {
                            scoreData.player4ID = playerArray[42];
                        }
                        // Column 0 must be an integer; any other value throws NumberFormatException,
                        // which is caught below and skips this row.
                        scoreData.courtNo = Utils.getCourt(context,
                                Integer.parseInt(playerArray[0]));
                        // Columns 21 to 30 are ten set scores that setTiebreak reads as five
                        // pairs, score1/score2 for set 1 through score9/score10 for set 5.
                        scoreData.score1 = playerArray[21];
                        scoreData.score2 = playerArray[22];
                        scoreData.score3 = playerArray[23];
                        scoreData.score4 = playerArray[24];
                        scoreData.score5 = playerArray[25];
                        scoreData.score6 = playerArray[26];
                        scoreData.score7 = playerArray[27];
                        scoreData.score8 = playerArray[28];
                        scoreData.score9 = playerArray[29];
                        scoreData.score10 = playerArray[30];
                        // Column 20 is the display score; setTiebreak must run after scores 1 to
                        // 10 are filled because it compares against them to choose where the
                        // tiebreak goes.
                        String scoreDisplay = playerArray[20];

                        setTiebreak(scoreDisplay, scoreData);

                        // Column 36 holds a numeric winner code; an empty value leaves both
                        // statuses at 0.
                        String winnerStr = playerArray[36];

                        // Both statuses are reset first so that any code the switch does not
                        // handle, such as 1 or 8, leaves neither player marked as winner.
                        scoreData.player1Status = 0;
                        scoreData.player2Status = 0;

                        if (!winnerStr.equals("")) {
                            int winner = Integer.parseInt(winnerStr);

                            // Codes 2 and 6 mark player 1 as winner, and codes 3 and 7 mark player
                            // 2.
                            switch (winner) {
                            case 2:
                            case 6:
                                scoreData.player1Status = 1;
                                break;

                            case 3:
                            case 7:
                                scoreData.player2Status = 1;
                                break;

                            case 4:
                                // status 4: retirement, player 1 marked as winner
                                scoreData.playerRetired = 2;
                                scoreData.player1Status = 1;
                                break;

                            case 5:
                                // status 5: retirement, player 2 marked as winner
                                scoreData.playerRetired = 1;
                                scoreData.player2Status = 1;
                                break;

                            }

                        }

                        String matchStatusMessage = playerArray[37];

                        // Only a value starting with '{' is handed to the decoder; any other text
                        // leaves matchStatusMessage unset, while the time in column 38 is copied
                        // either way.
                        if (matchStatusMessage.startsWith("{")) {

                            LiveScoringMessageDecoder liveScoringMessageDecoder = new LiveScoringMessageDecoder(
                                    context, matchStatusMessage);
                            scoreData.matchStatusMessage = liveScoringMessageDecoder
                                    .decode();
                        }

                        scoreData.matchStatusMessageTime = playerArray[38];

                        // add the scoreData to list...
                        completedMatchesScores.add(scoreData);
                    } catch (Exception e) {
                        // A bad row is skipped, so the rows after it are still parsed.
                        e.printStackTrace();
                    }
                }
            } else {
                return completedMatchesScores;
            }

            return completedMatchesScores;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return completedMatchesScores;

    }

    /**
     * Set the tie break scores for provided scoreData with given scoreDisplay
     * value
     * 
     * @param scoreDisplay
     * @param scoreData
     */
    private void setTiebreak(String scoreDisplay, ScoreMatchData scoreData) {
        // check whether tiebreak points are present
        if (scoreDisplay.indexOf('(') > 0) {
            // split the string with space as delimiter
            String[] scoreSplit = scoreDisplay.split(" ");
            // Each space-separated token is one set, so the token index picks the score pair: for
            // "7-6(4) 6-3", token 0 has '(' at 3 and ')' at 5, giving "(4)" for set 1.
            for (int i = 0; i < scoreSplit.length; i++) {
                // every set find the '('
                int beginIndex = scoreSplit[i].indexOf('(');
                if (beginIndex > 0) {
                    // A token with '(' but no ')' gives -1 here, the substring call throws, and
                    // the caller skips the whole row.
                    int endIndex = scoreSplit[i].indexOf(')');
                    String tiebreak = scoreSplit[i].substring(beginIndex,
                            endIndex + 1);
                    // The points go onto whichever score of the pair is exactly "6", otherwise
                    // onto the second one; with score1 "7" and score2 "6" the result is score2
                    // "6(4)". Tokens past the fifth have no case and are ignored.
                    switch (i + 1) {
                    case 1:
                        if ("6".equals(scoreData.score1)) {
                            scoreData.score1 = scoreData.score1 + tiebreak;
                        } else {
                            scoreData.score2 = scoreData.score2 + tiebreak;
                        }
                        break;
                    case 2:
                        if ("6".equals(scoreData.score3)) {
                            scoreData.score3 = scoreData.score3 + tiebreak;
                        } else {
                            scoreData.score4 = scoreData.score4 + tiebreak;
                        }
                        break;
                    case 3:
                        if ("6".equals(scoreData.score5)) {
                            scoreData.score5 = scoreData.score5 + tiebreak;
                        } else {
                            scoreData.score6 = scoreData.score6 + tiebreak;
                        }
                        break;
                    case 4:
                        if ("6".equals(scoreData.score7)) {
                            scoreData.score7 = scoreData.score7 + tiebreak;
                        } else {
                            scoreData.score8 = scoreData.score8 + tiebreak;
                        }
                        break;
                    case 5:
                        if ("6".equals(scoreData.score9)) {
                            scoreData.score9 = scoreData.score9 + tiebreak;
                        } else {
                            scoreData.score10 = scoreData.score10 + tiebreak;
                        }
                        break;

                    }
                }

            }

        }
    }

    /**
     * Parse the comma seperated values. to get the seeding value
     * 
     * @param playerCSV
     * @return
     */
    private String[] parseCsvToGetPlayerNames(String playerCSV) {
        // result[0] gets the text before the first 'd', and result[1] collects the text after it
        // up to the first digit outside square brackets.
        String[] result = new String[2];
        boolean squareReached = false;

        // A string with no 'd' makes indexOf return -1 and substring throw
        // StringIndexOutOfBoundsException.
        result[0] = playerCSV.substring(0, playerCSV.indexOf("d"));
        result[1] = new String();

        String otherDetails = playerCSV.substring(playerCSV.indexOf("d") + 1,
                playerCSV.length()).trim();
        // Trace for "A d [3] B 6": result[0] is "A ", the remainder trims to "[3] B 6", digits
        // inside the brackets are kept, and the loop stops at the 6, giving "[3] B ".
        for (int i = 0; i < otherDetails.length(); i++) {
            if (otherDetails.charAt(i) == '[')
                squareReached = true;

            if (otherDetails.charAt(i) == ']') {
                squareReached = false;
            }

            if (Character.isDigit(otherDetails.charAt(i)) && squareReached) {
                result[1] = result[1] + otherDetails.charAt(i);
                continue;
            } else if (Character.isDigit(otherDetails.charAt(i))
                    && squareReached == false) {
                return result;
            }
            result[1] = result[1] + otherDetails.charAt(i);
        }

        // Reached when no unbracketed digit appears, so result[1] holds the whole remainder.
        return result;

    }

}
