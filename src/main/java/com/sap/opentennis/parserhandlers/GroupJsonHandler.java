/*
 * Flattens round-robin group tables into one DrawGroupPlayer per player row, reading
 * GroupStageResults.RRGroupTable with org.json and tagging each row with its group name. Won and
 * Lost counts are joined as text, so 2 and 1 give "2-1", and missing fields default to "" or 0.
 */
package com.sap.opentennis.parserhandlers;

import com.sap.opentennis.data.draws.DrawGroupPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupJsonHandler {

    private String mRawJson;
    /**
     * Created once with the handler and never cleared, so each parse() call appends to the same
     * list it returns.
     */
    private List<DrawGroupPlayer> players = new ArrayList<DrawGroupPlayer>();

    public GroupJsonHandler(String rawJson) {
        mRawJson = rawJson;
    }

    public List<DrawGroupPlayer> parse() {
        // The empty forms null, "null" and "{}" return null rather than an empty list.
        if (mRawJson == null || "null".equals(mRawJson) || "{}".equals(mRawJson))
            return null;
        try {
            JSONObject json = new JSONObject(mRawJson);

            JSONObject groupStageResults = json
                    .optJSONObject("GroupStageResults");
            JSONArray groupArray = null;
            if (groupStageResults != null && groupStageResults.has("RRGroupTable")) {
                // optJSONArray gives null when RRGroupTable is not an array, so a lone group
                // object yields an empty list.
                groupArray = groupStageResults.optJSONArray("RRGroupTable");
            }
            if (groupArray != null) {
                for (int i = 0; i < groupArray.length(); i++) {
                    JSONObject group = groupArray
                            .getJSONObject(i);
                    JSONArray playersArray = group
                            .getJSONArray("GroupStagePlayerResult");
                    for (int j = 0; j < playersArray.length(); j++) {
                        JSONObject player = playersArray.getJSONObject(j);
                        DrawGroupPlayer p = new DrawGroupPlayer();
                        // colId joins group name and place, e.g. "A" and "1" give "A1", and stays
                        // unset when either is missing.
                        if (group.has("GroupName") && player.has("Place"))
                            p.colId = group.getString("GroupName") + player.getString("Place");
                        // Place must be an integer string; otherwise parseInt throws
                        // NumberFormatException, which the JSONException handler below does not
                        // catch.
                        p.place = player.has("Place") ? Integer.parseInt(player.getString("Place")) : 0;
                        p.playerId = player.has("PlayerID") ? player.getString("PlayerID") : "";
                        p.partnerId = player.has("PartnerID") ? player.getString("PartnerID") : "";
                        p.matchesStatistics = player.has("MatchesStatistics") ? (player.getJSONObject("MatchesStatistics").getString("Won") + "-" + player.getJSONObject("MatchesStatistics").getString("Lost"))
                                : "";
                        p.setsStatistics = player.has("SetsStatistics") ? (player.getJSONObject("SetsStatistics").getString("Won") + "-" + player
                                .getJSONObject("SetsStatistics").getString(
                                        "Lost")) : "";
                        p.gamesStatistics = player.has("GamesStatistics") ? (player.getJSONObject("GamesStatistics").getString("Won") + "-" + player.getJSONObject("GamesStatistics")
                                .getString("Lost")) : "";
                        p.displayLine = player.has("DisplayLine") ? player.getString("DisplayLine") : "";
                        p.groupName = group.has("GroupName") ? group.getString("GroupName") : "";
                        players.add(p);
                    }
                }
            }

        } catch (JSONException e) {
            // A JSON error stops the loops, but the players added so far are still returned.
            e.printStackTrace();
        }

        return players;
    }
}
