/*
 * Binds a list of StatsObject rows into RecyclerView rows, finding each row's player by id in a
 * players list and, for team entries or singles rows with an opponent id, a second competitor.
 * setItems must run before the list is shown; it keeps only rows whose player is in the list,
 * because hideNonExistentPlayers starts true and nothing here changes it. Secondary stats, when
 * set, are matched to rows by playerId to fill a second value column. The row layout is a custom
 * resource when one was passed, else a single or dual template chosen by the stats type. A row tap
 * hands the player, and any synthesized opponent entry, to the registered listener.
 */
package com.sap.opentennis.stats;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.data.player.LeaderboardCompetitor;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.data.player.LeaderboardSingles;
import com.sap.opentennis.data.stats.Stats;
import com.sap.opentennis.data.stats.StatsObject;
import com.sap.opentennis.util.PlayerUtils;
import com.sap.opentennis.util.RoundedCornerTransformation;
import com.sap.opentennis.util.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StatsDetailRecyclerAdapter extends RecyclerView.Adapter<StatsDetailRecyclerAdapter.ViewHolder> {

    /**
     * Receives the row's player first, followed by a singles entry wrapping the opponent when the
     * row is a singles row with a known opponent.
     */
    public interface PlayerNameClickListener {
        void onPlayerNameClicked(LeaderboardRootPlayer... players);
    }

    /**
     * Views the inflated layout lacks come back null; onBindViewHolder checks each before use
     * except txtRank, txtName and txtValue1, which every row layout must provide.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtRank;
        final TextView txtName;
        final TextView txtValue1;
        final TextView txtValue2;
        final ImageView imgPlayer1;
        final TextView txtCountry1;
        final LinearLayout layoutPlayer2;
        final TextView txtName2;
        final ImageView imgPlayer2;
        final TextView txtCountry2;

        public ViewHolder(View row) {
            super(row);
            txtRank = (TextView) row.findViewById(R.id.txt_rank);
            txtName = (TextView) row.findViewById(R.id.txt_name);
            txtValue1 = (TextView) row.findViewById(R.id.txt_value_1);
            txtValue2 = (TextView) row.findViewById(R.id.txt_value_2);
            imgPlayer1 = (ImageView) row.findViewById(R.id.img_player_1);
            txtCountry1 = (TextView) row.findViewById(R.id.txt_country_1);
            layoutPlayer2 = (LinearLayout) row.findViewById(R.id.layout_player_2);
            txtName2 = (TextView) row.findViewById(R.id.txt_name_2);
            imgPlayer2 = (ImageView) row.findViewById(R.id.img_player_2);
            txtCountry2 = (TextView) row.findViewById(R.id.txt_country_2);

        }
    }

    /**
     * All id lookups use this list; the constructor replaces the empty default with the caller's
     * list.
     */
    private List<LeaderboardRootPlayer> players = new ArrayList<>();
    private int layoutNormal = -1;
    /**
     * Starts true and no shown code changes it, so add and setItems drop rows whose player id is
     * not in players.
     */
    private boolean hideNonExistentPlayers = true;
    /**
     * Null until setItems runs; getItemCount copes with that, but add, clear and getItem need
     * setItems to have been called first.
     */
    private List<StatsObject> stats;
    private List<StatsObject> secondaryStats;
    /**
     * Data type string: it picks the default row layout, the value format and unit, and with
     * "FASTEST_SERVE" turns off the second player slot.
     */
    private final String statsType;
    private StatsDetailRecyclerAdapter.PlayerNameClickListener mPlayerNameClickListener;


    public void setmPlayerNameClickListener(StatsDetailRecyclerAdapter.PlayerNameClickListener mPlayerNameClickListener) {
        this.mPlayerNameClickListener = mPlayerNameClickListener;
    }


    StatsDetailRecyclerAdapter(String statsType, List<LeaderboardRootPlayer> players, int layoutNormal) {
        this.statsType = statsType;
        this.players = players;
        this.layoutNormal = layoutNormal;
    }

    public void add(StatsObject item) {
        // Uses the same filter as setItems; it does not notify the adapter, so the caller must
        // refresh the list.
        if (!hideNonExistentPlayers || LeaderboardRootPlayer.findPlayerById(players, item.playerId) != null) {
            stats.add(item);
        }
    }

    public StatsObject getItem(int position) {
        return stats.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A custom layout takes precedence over the type-based choice for every row.
        if (layoutNormal != -1) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutNormal, parent, false));
        } else {

            if (!Stats.useDualTableLayout(statsType)) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.template_stats_detail_item, parent, false));
            } else {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.template_stats_detail_item_dual, parent, false));
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so all rows share the one layout chosen in onCreateViewHolder.
        return 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Alternating backgrounds: position 0 is white, 1 is grey_f7, 2 white again, and so on.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), position % 2 == 0 ? R.color.white : R.color.grey_f7));

        final StatsObject stat = stats.get(position);
        StatsObject auxStat = null;

        // Linear search with no break, so if several secondary entries share the player id the
        // last one wins; stat.playerId must be non-null here.
        if (secondaryStats != null) {
            for (StatsObject aux : secondaryStats) {
                if (stat.playerId.equals(aux.playerId)) {
                    auxStat = aux;
                }
            }
        }

        final LeaderboardRootPlayer player = LeaderboardRootPlayer.findPlayerById(players, stat.playerId);

        LeaderboardCompetitor competitor2 = null;
        // Rank is the stat's own position unless it is -1, then the 1-based list position; e.g.
        // position -1 at index 4 shows "5".
        holder.txtRank.setText(stat.position != -1 ? String.valueOf(stat.position) : String.valueOf(position + 1));

        if (player != null) {
            holder.txtName.setText(PlayerUtils.getStyledFirstAndLastName(player.getFirstCompetitor().getFirstName(), player.getFirstCompetitor().getLastName()));

            if (holder.txtCountry1 != null) {
                holder.txtCountry1.setText(player.getFirstCompetitor().nationalityThreeLetterIOC);
                holder.txtCountry1.setCompoundDrawablesWithIntrinsicBounds(player.getFirstCompetitor().getFlagResource(), 0, 0, 0);
            }

            if (holder.imgPlayer1 != null) {
                // Loads the player's thumbnail with rounded corners; on failure the callback loads
                // the default avatar into the same view instead.
                Picasso.with(holder.imgPlayer1.getContext())
                        .load(player.getFirstCompetitor().getThumbnailUrl())
                        .transform(new RoundedCornerTransformation(holder.imgPlayer1.getResources().getDimensionPixelSize(R.dimen.image_default_corner_radius)))
                        .into(holder.imgPlayer1, new Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {
                                Picasso.with(holder.imgPlayer1.getContext())
                                        .load(R.drawable.default_avatar)
                                        .transform(new RoundedCornerTransformation(holder.imgPlayer1.getResources()
                                                .getDimensionPixelSize(R.dimen.image_default_corner_radius)))
                                        .into(holder.imgPlayer1);
                            }
                        });
            }

            // The second slot is used only when the layout has it, the row has an opponent id or
            // the player is a team, and the type is not FASTEST_SERVE.
            if (holder.txtName2 != null && (((stat.opponentId != null && !stat.opponentId.isEmpty()) || player.getSecondCompetitor() != null) && !statsType.equals("FASTEST_SERVE"))) {
                // A team entry supplies its own second competitor; only singles entries fall
                // through to the opponent lookup below.
                competitor2 = player.getSecondCompetitor();
                if (competitor2 == null) {
                    // For singles entries the opponent is looked up in the same players list; if
                    // it is not there, the second slot is blanked but still visible.
                    LeaderboardRootPlayer player2 = LeaderboardRootPlayer.findPlayerById(players, stat.opponentId);
                    if (player2 != null) {
                        competitor2 = player2.getFirstCompetitor();
                    }
                }

                if (competitor2 != null) {
                    holder.txtName2.setText(PlayerUtils.getStyledFirstAndLastName(competitor2.getFirstName(), competitor2.getLastName()));

                    if (holder.txtCountry2 != null) {
                        holder.txtCountry2.setText(competitor2.nationalityThreeLetterIOC);
                        holder.txtCountry2.setCompoundDrawablesWithIntrinsicBounds(competitor2.getFlagResource(), 0, 0, 0);
                    }

                    if (holder.imgPlayer2 != null) {
                        Picasso.with(holder.imgPlayer2.getContext())
                                .load(competitor2.getThumbnailUrl())
                                .transform(new RoundedCornerTransformation(holder.imgPlayer1.getResources().getDimensionPixelSize(R.dimen.image_default_corner_radius)))
                                .into(holder.imgPlayer2, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onError() {
                                        Picasso.with(holder.imgPlayer2.getContext())
                                                .load(R.drawable.default_avatar)
                                                .transform(new RoundedCornerTransformation(holder.imgPlayer1.getResources()
                                                        .getDimensionPixelSize(R.dimen.image_default_corner_radius)))
                                                .into(holder.imgPlayer2);
                                    }
                                });
                    }
                } else {
                    // Holders are recycled, so the second slot is reset explicitly; otherwise a
                    // previous row's opponent name, flag or photo would stay visible.
                    holder.txtName2.setText("-");

                    if (holder.txtCountry2 != null) {
                        holder.txtCountry2.setText("");
                        holder.txtCountry2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }

                    if (holder.imgPlayer2 != null) {
                        Picasso.with(holder.imgPlayer2.getContext())
                                .load(R.drawable.default_avatar)
                                .transform(new RoundedCornerTransformation(holder.imgPlayer2.getResources()
                                        .getDimensionPixelSize(R.dimen.image_default_corner_radius)))
                                .into(holder.imgPlayer2);
                    }
                }
                if (holder.layoutPlayer2 != null) {
                    holder.layoutPlayer2.setVisibility(View.VISIBLE);
                }
            } else {
                // No second player for this row, so the whole slot is removed from the layout.
                if (holder.layoutPlayer2 != null) {
                    holder.layoutPlayer2.setVisibility(View.GONE);
                }
            }
        } else {
            // Unknown player: both name slots show "-" and the country fields are cleared.
            holder.txtName.setText("-");

            if (holder.txtCountry1 != null) {
                holder.txtCountry1.setText("");
                holder.txtCountry1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            if (holder.txtName2 != null) {
                holder.txtName2.setText("-");
            }

            if (holder.txtCountry2 != null) {
                holder.txtCountry2.setText("");
                holder.txtCountry2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        String statsValue;
        // A missing value shows "-" rather than a formatted number.
        if (stat.value != null) {
            statsValue = Utils.formatStat(statsType, stat.value);
        } else {
            statsValue = "-";
        }
        holder.txtValue1.setText(statsValue);

        if (holder.txtValue2 != null) {
            // The second column is visible only when secondary stats were set; a row with no
            // matching entry then shows "-".
            if (secondaryStats != null) {
                holder.txtValue2.setVisibility(View.VISIBLE);
                String auxValue = null;
                if (auxStat != null && auxStat.value != null) {
                    // Percent units round to two decimals half-up through a string-built
                    // BigDecimal, e.g. 63.456 becomes "63.46%"; other units round to the nearest
                    // whole number, e.g. 12.5 becomes "13" plus the unit.
                    if (Utils.getUnitFor(statsType).equals("%")) {
                        auxValue = String.valueOf((new BigDecimal(String.valueOf(auxStat.value))).setScale(2, BigDecimal.ROUND_HALF_UP));
                    } else {
                        auxValue = String.valueOf(Math.round(auxStat.value.floatValue()));
                    }
                }
                holder.txtValue2.setText(auxValue != null ? auxValue + Utils.getUnitFor(statsType) : "-");
            } else {
                holder.txtValue2.setText("-");
                holder.txtValue2.setVisibility(View.GONE);
            }
        }

        // A final copy so the click listener below can read the competitor chosen during binding.
        final LeaderboardCompetitor finalSecondCompetitor = competitor2;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored for rows with no known player or when no listener is
                // registered.
                if (player != null && mPlayerNameClickListener != null) {
                    LeaderboardSingles secondPlayer = null;
                    // Only singles rows with a found opponent get a LeaderboardSingles wrapping
                    // the opponent; team rows pass just the team entry, whose second member is
                    // already inside it.
                    if (player.getSecondCompetitor() == null && finalSecondCompetitor != null) {
                        secondPlayer = new LeaderboardSingles();
                        secondPlayer.competitor = finalSecondCompetitor;
                    }
                    if (secondPlayer != null) {
                        mPlayerNameClickListener.onPlayerNameClicked(player, secondPlayer);
                    } else {
                        mPlayerNameClickListener.onPlayerNameClicked(player);
                    }
                }
            }
        });
    }


    /**
     * Ids are plain positions, so they shift whenever rows are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setItems has run.
        return stats == null ? 0 : stats.size();
    }

    /**
     * Empties the current list without notifying the adapter; the caller must refresh it.
     */
    public void clear() {
        stats.clear();
    }

    /**
     * Returns the live list, so changes to it show up on the next bind.
     */
    public List<StatsObject> getItems() {
        return stats;
    }

    /**
     * With the filter on, rows go into a new list and the caller's list is left unchanged; e.g. 10
     * items of which 2 have unknown players yield 8 rows.
     */
    public void setItems(List<StatsObject> items) {
        if (hideNonExistentPlayers) {
            stats = new ArrayList<>();

            for (StatsObject obj : items) {
                if (LeaderboardRootPlayer.findPlayerById(players, obj.playerId) != null)
                    stats.add(obj);
            }

        } else {
            stats = items;
        }
    }

    /**
     * Stored as given and matched to rows by playerId in onBindViewHolder; the adapter is not
     * notified.
     */
    public void setSecondaryStats(List<StatsObject> items) {
        this.secondaryStats = items;
    }
}
