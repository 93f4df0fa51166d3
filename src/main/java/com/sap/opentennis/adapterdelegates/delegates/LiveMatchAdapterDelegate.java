/*
 * Renders one live match row: it claims LiveMatchDataHolder items, inflates the live-match layout,
 * and copies the item's ScoreMatchData into the cached views of its ViewHolder. The first
 * constructor call loads colors, strings and the corner transformation into static fields, and
 * every later bind reuses them. Each bind first sets up either the lone "more" button frame or the
 * action buttons. It then lays out names for tablet or phone, fills three pairs of set scores,
 * marks a retired player's first empty set, and passes the stats to MatchViewHelper. The stats
 * panel's visibility is read from item.isShowingStats on every bind, so the toggle survives view
 * recycling.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.opentennis.CoreApplication;
import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.LiveMatchDataHolder;
import com.sap.opentennis.data.player.LeaderboardCompetitor;
import com.sap.opentennis.data.score.ScoreMatchData;
import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.navigation.NavigationHelper;
import com.sap.opentennis.util.MatchViewHelper;
import com.sap.opentennis.util.PlayerUtils;
import com.sap.opentennis.util.RoundedCornerTransformation;
import com.squareup.picasso.Picasso;

public class LiveMatchAdapterDelegate
        extends DataHolderAdapterDelegate<LiveMatchDataHolder, LiveMatchAdapterDelegate.ViewHolder> {

    /**
     * Static, so it is shared by every instance; the constructor's null check on this field also
     * guards loading all the other static resources.
     */
    private static RoundedCornerTransformation roundedCornerTransformation;
    /**
     * Joins first and second name with one space: first "X" and second "Y" give "X Y", which
     * PlayerUtils then styles.
     */
    private static final String PLAYER_NAME_PATTERN = "%1$s %2$s";

    /**
     * Passed with loseColor to MatchViewHelper.populateSetScore for all three set-score pairs.
     */
    @ColorInt private static int winColor;
    @ColorInt private static int loseColor;
    private static String textDoubles;
    private static String textSingles;
    private static String textRetired;
    private static String textWomens;
    /**
     * Passed with statsLoseColor to MatchViewHelper.populateStats, separate from the set-score
     * colors.
     */
    @ColorInt private static int statsWinColor;
    @ColorInt private static int statsLoseColor;

    public LiveMatchAdapterDelegate(Context context) {
        super(context);

        // All static fields are filled together in this block, so checking one of them is enough.
        // The values come from the first Context passed in, and later constructors never refresh
        // them.
        if (roundedCornerTransformation == null) {
            Resources res = context.getResources();
            roundedCornerTransformation = new RoundedCornerTransformation(res.getDimensionPixelSize(R.dimen.image_default_corner_radius));
            winColor = ContextCompat.getColor(context, R.color.draw_winner);
            loseColor = ContextCompat.getColor(context, R.color.white);
            textWomens = context.getString(R.string.womens);
            textDoubles = context.getString(R.string.doubles);
            textSingles = context.getString(R.string.singles);
            textRetired = context.getString(R.string.scores_match_player_retired);
            statsWinColor = ContextCompat.getColor(context, R.color.button_purple);
            statsLoseColor = ContextCompat.getColor(context, R.color.grey_24);
        }
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof LiveMatchDataHolder;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_live_match, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final LiveMatchDataHolder item, @NonNull final ViewHolder viewHolder) {
        // The context comes from the row view, so image loading uses the view's context, not the
        // one passed to the constructor.
        Context context = viewHolder.itemView.getContext();
        final ScoreMatchData model = item.getData();

        // With showMoreButton set, the row shows only the home button and hides the action buttons
        // and balls. The button frame and balls container can be absent from the layout, so they
        // go through safeSetVisibility.
        if (item.showMoreButton) {
            safeSetVisibility(viewHolder.buttonFrame, View.VISIBLE);
            viewHolder.buttonHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.navigationCallback.navigateTo(NavigationCallback.MATCHES);
                }
            });
            viewHolder.buttons.setVisibility(View.GONE);
            safeSetVisibility(viewHolder.ballsContainer, View.GONE);
        } else {
            safeSetVisibility(viewHolder.buttonFrame, View.GONE);
            viewHolder.buttons.setVisibility(View.VISIBLE);

            // The stats state is applied before the listener is set, so a recycled holder shows
            // this item's state and not the last one bound.
            showStats(item.isShowingStats, viewHolder.liveMatchStats, viewHolder.buttonStats);
            // The stats button works only when stats exist and report themselves valid. Otherwise
            // the listener is cleared, so a recycled holder cannot keep a click handler from an
            // earlier item.
            if (item.matchStats != null && item.matchStats.areStatsValid()) {
                viewHolder.buttonStats.setEnabled(true);
                viewHolder.buttonStats.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // The flag is stored on the item, not the holder, so a rebind after
                         // scrolling restores the same open or closed state.
                         item.isShowingStats = !item.isShowingStats;
                         showStats(item.isShowingStats, viewHolder.liveMatchStats, viewHolder.buttonStats);
                     }
                });
            } else {
                viewHolder.buttonStats.setEnabled(false);
                viewHolder.buttonStats.setOnClickListener(null);
            }

            viewHolder.buttonHeadToHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bundle marks a doubles match by a non-null third player name, the same
                    // test used for the match-type label.
                    item.navigationCallback.navigateTo(NavigationCallback.MATCHES_HEAD_TO_HEAD,
                            NavigationHelper.getHeadToHeadNavigationBundle(model.matchId, model.player3Name != null));
                }
            });
            // Virtual replay needs a non-empty pulseMatchId; a null or "" id disables the button
            // and drops any old listener.
            if (item.pulseMatchId != null && item.pulseMatchId.length() > 0) {
                viewHolder.buttonVirtualReplay.setEnabled(true);
                viewHolder.buttonVirtualReplay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationHelper.navigateTo(v.getContext(), NavigationCallback.MATCHES_VIRTUAL_REPLAY,
                                NavigationHelper.getVirtualReplayNavigationBundle(item.pulseMatchId));
                    }
                });
            } else {
                viewHolder.buttonVirtualReplay.setEnabled(false);
                viewHolder.buttonVirtualReplay.setOnClickListener(null);
            }

            safeSetVisibility(viewHolder.ballsContainer, item.showBalls ? View.VISIBLE : View.GONE);
        }

        viewHolder.matchTime.setText(model.matchStatusMessageTime);
        populateImage(context, viewHolder.player1aImage, model.player1ID);
        populateImage(context, viewHolder.player2aImage, model.player2ID);
        populateImage(context, viewHolder.player1bImage, model.player3ID);
        populateImage(context, viewHolder.player2bImage, model.player4ID);

        // A status of 1 shows the serving marker. INVISIBLE rather than GONE keeps the marker's
        // space, so the score columns do not shift when the serve changes sides.
        viewHolder.player1Serving.setVisibility(model.player1Status == 1 ? View.VISIBLE : View.INVISIBLE);
        viewHolder.player2Serving.setVisibility(model.player2Status == 1 ? View.VISIBLE : View.INVISIBLE);
        viewHolder.player1Score.setText(model.totalPoints1);
        viewHolder.player2Score.setText(model.totalPoints2);

        // player1Name and player2Name are dereferenced without a null check, so both must be
        // present. Only the partner names at positions 3 and 4 are optional.
        SpannableString player1aName = PlayerUtils.getStyledInitialAndLastName(
                String.format(PLAYER_NAME_PATTERN, model.player1Name.first, model.player1Name.second));
        SpannableString player2aName = PlayerUtils.getStyledInitialAndLastName(
                String.format(PLAYER_NAME_PATTERN, model.player2Name.first, model.player2Name.second));
        // Empty defaults stand for singles; these strings still go to populateStats at the end of
        // the bind.
        String player1bNameUnformatted = "";
        String player2bNameUnformatted = "";
        if (model.player3Name != null) {
            player1bNameUnformatted = String.format(PLAYER_NAME_PATTERN, model.player3Name.first, model.player3Name.second);
        }
        if (model.player4Name != null) {
            player2bNameUnformatted = String.format(PLAYER_NAME_PATTERN, model.player4Name.first, model.player4Name.second);
        }

        // On tablets, partners share one line with the main player. On phones, partners get their
        // own text views and flags.
        if (CoreApplication.getInstance().isTablet()) {
            // A doubles match gives womens text + " " + doubles text. A round name "R" adds " -
            // R", and a null or empty round name adds nothing.
            String matchTypeText = textWomens + " " + (model.player3Name != null ? textDoubles : textSingles);
            String roundText = (model.roundName != null && model.roundName.length() > 0 ? " - " + model.roundName : "");
            int matchTypeTextLength = matchTypeText.length();
            // The match type is bold, followed by the round name.
            SpannableString matchTypeSpannable = new SpannableString(matchTypeText + roundText);
            matchTypeSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, matchTypeTextLength - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.matchType.setText(matchTypeSpannable);

            // A partner name is styled only when that partner exists; null marks a missing
            // partner.
            SpannableString player1bName = model.player3Name != null ? PlayerUtils.getStyledInitialAndLastName(player1bNameUnformatted) : null;
            SpannableString player2bName = model.player4Name != null ? PlayerUtils.getStyledInitialAndLastName(player2bNameUnformatted) : null;
            // Both partners must be present to use the combined "player | partner" form. If either
            // is missing, the row falls back to the singles layout with country flags.
            if (player1bName != null && player2bName != null) {
                SpannableString partnerName;
                SpannableStringBuilder sb;

                // The bold " | " separator is built once and appended to both team lines.
                partnerName = new SpannableString(" | ");
                sb = new SpannableStringBuilder();
                partnerName.setSpan(new StyleSpan(Typeface.BOLD), 0, partnerName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(player1aName).append(partnerName).append(player1bName);
                viewHolder.player1a.setText(sb);

                sb = new SpannableStringBuilder();
                partnerName.setSpan(new StyleSpan(Typeface.BOLD), 0, partnerName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(player2aName).append(partnerName).append(player2bName);
                viewHolder.player2a.setText(sb);

                // The combined team line has no room for one flag per player, so the flags are
                // hidden in doubles.
                viewHolder.player1aCountry.setVisibility(View.GONE);
                viewHolder.player2aCountry.setVisibility(View.GONE);
            } else {
                viewHolder.player1a.setText(player1aName);
                viewHolder.player2a.setText(player2aName);

                viewHolder.player1aCountry.setVisibility(View.VISIBLE);
                viewHolder.player2aCountry.setVisibility(View.VISIBLE);
                MatchViewHelper.populateCountry(viewHolder.player1aCountry, model.player1Nationality);
                MatchViewHelper.populateCountry(viewHolder.player2aCountry, model.player2Nationality);
            }
        } else {
            // The phone layout also shows the status message, which the tablet branch leaves
            // untouched.
            viewHolder.matchType.setText(model.player3Name != null ? textDoubles : textSingles);
            viewHolder.matchStatus.setText(model.matchStatusMessage);
            viewHolder.player1a.setText(player1aName);
            viewHolder.player2a.setText(player2aName);
            // A null name tells populateDoublesPlayer that there is no partner in this slot.
            MatchViewHelper.populateDoublesPlayer(viewHolder.player1b, model.player3Name != null ? player1bNameUnformatted : null);
            MatchViewHelper.populateDoublesPlayer(viewHolder.player2b, model.player4Name != null ? player2bNameUnformatted : null);
            MatchViewHelper.populateCountry(viewHolder.player1aCountry, model.player1Nationality);
            MatchViewHelper.populateCountry(viewHolder.player2aCountry, model.player2Nationality);
            MatchViewHelper.populateCountry(viewHolder.player1bCountry, model.player3Nationality);
            MatchViewHelper.populateCountry(viewHolder.player2bCountry, model.player4Nationality);
        }

        // Odd-numbered score fields belong to player 1 and even-numbered ones to player 2, the
        // same pairing the retirement check below relies on.
        MatchViewHelper.populateSetScore(winColor, loseColor, viewHolder.score1, viewHolder.score1_small, viewHolder.score2, viewHolder.score2_small, model.score1, model.score2);
        MatchViewHelper.populateSetScore(winColor, loseColor, viewHolder.score3, viewHolder.score3_small, viewHolder.score4, viewHolder.score4_small, model.score3, model.score4);
        MatchViewHelper.populateSetScore(winColor, loseColor, viewHolder.score5, viewHolder.score5_small, viewHolder.score6, viewHolder.score6_small, model.score5, model.score6);

        // Mark the first unplayed set of the retired player
        TextView playerRetired = null;
        // Only an exact "" counts as unplayed; a null score never matches. For example, with
        // playerRetired 1, score1 "6" and score3 "", the score3 view is marked.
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
        // This runs after populateSetScore, so the retired text replaces whatever that call put in
        // the chosen view.
        if (playerRetired != null) {
            playerRetired.setText(textRetired);
        }

        // The main players go in as styled spans, while the partners go in as plain strings, which
        // are empty in singles.
        MatchViewHelper.populateStats(viewHolder, item.matchStats, player1aName, player2aName, player1bNameUnformatted, player2bNameUnformatted, statsWinColor, statsLoseColor);
    }

    /**
     * Keeps the panel visibility and the button label in step: visible shows "hide stats" and gone
     * shows "stats".
     */
    private void showStats(boolean isShowingStats, View liveMatchStats, TextView buttonStats) {
        if (isShowingStats) {
            liveMatchStats.setVisibility(View.VISIBLE);
            buttonStats.setText(R.string.hide_stats);
        } else {
            liveMatchStats.setVisibility(View.GONE);
            buttonStats.setText(R.string.stats);
        }
    }

    /**
     * A null or empty id hides the image view, so no request is made. A valid id loads the
     * thumbnail, sized to the view and with rounded corners.
     */
    private void populateImage(Context context, ImageView imageView, String wtaId) {
        if (wtaId != null && wtaId.length() > 0) {
            Picasso.with(context).load(LeaderboardCompetitor._getThumbnailUrl(wtaId))
                    .transform(roundedCornerTransformation)
                    .fit().into(imageView);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * findViewById returns null when an id is absent from the inflated layout. Views that may be
     * missing are set only through this helper.
     */
    private void safeSetVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Looks up every child view once per inflated row. It extends MatchStatsViewHolder so the same
     * object can be passed to MatchViewHelper.populateStats.
     */
    static class ViewHolder extends MatchViewHelper.MatchStatsViewHolder {

        public final View buttonFrame;
        public final View buttonHome;
        public final View buttons;
        public final TextView buttonStats;
        public final View buttonHeadToHead;
        public final View buttonVirtualReplay;
        public final TextView matchType;
        public final TextView matchStatus;
        public final TextView matchTime;
        public final ImageView player1aImage;
        public final ImageView player1bImage;
        public final ImageView player2aImage;
        public final ImageView player2bImage;
        public final View player1Serving;
        public final View player2Serving;
        public final TextView player1Score;
        public final TextView player2Score;
        public final TextView player1a;
        public final TextView player1b;
        public final TextView player2a;
        public final TextView player2b;
        public final TextView player1aCountry;
        public final TextView player1bCountry;
        public final TextView player2aCountry;
        public final TextView player2bCountry;
        public final TextView score1;
        public final TextView score1_small;
        public final TextView score2;
        public final TextView score2_small;
        public final TextView score3;
        public final TextView score3_small;
        public final TextView score4;
        public final TextView score4_small;
        public final TextView score5;
        public final TextView score5_small;
        public final TextView score6;
        public final TextView score6_small;
        public final View ballsContainer;

        public ViewHolder(View itemView) {
            super(itemView);

            // buttonFrame and ballsContainer may be null here, which is why onBindViewHolder never
            // touches them directly.
            buttonFrame = itemView.findViewById(R.id.button_frame);
            buttonHome = itemView.findViewById(R.id.button_home);
            buttons = itemView.findViewById(R.id.buttons);
            buttonStats = (TextView) itemView.findViewById(R.id.button_stats);
            buttonHeadToHead = itemView.findViewById(R.id.button_head_to_head);
            buttonVirtualReplay = itemView.findViewById(R.id.button_virtual_replay);
            matchType = (TextView) itemView.findViewById(R.id.match_type);
            matchStatus = (TextView) itemView.findViewById(R.id.match_status);
            matchTime = (TextView) itemView.findViewById(R.id.match_time);
            player1aImage = (ImageView) itemView.findViewById(R.id.player1a_image);
            player1bImage = (ImageView) itemView.findViewById(R.id.player1b_image);
            player2aImage = (ImageView) itemView.findViewById(R.id.player2a_image);
            player2bImage = (ImageView) itemView.findViewById(R.id.player2b_image);
            player1Serving = itemView.findViewById(R.id.player1_serving);
            player2Serving = itemView.findViewById(R.id.player2_serving);
            player1Score = (TextView) itemView.findViewById(R.id.player1_score);
            player2Score = (TextView) itemView.findViewById(R.id.player2_score);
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
            ballsContainer = itemView.findViewById(R.id.balls_container);
        }
    }
}
