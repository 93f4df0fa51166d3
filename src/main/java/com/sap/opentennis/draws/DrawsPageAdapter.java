/*
 * Binds a round's draws to RecyclerView rows, one match per row. Each row shows player names and
 * countries with flags, winner marks for finished matches, up to six score slots with smaller
 * secondary scores, partner lines for doubles and a bracket connector. Score views are found by
 * resource name on first bind and kept in the ViewHolder. Because rows are recycled, the status
 * icons, partner views and connectors get their visibility set on every bind. Name clicks pass the
 * player id to an optional PlayerNameClickListener.
 */
package com.sap.opentennis.draws;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.opentennis.CoreApplication;
import com.sap.opentennis.R;
import com.sap.opentennis.data.draws.DrawDetails;
import com.sap.opentennis.util.Flags;
import com.sap.opentennis.util.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

public class DrawsPageAdapter extends RecyclerView.Adapter<com.sap.opentennis.draws.DrawsPageAdapter.ViewHolder> {

    /**
     * Number of score slots per row: three for each of the two lines, following the index mapping
     * in onBindViewHolder.
     */
    private static final int LENGTH = 6;
    private List<DrawDetails> items = new ArrayList<>();
    PlayerNameClickListener mPlayerNameClickListener;
    /**
     * Fixed for each adapter; DrawsFragment passes true for the LD category.
     */
    private Boolean isDouble = false;

    /**
     * items is kept as passed, not copied, so clear and getItems act on the caller's list.
     */
    public DrawsPageAdapter(Context context, List<DrawDetails> items, Boolean isDouble) {
        this.items = items;
        this.isDouble = isDouble;
    }

    public void setPlayerNameClickListener(PlayerNameClickListener mPlayerNameClickListener) {
        this.mPlayerNameClickListener = mPlayerNameClickListener;
    }

    /**
     * Receives the id of the player whose name was tapped.
     */
    public interface PlayerNameClickListener {
        void onPlayerNameClicked(String ID);
    }

