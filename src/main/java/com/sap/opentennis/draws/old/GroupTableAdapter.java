/*
 * Shows a draws group table in which each list row is one group: a title plus one inflated sub-row
 * per player entry. setDrawsData sorts a flat list of DrawGroupPlayer entries into DrawsGroup
 * buckets by groupName, keeping the order in which each name first appears. getView binds one
 * bucket and rebuilds all of its player rows. When an entry has no first name and leaderboard
 * players were given through setPlayers, names and flags are copied into the entry from the
 * matching leaderboard competitor. Taps on a name go to the listener, with a flag telling player
 * from partner.
 */
package com.sap.opentennis.draws.old;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.data.draws.DrawGroupPlayer;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class GroupTableAdapter extends BaseAdapter implements ListAdapter {

    /**
     * May stay null; name taps are then ignored.
     */
    private GroupTableAdapterListener eventsListener;
    /**
     * Null until setDrawsData, which makes getCount return 0.
     */
    ArrayList<DrawsGroup> groups;
    /**
     * The flat list exactly as passed to setDrawsData, kept by reference.
     */
    private List<DrawGroupPlayer> items;
    /**
     * Leaderboard entries used to fill in missing names; null until setPlayers.
     */
    private List<LeaderboardRootPlayer> players;


    /**
     * Works on the flat items list: true at position 0 and wherever groupName differs from the
     * entry before it, e.g. names A, A, B give true at positions 0 and 2.
     */
    private boolean isNewGroup(int position) {
        return position == 0 || !getItem(position - 1).groupName.equals(getItem(position).groupName);
    }

    public void setEventsListener(GroupTableAdapterListener eventsListener) {
        this.eventsListener = eventsListener;
    }

    @Override
    public int getCount() {
        // One list row per group, not per player.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public DrawGroupPlayer getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates the group layout and caches the title and container views in a
        // ViewHolder tag; a recycled row reuses that tag.
        View row = convertView;
        DrawsGroup group = groups.get(position);
        final ViewHolder holder;
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            row = inflater.inflate(R.layout.template_draws_group_table_item, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) row.findViewById(R.id.title_group);
            holder.layout = (LinearLayout) row.findViewById(R.id.linear_layout_draws);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        holder.title.setText(group.title);
        // A recycled row still holds the sub-rows of whatever group it showed before, so they are
        // cleared before this group's rows are added.
        holder.layout.removeAllViews();
        Context context = holder.title.getContext();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (DrawGroupPlayer player : group.drawGroupPlayers) {
            View view = inflater.inflate(R.layout.template_draws_group_table_item_row, holder.layout, false);
            // The sub-row is inflated against holder.layout without attaching, then sized to full
            // width and wrapped height before being added.
            view.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            view.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            holder.layout.addView(view);

            TextView txtPosition = (TextView) view.findViewById(R.id.pos);
            TextView txtPartnerName = (TextView) view.findViewById(R.id.partner_name);
            TextView txtPlayerName = (TextView) view.findViewById(R.id.player_name);
            TextView txtWl = (TextView) view.findViewById(R.id.wl);
            TextView txtSets = (TextView) view.findViewById(R.id.sets);
            TextView txtGames = (TextView) view.findViewById(R.id.games);
            ImageView imgFlag = (ImageView) view.findViewById(R.id.img_flag);
            ImageView imgFlagPartner = (ImageView) view.findViewById(R.id.img_flag_partner);
            LinearLayout layoutPartner = (LinearLayout) view.findViewById(R.id.layout_partner);

            txtPosition.setText(String.valueOf(player.place));
            String player1Name = "";
            String player2Name = "";
            // The lookup writes into the entry itself, so once a name is found, later binds of the
            // same entry skip it.
            if (players != null && (player.firstName == null || player.firstName.isEmpty())) {
                getPlayersName(player);
            }
            // With a first name, the player name is the capitalised "first last"; a literal "null"
            // gives an empty name.
            if (player.firstName != null && !player.firstName.isEmpty()) {
                if (player.firstName == null || player.firstName.equals("null")) {
                    player1Name = "";
                } else {
                    player1Name = Utils.capitaliseEachWord(player.firstName + " " + player.lastName);
                }
            } else if (player.displayLine != null) {
                // Without a first name, the display line holds "player / partner"
                player1Name = player.displayLine.split("/")[0].trim();
            } else {
                player1Name = "";
            }

            txtPlayerName.setText(player1Name);

            // Zero means no flag, and the image is then cleared.
            if (player.flagResource != 0) {
                imgFlag.setImageResource(player.flagResource);
            } else {
                imgFlag.setImageDrawable(null);
            }

            // This branch is chosen by the player's first name, not the partner's. The partner
            // fields are used when it is set; otherwise the second part of displayLine is used, so
            // "A. Smith / B. Jones" gives "B. Jones", and a line with no slash gives an empty
            // name.
            if (player.firstName != null && !player.firstName.isEmpty()) {
                if (player.partnerFirstName == null || player.partnerFirstName.equals("null")) {
                    player2Name = "";
                } else {
                    player2Name = Utils.capitaliseEachWord(player.partnerFirstName + " " + player.partnerLastName);
                }
            } else {
                String[] names = null;
                if (player.displayLine != null) {
                    names = player.displayLine.split("/");
                }

                if (names != null && names.length > 1) {
                    player2Name = names[1].trim();
                } else {
                    player2Name = "";
                }
            }

            if (player.partnerFlagResource != 0) {
                imgFlagPartner.setImageResource(player.partnerFlagResource);
            } else {
                imgFlagPartner.setImageDrawable(null);
            }

            txtPartnerName.setText(player2Name);
            // An empty partner name hides the whole partner block, so a singles entry shows one
            // name.
            layoutPartner.setVisibility(player2Name.isEmpty() ? View.GONE : View.VISIBLE);
            txtWl.setText(player.matchesStatistics);
            txtSets.setText(player.setsStatistics);
            txtGames.setText(player.gamesStatistics);

            // The tap is forwarded only when there is a listener, a playerId, and a last name that
            // is neither null nor the literal "null"; isPartner is false.
            txtPlayerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventsListener != null && player.playerId != null & player.lastName != null && !player.lastName.equals("null")) {
                        eventsListener.onPlayerNameClicked(player, false);
                    }
                }
            });
            // Same checks on the partner's id and last name, forwarded with isPartner true.
            txtPartnerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventsListener != null && player.partnerId != null && player.partnerLastName != null && !player.partnerLastName.equals("null")) {
                        eventsListener.onPlayerNameClicked(player, true);
                    }
                }
            });
        }
        return row;
    }

    /**
     * Compares every leaderboard entry's first competitor WTA id with both playerId and partnerId
     * and copies name and flag on each match. A later match overwrites an earlier one.
     */
    private void getPlayersName(DrawGroupPlayer drawPlayer) {
        if (players != null) {
            for (LeaderboardRootPlayer player : players
                    ) {
                if (player.getFirstCompetitor().getWtaId().equals(drawPlayer.playerId)) {
                    drawPlayer.firstName = player.getFirstCompetitor().getFirstName();
                    drawPlayer.lastName = player.getFirstCompetitor().getLastName();
                    drawPlayer.flagResource = player.getFirstCompetitor().getFlagResource();
                }
                if (player.getFirstCompetitor().getWtaId().equals(drawPlayer.partnerId)) {
                    drawPlayer.partnerFirstName = player.getFirstCompetitor().getFirstName();
                    drawPlayer.partnerLastName = player.getFirstCompetitor().getLastName();
                    drawPlayer.partnerFlagResource = player.getFirstCompetitor().getFlagResource();
                }
            }
        }
    }

    /**
     * Attached to each group row with setTag so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        LinearLayout layout;
        TextView title;
    }

    /**
     * storedGroups runs parallel to groups, so the index of a name in it is the index of its
     * bucket. For example, entries in groups B, A, B give buckets [B with 2, A with 1]. Earlier
     * buckets are replaced, and notifyDataSetChanged is not called here.
     */
    public void setDrawsData(List<DrawGroupPlayer> draws) {
        items = draws;
        groups = new ArrayList<>();
        ArrayList<String> storedGroups = new ArrayList<>();

        for (DrawGroupPlayer player : draws) {

            DrawsGroup group = null;
            if (storedGroups.contains(player.groupName)) {
                group = groups.get(storedGroups.indexOf(player.groupName));
            } else {
                group = new DrawsGroup();
                group.title = player.groupName;
                groups.add(group);
                storedGroups.add(group.title);
            }
            group.drawGroupPlayers.add(player);
        }
    }

    /**
     * Refreshes the list so that visible rows run the name lookup again with the new leaderboard.
     */
    public void setPlayers(List<LeaderboardRootPlayer> players) {
        this.players = players;
        notifyDataSetChanged();
    }

    public interface GroupTableAdapterListener {
        void onPlayerNameClicked(DrawGroupPlayer player, boolean isPartner);
    }
}
