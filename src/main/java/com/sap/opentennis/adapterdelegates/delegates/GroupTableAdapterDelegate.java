/*
 * Renders a group standings table inside a RecyclerView list. Each bind sets the title colours,
 * then shows one of three things: a spinner while data is loading, a message when the group has no
 * players, or one inflated row per player followed by a thin divider. Singles and doubles use
 * different row layouts, and doubles rows add the partner's name and photo. Player names come from
 * the first and last name fields when those are set, otherwise from a slash-separated display line
 * that is reordered from "Last, First [..]" form. Corner radius, divider height and divider colour
 * live in static fields filled by the first instance and shared by every later one.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.GroupTableDataHolder;
import com.sap.opentennis.adapterdelegates.models.GroupTableModel;
import com.sap.opentennis.data.draws.DrawGroupPlayer;
import com.sap.opentennis.data.player.LeaderboardCompetitor;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.util.PlayerUtils;
import com.sap.opentennis.util.RoundedCornerTransformation;
import com.sap.opentennis.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GroupTableAdapterDelegate extends DataHolderAdapterDelegate<GroupTableDataHolder, GroupTableAdapterDelegate.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Stays -1 until the first instance reads the dimension; all three static values are set
     * together, guarded only by the null check on the transformation.
     */
    private static int dividerHeight = -1;
    private static int dividerColor;
    private static RoundedCornerTransformation roundedCornerTransformation;

    public GroupTableAdapterDelegate(@NonNull Context context) {
        super(context);

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Only the first construction in the process loads these resources; later instances, even
        // with another context, reuse the stored values.
        if (roundedCornerTransformation == null) {
            roundedCornerTransformation = new RoundedCornerTransformation(context.getResources().getDimensionPixelSize(R.dimen.image_default_corner_radius));
            dividerHeight = context.getResources().getDimensionPixelOffset(R.dimen.leaderboard_divider_height);
            dividerColor = ContextCompat.getColor(context, R.color.divider);
        }
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        // Claims every GroupTableDataHolder, so these items are drawn by this delegate.
        return item instanceof GroupTableDataHolder;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflated against the parent so its layout params resolve, but not attached; RecyclerView
        // attaches it.
        return new ViewHolder(inflater.inflate(R.layout.view_holder_group_table, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull GroupTableDataHolder item, @NonNull ViewHolder viewHolder) {
        Context context = viewHolder.itemView.getContext();

        GroupTableModel data = item.getData();

        viewHolder.title.setText(data.tableName);
        viewHolder.title.setTextColor(data.tableTextColor);
        viewHolder.title.setBackgroundColor(data.tableColor);

        // Removes every child between the first and the last one. With 7 children, indexes 1 to 5
        // go and 0 and 6 stay; with 2 or fewer, nothing is removed.
        int n = viewHolder.leaderboard.getChildCount();

        if (n > 2)
            viewHolder.leaderboard.removeViews(1, n - 2);

        // Until the holder reports loaded data only the spinner shows, and the table keeps
        // whatever survived the removal above.
        if (!item.hasLoadedData) {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.noDataMessage.setVisibility(View.GONE);

        } else {
            viewHolder.progressBar.setVisibility(View.GONE);

            // A null or empty player list shows the no-data message instead of rows.
            if (data.drawGroupPlayers != null && data.drawGroupPlayers.size() != 0) {
                viewHolder.noDataMessage.setVisibility(View.GONE);

                // The shown position is the 1-based list index, so rows appear in the list's order
                // with no sorting here.
                for (int i = 0; i < data.drawGroupPlayers.size(); i++) {

                    DrawGroupPlayer drawGroupPlayer = data.drawGroupPlayers.get(i);

                    // Inflated with no parent because the row is added to the table by hand below.
                    ViewGroup row = (ViewGroup) inflater.inflate(data.isDoubles ?
                            R.layout.view_holder_group_table_doubles_row : R.layout.view_holder_group_table_singles_row, null, false);

                    // A non-empty first name wins, but the literal text "null" there leaves the
                    // name blank. Otherwise the part of the display line before the first "/" is
                    // used, and with no display line the name stays empty.
                    String playerName = "";
                    if(drawGroupPlayer.firstName != null && !drawGroupPlayer.firstName.isEmpty()) {
                        if(drawGroupPlayer.firstName != null && !drawGroupPlayer.firstName.equals("null"))
                            playerName = Utils.capitaliseEachWord(drawGroupPlayer.firstName + " " + drawGroupPlayer.lastName);
                    } else {
                        if(drawGroupPlayer.displayLine != null)
                            playerName = extractPlayerNameFromDisplayLine(drawGroupPlayer.displayLine.split("/")[0].trim());
                        else
                            playerName = "";
                    }

                    ((TextView)row.findViewById(R.id.pos)).setText(Integer.toString(i + 1));
                    ((TextView)row.findViewById(R.id.player)).setText(PlayerUtils.getStyledFirstAndLastName(playerName));
                    ((TextView)row.findViewById(R.id.wl)).setText(drawGroupPlayer.matchesStatistics);
                    ((TextView)row.findViewById(R.id.sets)).setText(drawGroupPlayer.setsStatistics);
                    ((TextView)row.findViewById(R.id.games)).setText(drawGroupPlayer.gamesStatistics);
                    // Picasso loads the thumbnail for the player id asynchronously and applies the
                    // shared rounded-corner transformation.
                    Picasso.with(context)
                            .load(LeaderboardCompetitor._getThumbnailUrl(drawGroupPlayer.playerId))
                            .transform(roundedCornerTransformation)
                            .into(((ImageView) row.findViewById(R.id.image)));

                    if (data.isDoubles) {
                        // The partner name follows the same choice as the player name. It uses the
                        // partner name fields when the player's first name is set, otherwise the
                        // second "/" token of the display line, or empty when there is no such
                        // token.
                        String partnerName = "";
                        if(drawGroupPlayer.firstName != null && !drawGroupPlayer.firstName.isEmpty()) {
                            if (drawGroupPlayer.partnerFirstName != null && !drawGroupPlayer.partnerFirstName.equals("null"))
                                partnerName = Utils.capitaliseEachWord(drawGroupPlayer.partnerFirstName + " " + drawGroupPlayer.partnerLastName);
                        } else {
                            String[] displayLineTokens = drawGroupPlayer.displayLine != null? drawGroupPlayer.displayLine.split("/"): null;
                            if( displayLineTokens != null && displayLineTokens.length > 1 )
                                partnerName = extractPlayerNameFromDisplayLine(displayLineTokens[1].trim());
                            else
                                partnerName = "";
                        }
                        ((TextView)row.findViewById(R.id.player_partner)).setText(PlayerUtils.getStyledFirstAndLastName(partnerName));
                        Picasso.with(context)
                                .load(LeaderboardCompetitor._getThumbnailUrl(drawGroupPlayer.partnerId))
                                .transform(roundedCornerTransformation)
                                .into(((ImageView) row.findViewById(R.id.image_partner)));
                    }

                    viewHolder.leaderboard.addView(row);

                    // Each row gets its own divider, full table width and dividerHeight pixels
                    // tall, so the table also ends with a divider after the last row.
                    View divider = new View(context);
                    divider.setBackgroundColor(dividerColor);
                    ViewGroup.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, dividerHeight);
                    divider.setLayoutParams(layoutParams);

                    viewHolder.leaderboard.addView(divider);
                }
            } else {
                viewHolder.noDataMessage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Turns "Last, First [x]" into "First Last". The text before the comma is the last name and
     * the text between the comma and the first "[" is the first name, both trimmed; for example
     * "B, A [3]" gives "A B". Text lacking either a comma or a "[" is returned unchanged, and the
     * comma is expected before the bracket.
     */
    private String extractPlayerNameFromDisplayLine(String displayLine){
        if(displayLine.contains(",") && displayLine.contains("[")){
            int commaIndex = (displayLine.indexOf(","));
            String firstName = displayLine.substring(commaIndex+1, displayLine.indexOf("[")).trim();
            String lastName = displayLine.substring(0, commaIndex).trim();
            displayLine = firstName+" "+lastName;
        }
        return displayLine;
    }

    /**
     * For each leaderboard entry whose first competitor's id equals the player id or the partner
     * id, copies that competitor's first name, last name and flag resource into the matching
     * fields of drawGroupPlayer. A null list changes nothing, and a later match overwrites an
     * earlier one.
     */
    private void getPlayersName(ArrayList<LeaderboardRootPlayer> players, DrawGroupPlayer drawGroupPlayer) {
        if (players != null) {
            for (LeaderboardRootPlayer player : players) {
                if (player.getFirstCompetitor().getWtaId().equals(drawGroupPlayer.playerId)) {
                    drawGroupPlayer.firstName = player.getFirstCompetitor().getFirstName();
                    drawGroupPlayer.lastName = player.getFirstCompetitor().getLastName();
                    drawGroupPlayer.flagResource = player.getFirstCompetitor().getFlagResource();
                }

                if (player.getFirstCompetitor().getWtaId().equals(drawGroupPlayer.partnerId)) {
                    drawGroupPlayer.partnerFirstName = player.getFirstCompetitor().getFirstName();
                    drawGroupPlayer.partnerLastName = player.getFirstCompetitor().getLastName();
                    drawGroupPlayer.partnerFlagResource = player.getFirstCompetitor().getFlagResource();
                }

            }
        }
    }

    // ViewHolder ------------------------------------------------------------------------------------------------------------------------------

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The views are looked up once in the constructor, so binds do not repeat findViewById
         * calls.
         */
        public final TextView title;
        public final TableLayout leaderboard;
        public final View progressBar;
        public final View noDataMessage;

        public ViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            leaderboard = (TableLayout) itemView.findViewById(R.id.leaderboard);
            progressBar = itemView.findViewById(R.id.progress_bar);
            noDataMessage = itemView.findViewById(R.id.message);
        }
    }

}