    public DrawDetails getItem(int i) {
        return items.get(i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        View       connectorView;
        View       connectorArrow;
        TextView   courtTV;
        View       courtSeparator;
        ImageView  player1Status, player2Status;
        TextView   player1NameTV, player2NameTV, partner1NameTV, partner2NameTV;
        TextView   player1Country, player2Country, partner1Country, partner2Country;
        /**
         * Filled lazily in onBindViewHolder and kept with the holder, so the name lookups run once
         * per holder rather than on every bind.
         */
        TextView[] scores      = new TextView[LENGTH];
        TextView[] scoresSmall = new TextView[LENGTH];


        /**
         * Looks up the fixed views once. The score arrays stay empty here and are filled on first
         * bind.
         */
        public ViewHolder(final View itemView) {
            super(itemView);
            this.connectorView   = itemView.findViewById(R.id.draw_connector);
            this.connectorArrow  = itemView.findViewById(R.id.draw_connector_arrow);
            this.courtTV         = (TextView) itemView.findViewById(R.id.court_name);
            this.courtSeparator  = itemView.findViewById(R.id.court_separator);
            this.player1Status   = (ImageView) itemView.findViewById(R.id.player1Status);
            this.player2Status   = (ImageView) itemView.findViewById(R.id.player2Status);
            this.player1NameTV   = (TextView) itemView.findViewById(R.id.player1a);
            this.player2NameTV   = (TextView) itemView.findViewById(R.id.player2a);
            this.partner1NameTV  = (TextView) itemView.findViewById(R.id.player1b);
            this.partner2NameTV  = (TextView) itemView.findViewById(R.id.player2b);
            this.player1Country  = (TextView) itemView.findViewById(R.id.player1a_country);
            this.player2Country  = (TextView) itemView.findViewById(R.id.player2a_country);
            this.partner1Country = (TextView) itemView.findViewById(R.id.player1b_country);
            this.partner2Country = (TextView) itemView.findViewById(R.id.player2b_country);

        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Rows are inflated without being attached to the parent, because RecyclerView adds them
        // itself.
        return new com.sap.opentennis.draws.DrawsPageAdapter.ViewHolder(
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.template_player_draws_list_item, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The row's match is read by position. It is final so that the click listeners below can
        // capture it.
        final DrawDetails drawDetails = items.get(position);
        final Context context = holder.itemView.getContext();

        // The court name and its separator are hidden on every row.
        holder.courtTV.setVisibility(View.GONE);
        holder.courtSeparator.setVisibility(View.GONE);
        // score views are looked up by name: odd ids fill the first row, even ids the second
        for (int i = 0, k = 0, j = 1, l = 3; i < 3; i++, k += 2, j += 2) {
            // For i = 0, 1, 2, k is 0, 2, 4 and j is 1, 3, 5. So scores[0..2] get score1, score3
            // and score5, and scores[3..5] get score2, score4 and score6; the _small views follow
            // the same mapping. l stays 3 and only offsets the second set.
            if (holder.scores[i] == null) {
                // getIdentifier looks up an id resource by name in the app package. The ids are
                // resolved at run time because their names are built from strings.
                int id = CoreApplication.getInstance().getResources().getIdentifier("score" + (k + 1), "id", CoreApplication.getInstance().getPackageName());
                holder.scores[i] = (TextView) holder.itemView.findViewById(id);
            }
            if (holder.scores[i + l] == null) {
                int id = CoreApplication.getInstance().getResources().getIdentifier("score" + (j + 1), "id", CoreApplication.getInstance().getPackageName());
                holder.scores[i + l] = (TextView) holder.itemView.findViewById(id);
            }
            if (holder.scoresSmall[i] == null) {
                int id = CoreApplication.getInstance().getResources().getIdentifier("score" + (k + 1) + "_small", "id", CoreApplication.getInstance().getPackageName());
                holder.scoresSmall[i] = (TextView) holder.itemView.findViewById(id);
            }
            if (holder.scoresSmall[i + l] == null) {
                int id = CoreApplication.getInstance().getResources().getIdentifier("score" + (j + 1) + "_small", "id", CoreApplication.getInstance().getPackageName());
                holder.scoresSmall[i + l] = (TextView) holder.itemView.findViewById(id);
            }
        }


        holder.player1NameTV.setText(PlayerUtils.getStyledInitialAndLastName(drawDetails.player1aName));
        holder.player2NameTV.setText(PlayerUtils.getStyledInitialAndLastName(drawDetails.player2aName));
        holder.player1Country.setText(drawDetails.player1aCountry);
        holder.player2Country.setText(drawDetails.player2aCountry);
        // Each country string picks a flag drawable through Flags, drawn to the left of the
        // country text.
        holder.player1Country.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, new Flags().getFlags(drawDetails.player1aCountry)), null, null, null);
        holder.player2Country.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, new Flags().getFlags(drawDetails.player2aCountry)), null, null, null);

        // The winner mark shows only when the match is finished and the status is 1. INVISIBLE
        // keeps its space in the layout.
        holder.player1Status.setVisibility((drawDetails.player1Status == 1 && drawDetails.finished) ? View.VISIBLE : View.INVISIBLE);
        holder.player2Status.setVisibility((drawDetails.player2Status == 1 && drawDetails.finished) ? View.VISIBLE : View.INVISIBLE);

        // Slots beyond score are hidden; slots with a main score but no score_a show the main text
        // and hide only the small one. Views hidden here are made visible again on rebinding
        // when they have a score.
        for (int i = 0; i < LENGTH; i++) {
            // With a score array of length 3 and a score_a array of length 1, slot 0 shows both
            // texts. Slots 1 and 2 show the main text with the small text invisible, and slots 3
            // to 5 are hidden.
            if (i >= drawDetails.score.length) {
                holder.scores[i].setVisibility(View.GONE);
            } else if (i >= drawDetails.score_a.length) {
                holder.scores[i].setVisibility(View.VISIBLE);
                holder.scores[i].setText(drawDetails.score[i]);
                holder.scoresSmall[i].setVisibility(View.INVISIBLE);
            } else {
                holder.scores[i].setVisibility(View.VISIBLE);
                holder.scoresSmall[i].setVisibility(View.VISIBLE);
                holder.scores[i].setText(drawDetails.score[i]);
                holder.scoresSmall[i].setText(drawDetails.score_a[i]);
            }
        }

