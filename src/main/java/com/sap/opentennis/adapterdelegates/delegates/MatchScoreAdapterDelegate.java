/*
 * Binds one match score row of a recycled list from a MatchScoreDataHolder, filling player names,
 * countries, three pairs of set scores, a retirement label and a stats panel that can be opened
 * and closed. The constructor puts colours and the retirement text into static fields that every
 * bind reads, so an instance must be built before any bind. onBindViewHolder takes the holder's
 * ScoreMatchData and hands its pieces to MatchViewHelper. The stats open or closed state is kept
 * on the data holder, not on the view, and the inner ViewHolder looks up each widget once so binds
 * only set values.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.MatchScoreDataHolder;
import com.sap.opentennis.data.score.ScoreMatchData;
import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.navigation.NavigationHelper;
import com.sap.opentennis.util.MatchViewHelper;
import com.sap.opentennis.util.PlayerUtils;

public class MatchScoreAdapterDelegate extends DataHolderAdapterDelegate<MatchScoreDataHolder, MatchScoreAdapterDelegate.ViewHolder> {

    /**
     * Joins the first and second parts of a name pair with one space, so parts "X" and "Y" become
     * "X Y" before styling.
     */
    private static final String PLAYER_NAME_PATTERN = "%1$s %2$s";
    /**
     * These fields are static, so each construction overwrites them for every instance and the
     * values come from the context passed most recently.
     */
    @ColorInt
    private static int winColor;
    @ColorInt
    private static int loseColor;
    private static String textRetired;
    @ColorInt
    private static int statsWinColor;
    @ColorInt
    private static int statsLoseColor;

    public MatchScoreAdapterDelegate(Context context) {
        super(context);
        // The win and lose colours go to the set score views; the two stats colours further down
        // are used only by the stats panel.
        winColor = ContextCompat.getColor(context, R.color.draw_winner);
        loseColor = ContextCompat.getColor(context, R.color.white);
        textRetired = context.getString(R.string.scores_match_player_retired);
        statsWinColor = ContextCompat.getColor(context, R.color.button_purple);
        statsLoseColor = ContextCompat.getColor(context, R.color.grey_24);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof MatchScoreDataHolder;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_match_score, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final MatchScoreDataHolder item, @NonNull final ViewHolder viewHolder) {
        final ScoreMatchData model = item.getData();

        // Applies the stored toggle state before the button is wired, so a recycled view shows
        // this item's panel state instead of the previous item's.
        showStats(item.isShowingStats, viewHolder.liveMatchStats, viewHolder.buttonStats);
        // The stats button works only when stats exist and report themselves valid; otherwise it
        // is disabled and its listener cleared, so a recycled view cannot toggle an item it no
        // longer shows.
        if (item.matchStats != null && item.matchStats.areStatsValid()) {
            viewHolder.buttonStats.setEnabled(true);
            viewHolder.buttonStats.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View view){
                // The flag lives on the data holder, so the panel stays open or closed after the
                // row scrolls away and is bound again.
                item.isShowingStats = !item.isShowingStats;
                showStats(item.isShowingStats, viewHolder.liveMatchStats, viewHolder.buttonStats);
            }
        });
        }else{
            viewHolder.buttonStats.setEnabled(false);
            viewHolder.buttonStats.setOnClickListener(null);
        }
        viewHolder.buttonHeadToHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second bundle argument is true only when the model has a third player name.
                NavigationHelper.navigateTo(view.getContext(), NavigationCallback.MATCHES_HEAD_TO_HEAD, NavigationHelper.getHeadToHeadNavigationBundle(model.matchId,model.player3Name != null));
            }
        });

        // Virtual replay needs a non-empty pulse match id; null or "" disables the button and
        // removes any listener left from an earlier bind.
        if (item.pulseMatchId != null && item.pulseMatchId.length() > 0) {
            viewHolder.buttonVirtualReplay.setEnabled(true);
            viewHolder.buttonVirtualReplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavigationHelper.navigateTo(view.getContext(), NavigationCallback.MATCHES_VIRTUAL_REPLAY, NavigationHelper.getVirtualReplayNavigationBundle(item.pulseMatchId));
                }
            });
        } else {
            viewHolder.buttonVirtualReplay.setEnabled(false);
            viewHolder.buttonVirtualReplay.setOnClickListener(null);
        }

        viewHolder.matchStatus.setText(model.matchStatusMessage);
        viewHolder.matchTime.setText(model.matchStatusMessageTime);

        // Only the first two players get styled names; the third and fourth stay plain strings.
        SpannableString player1aName = PlayerUtils.getStyledInitialAndLastName(String.format(PLAYER_NAME_PATTERN, model.player1Name.first, model.player1Name.second));
        SpannableString player2aName = PlayerUtils.getStyledInitialAndLastName(String.format(PLAYER_NAME_PATTERN, model.player2Name.first, model.player2Name.second));

        // An empty string, not null, stands for an absent third or fourth player when passed to
        // populateDoublesPlayer and populateStats.
        String player1bNameUnformatted = "";
        if (model.player3Name != null) {
            player1bNameUnformatted = String.format(PLAYER_NAME_PATTERN, model.player3Name.first, model.player3Name.second);
        }
        String player2bNameUnformatted = "";
        if (model.player4Name != null) {
            player2bNameUnformatted = String.format(PLAYER_NAME_PATTERN, model.player4Name.first, model.player4Name.second);
        }

        viewHolder.player1a.setText(player1aName);
        viewHolder.player2a.setText(player2aName);
        MatchViewHelper.populateDoublesPlayer(viewHolder.player1b, player1bNameUnformatted);
        MatchViewHelper.populateDoublesPlayer(viewHolder.player2b, player2bNameUnformatted);

        MatchViewHelper.populateCountry(viewHolder.player1aCountry, model.player1Nationality);
        MatchViewHelper.populateCountry(viewHolder.player2aCountry, model.player2Nationality);
        MatchViewHelper.populateCountry(viewHolder.player1bCountry, model.player3Nationality);
        MatchViewHelper.populateCountry(viewHolder.player2bCountry, model.player4Nationality);

        // Each call takes one set: score1 with score2, score3 with score4, score5 with score6,
        // each with its small view, plus both colours for the helper to apply.
        MatchViewHelper.populateSetScore(winColor, loseColor, viewHolder.score1, viewHolder.score1_small, viewHolder.score2, viewHolder.score2_small, model.score1, model.score2);
        MatchViewHelper.populateSetScore(winColor, loseColor, viewHolder.score3, viewHolder.score3_small, viewHolder.score4, viewHolder.score4_small, model.score3, model.score4);
        MatchViewHelper.populateSetScore(winColor, loseColor, viewHolder.score5, viewHolder.score5_small, viewHolder.score6, viewHolder.score6_small, model.score5, model.score6);

        // playerRetired 1 selects the odd-numbered score views and 2 the even-numbered ones, and
        // the label goes into the first of them whose score is "". For example, value 2 with
        // score2 "6" and score4 "" puts it in score4. Any other value, or no empty score on that
        // side, leaves the scores as they are.
        TextView playerRetired = null;
        if (model.playerRetired == 1) {
            if ("".equals(model.score1)) {
                playerRetired = viewHolder.score1;
            } else if ("".equals(model.score3)) {
                playerRetired = viewHolder.score3;
            } else if ("".equals(model.score5)) {
                playerRetired = viewHolder.score5;
            }
        } else if (model.playerRetired == 2) {
            if ("".equals(model.score2)) {
                playerRetired = viewHolder.score2;
            } else if ("".equals(model.score4)) {
                playerRetired = viewHolder.score4;
            } else if ("".equals(model.score6)) {
                playerRetired = viewHolder.score6;
            }
        }
        // Runs after the set scores are filled, so those calls cannot overwrite the label.
        if (playerRetired != null) {
            playerRetired.setText(textRetired);
        }

        // The holder is passed whole, with the styled first two names, the plain third and fourth
        // names and the stats colours.
        MatchViewHelper.populateStats(viewHolder,item.matchStats,player1aName, player2aName, player1bNameUnformatted, player2bNameUnformatted, statsWinColor, statsLoseColor);

    }

    /**
     * Open shows the panel and gives the button the hide text; closed uses GONE, so the panel
     * takes no layout space, and gives the button the stats text.
     */
    private void showStats(boolean isShowingStats,View liveMatchStats,TextView buttonStats){
        if (isShowingStats){
            liveMatchStats.setVisibility(View.VISIBLE);
            buttonStats.setText(R.string.hide_stats);
        }else {
            liveMatchStats.setVisibility(View.GONE);
            buttonStats.setText(R.string.stats);
        }
    }


    /**
     * Extends MatchStatsViewHolder so the same holder can be handed to
     * MatchViewHelper.populateStats.
     */
    static class ViewHolder extends MatchViewHelper.MatchStatsViewHolder {
        public final TextView buttonStats;
        public final View buttonHeadToHead;
        public final View buttonVirtualReplay;
        public final TextView matchStatus;
        public final TextView matchTime;
        public final TextView player1a;
        public final TextView player1b;
        public final TextView player2a;
        public final TextView player2b;
        public final TextView score1;
        public final TextView score2;
        public final TextView score3;
        public final TextView score4;
        public final TextView score5;
        public final TextView score6;
        /**
         * Each scoreN_small view is passed next to scoreN in populateSetScore.
         */
        public final TextView score1_small;
        public final TextView score2_small;
        public final TextView score3_small;
        public final TextView score4_small;
        public final TextView score5_small;
        public final TextView score6_small;
        public final TextView player1aCountry;
        public final TextView player1bCountry;
        public final TextView player2aCountry;
        public final TextView player2bCountry;


        public ViewHolder(View itemView) {
            super(itemView);

            // Only the stats button is cast to TextView, because showStats changes its text; the
            // other two buttons are only made clickable or enabled.
            buttonStats = (TextView) itemView.findViewById(R.id.button_stats);
            buttonHeadToHead = itemView.findViewById(R.id.button_head_to_head);
            buttonVirtualReplay = itemView.findViewById(R.id.button_virtual_replay);

            matchStatus = (TextView) itemView.findViewById(R.id.match_status);
            matchTime = (TextView) itemView.findViewById(R.id.match_time);
            player1a = (TextView) itemView.findViewById(R.id.player1a);
            player1b = (TextView) itemView.findViewById(R.id.player1b);

            player2a = (TextView) itemView.findViewById(R.id.player2a);
            player2b = (TextView) itemView.findViewById(R.id.player2b);


            player1aCountry = (TextView) itemView.findViewById(R.id.player1a_country);
            player1bCountry = (TextView) itemView.findViewById(R.id.player1b_country);
            player2aCountry = (TextView) itemView.findViewById(R.id.player2a_country);
            player2bCountry = (TextView) itemView.findViewById(R.id.player2b_country);

            score1 = (TextView) itemView.findViewById(R.id.score1);
            score1_small = (TextView) itemView.findViewById(R.id.score1_small);
            score2 = (TextView) itemView.findViewById(R.id.score2);
            score2_small = (TextView) itemView.findViewById(R.id.score2_small);
            score3 = (TextView) itemView.findViewById(R.id.score3);
            score3_small = (TextView) itemView.findViewById(R.id.score3_small);
            score4 = (TextView) itemView.findViewById(R.id.score4);
            score4_small = (TextView) itemView.findViewById(R.id.score4_small);
            score5 = (TextView) itemView.findViewById(R.id.score5);
            score5_small = (TextView) itemView.findViewById(R.id.score5_small);
            score6 = (TextView) itemView.findViewById(R.id.score6);
            score6_small = (TextView) itemView.findViewById(R.id.score6_small);


        }
    }

}
