/*
 * Binds DrawDetails match entries to draw cards in a RecyclerView. Each card shows two pairs of
 * name views, up to six score slots with smaller secondary scores, two status icons, and a
 * connector that pairs neighbouring matches. Items sit in a plain list filled through add or
 * setItems, and callers must send change notifications themselves. Score TextViews are looked up
 * by resource name on the first bind and cached in the ViewHolder. Name taps forward the player id
 * and the text on screen to an optional PlayerNameClickListener.
 */
package com.sap.opentennis.draws.old;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.opentennis.CoreApplication;
import com.sap.opentennis.R;
import com.sap.opentennis.data.draws.DrawDetails;
import com.sap.opentennis.util.Utils;
import com.sap.opentennis.view.DrawConnectorView;

import java.util.ArrayList;
import java.util.List;

public class DrawsRecyclerAdapter extends RecyclerView.Adapter<DrawsRecyclerAdapter.ViewHolder> {

    private String matchType;
    private int mRoundSize;
    private boolean showRoundName;

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public void setRoundSize(int mRoundSize) {
        this.mRoundSize = mRoundSize;
    }

    public void setShowRoundName(boolean showRoundName) {
        this.showRoundName = showRoundName;
    }

    public void setPlayerNameClickListener(PlayerNameClickListener mPlayerNameClickListener) {
        this.mPlayerNameClickListener = mPlayerNameClickListener;
    }

    /**
     * Receives the tapped player's id and the text currently shown in the tapped name view.
     */
    public interface PlayerNameClickListener {
        void onPlayerNameClicked(String playerId, String playerName);
    }

    PlayerNameClickListener mPlayerNameClickListener;

    /**
     * Does not notify the RecyclerView.
     */
    public void add(DrawDetails item) {
        items.add(item);
    }

    public DrawDetails getItem(int i) {
        return items.get(i);
    }


    /**
     * Number of score slots, and of secondary score slots, held by each ViewHolder.
     */
    private static final int LENGTH = 6;



    /**
     * setItems swaps in the caller's list and getItems hands out this live list, so outside
     * changes show up here directly.
     */
    private List<DrawDetails> items = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_draws_item, viewGroup, false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        final DrawDetails drawDetails = items.get(i);

        // first half of the score slots takes score3, score5, score7; second half score4, score6, score8
        int startOffset = 2;
        int startEven = 3;
        int odd = 0;
        int even = 1;

        for (int index = 0; index < 3; index++, odd += 2, even += 2) {
            // Lookups run only while a slot is still null, so getIdentifier is paid once per
            // holder. Slots 0 to 2 map to score3/5/7 and slots 3 to 5 to score4/6/8; for example
            // score[3] shows in score4. The _small views fill scores_a at the same slots.
            if (holder.scores[index] == null) {
                int id = CoreApplication.getInstance().getResources().getIdentifier("score" + (odd + startOffset + 1), "id", CoreApplication.getInstance().getPackageName());
                holder.scores[index] = (TextView) holder.itemView.findViewById(id);
            }
            if (holder.scores[index + startEven] == null) {
                int id = CoreApplication.getInstance().getResources().getIdentifier("score" + (even + startOffset + 1), "id", CoreApplication.getInstance().getPackageName());
                holder.scores[index + startEven] = (TextView) holder.itemView.findViewById(id);
            }
            if (holder.scores_a[index] == null) {
                int id_a = CoreApplication.getInstance().getResources().getIdentifier("score" + (odd + startOffset + 1) + "_small", "id", CoreApplication.getInstance().getPackageName());
                holder.scores_a[index] = (TextView) holder.itemView.findViewById(id_a);
            }
            if (holder.scores_a[index + startEven] == null) {
                int id_a = CoreApplication.getInstance().getResources().getIdentifier("score" + (even + startOffset + 1) + "_small", "id", CoreApplication.getInstance().getPackageName());
                holder.scores_a[index + startEven] = (TextView) holder.itemView.findViewById(id_a);
            }
        }

        // Each call fills two name views from a single name string.
        Utils.setPlayer(holder.itemView.getContext(), holder.player1Name, holder.player3Name, drawDetails.player1aName, R.color.white);
        Utils.setPlayer(holder.itemView.getContext(), holder.player2Name, holder.player4Name, drawDetails.player2aName, R.color.white);

        // Slots beyond the score array are GONE; for example, three scores hide score4/6/8.
        // Secondary slots beyond score_a become INVISIBLE, so the column keeps its width.
        for (int k = 0; k < LENGTH; k++) {
            if (k >= drawDetails.score.length) {
                holder.scores[k].setVisibility(View.GONE);
            } else {
                holder.scores[k].setVisibility(View.VISIBLE);
                // The size is reset on every bind because setScore may shrink a recycled view to
                // 8.
                float fontDimen = CoreApplication.getInstance().getResources().getDimension(R.dimen.scores_table_font_size);
                holder.scores[k].setTextSize(TypedValue.COMPLEX_UNIT_PX, fontDimen);
                setScore(holder.scores[k], drawDetails.score[k]);
                if (k >= drawDetails.score_a.length) {
                    holder.scores_a[k].setVisibility(View.INVISIBLE);
                } else {
                    holder.scores_a[k].setVisibility(View.VISIBLE);
                    setScore(holder.scores_a[k], drawDetails.score_a[k]);
                }
            }
        }