        // Partner views are shown or hidden on every bind, so a recycled row always matches this
        // adapter's mode.
        if (isDouble) {
            holder.partner1NameTV.setVisibility(View.VISIBLE);
            holder.partner1Country.setVisibility(View.VISIBLE);
            holder.partner2NameTV.setVisibility(View.VISIBLE);
            holder.partner2Country.setVisibility(View.VISIBLE);
            holder.partner1NameTV.setText(PlayerUtils.getStyledInitialAndLastName(drawDetails.player1bName));
            holder.partner2NameTV.setText(PlayerUtils.getStyledInitialAndLastName(drawDetails.player2bName));
            holder.partner1Country.setText(drawDetails.player1bCountry);
            holder.partner2Country.setText(drawDetails.player2bCountry);
            holder.partner1Country.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, new Flags().getFlags(drawDetails.player1bCountry)), null, null, null);
            holder.partner2Country.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, new Flags().getFlags(drawDetails.player2bCountry)), null, null, null);
        } else {
            holder.partner1NameTV.setVisibility(View.GONE);
            holder.partner1Country.setVisibility(View.GONE);
            holder.partner2NameTV.setVisibility(View.GONE);
            holder.partner2Country.setVisibility(View.GONE);
        }

        // Reset to visible first, since a recycled row may have been hidden by a round 1 or round
        // 10 match.
        holder.connectorView.setVisibility(View.VISIBLE);
        // Round ids "1" and "10" get no connector or arrow. The comparison is by string, so "01"
        // would not match.
        if (drawDetails.roundId.equals("1") || drawDetails.roundId.equals("10")) {
            holder.connectorView.setVisibility(View.GONE);
            holder.connectorArrow.setVisibility(View.GONE);
        } else {
            // Rows pair up by position: 0 with 1, 2 with 3, and so on. Only the odd row of each
            // pair shows the arrow.
            if (position % 2 == 0) { // upper match of a pair
                holder.connectorView.setBackgroundResource(R.drawable.connector_bot);
                holder.connectorArrow.setVisibility(View.GONE);
            } else {
                holder.connectorView.setBackgroundResource(R.drawable.connector_top);
                holder.connectorArrow.setVisibility(View.VISIBLE);
            }
        }

        // Each bind sets new listeners that capture this row's drawDetails, replacing those from
        // the holder's previous match. A null id is ignored.
        holder.player1NameTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawDetails.player1aId != null) {
                    playerClicked(drawDetails.player1aId);
                }
            }
        });

        holder.player2NameTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawDetails.player2aId != null) {
                    playerClicked(drawDetails.player2aId);
                }
            }
        });

        holder.partner1NameTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawDetails.player1bId != null) {
                    playerClicked(drawDetails.player1bId);
                }
            }
        });

        holder.partner2NameTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawDetails.player2bId != null) {
                    playerClicked(drawDetails.player2bId);
                }
            }
        });
    }

    @Override
    public long getItemId(int i) {
        // Ids are row positions, so they change when items shift.
        return i;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Empties the passed-in list itself; in DrawsFragment that is a round's list inside
     * roundsDrawList.
     */
    public void clear() {
        items.clear();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<DrawDetails> getItems() {
        return items;
    }

    /**
     * Does nothing unless a listener is set and the id is non-null.
     */
    private void playerClicked(String playerId) {
        if (mPlayerNameClickListener != null)
            if (playerId != null)
                mPlayerNameClickListener.onPlayerNameClicked(playerId.toString());
    }

}