        // An icon shows only when its status equals 1 and the match is finished.
        holder.player1Status.setVisibility((drawDetails.player1Status==1 && drawDetails.finished) ? View.VISIBLE : View.INVISIBLE);
        holder.player2Status.setVisibility((drawDetails.player2Status==1 && drawDetails.finished) ? View.VISIBLE : View.INVISIBLE);
        holder.cardViewConnector.setVisibility(View.VISIBLE);
        // The connector is hidden in round "1" and in round robin. Otherwise even positions point
        // DOWN and odd ones UP, so items 4 and 5, for example, join toward each other.
        if (!drawDetails.roundId.equals("1") && !drawDetails.isRoundRobin) {
            if (i % 2 == 0) {
                holder.drawConnectorView.setOrientation(DrawConnectorView.Orientation.DOWN);
            } else {
                holder.drawConnectorView.setOrientation(DrawConnectorView.Orientation.UP);
            }
        } else {
            holder.drawConnectorView.setOrientation(DrawConnectorView.Orientation.NONE);
            holder.cardViewConnector.setVisibility(View.GONE);

        }
        // Listeners are rebuilt on each bind so that they capture this item's details rather than
        // a recycled one's. A null id makes the tap do nothing.
        holder.player1Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawDetails.player1aId != null) {
                    playerClicked(drawDetails.player1aId, holder.player1Name.getText().toString());
                }
            }
        });

        holder.player2Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawDetails.player2aId != null) {
                    playerClicked(drawDetails.player2aId, holder.player2Name.getText().toString());
                }
            }
        });

        // player3 is paired with player1bId and player4 with player2bId.
        holder.player3Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawDetails.player1bId != null) {
                    playerClicked(drawDetails.player1bId, holder.player3Name.getText().toString());
                }
            }
        });

        holder.player4Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawDetails.player2bId != null) {
                    playerClicked(drawDetails.player2bId, holder.player4Name.getText().toString());
                }
            }
        });
    }

    /**
     * The two special results are drawn at size 8 in sp, the default unit of setTextSize(float);
     * other text keeps whatever size the view already has.
     */
    public void setScore(TextView scoreView, String score) {
        if ("Ret'd".equals(score) || "wo.".equals(score)) {
            scoreView.setTextSize(8);
        }

        scoreView.setText(score);

    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when items move.
        return i;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Does not notify the RecyclerView.
     */
    public void clear() {
        items.clear();
    }

    public List<DrawDetails> getItems() {
        return items;
    }

    public void setItems(List<DrawDetails> items) {
        this.items = items;
    }


    /**
     * The score arrays start empty and are filled lazily in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View mConnectorDown;
        View mConnectorUp;
        View mConnectorNext;

        TextView player1Name;
        ImageView player1Status;
        TextView player2Name;
        ImageView player2Status;

        TextView player3Name;
        TextView player4Name;

        TextView[] scores = new TextView[LENGTH];
        TextView[] scores_a = new TextView[LENGTH];
        DrawConnectorView drawConnectorView;
        CardView cardView;
        View cardViewConnector;

        public ViewHolder(View row) {
            super(row);

            player1Name = (TextView) row.findViewById(R.id.player1);
            player1Status = (ImageView) row.findViewById(R.id.player1Status);
            player2Name = (TextView) row.findViewById(R.id.player2);
            player2Status = (ImageView) row.findViewById(R.id.player2Status);
            player3Name = (TextView) row.findViewById(R.id.player3);
            player4Name = (TextView) row.findViewById(R.id.player4);

            drawConnectorView = (DrawConnectorView) row.findViewById(R.id.connector);
            cardView = (CardView) row.findViewById(R.id.draws_cardview);

            cardViewConnector = row.findViewById(R.id.cardview_connector);

            // Binding uses only score3 to score8, so score9 to score12, their small views, two
            // dividers, score1 and score2 are hidden once per holder.
            row.findViewById(R.id.score9).setVisibility(View.GONE);
            row.findViewById(R.id.score9_small).setVisibility(View.GONE);
            row.findViewById(R.id.score10).setVisibility(View.GONE);
            row.findViewById(R.id.score10_small).setVisibility(View.GONE);
            row.findViewById(R.id.score11).setVisibility(View.GONE);
            row.findViewById(R.id.score11_small).setVisibility(View.GONE);
            row.findViewById(R.id.score12).setVisibility(View.GONE);
            row.findViewById(R.id.score12_small).setVisibility(View.GONE);
            row.findViewById(R.id.scores_table_divider_9).setVisibility(View.GONE);
            row.findViewById(R.id.scores_table_divider_10).setVisibility(View.GONE);
            row.findViewById(R.id.score1).setVisibility(View.GONE);
            row.findViewById(R.id.score2).setVisibility(View.GONE);
        }
    }

    /**
     * The id is checked again here, and a missing listener drops the tap.
     */
    private void playerClicked(String id, String name) {
        if (mPlayerNameClickListener != null && id != null) {
            mPlayerNameClickListener.onPlayerNameClicked(id, name);
        }
    }
}
