/*
 * Binds tennis match data onto Android views: player names, countries with flag icons, per-set
 * scores with tie-break digits, court labels, and a two-column statistics panel. Public entry
 * points either take views directly or look them up by id inside a parent view first, then hand
 * off to private overloads that do the formatting. Score and stat rows share one pattern: each
 * side's value is compared with the other's, the larger gets the winning color (and, for stats, a
 * bold face and a visible indicator), and a tie marks neither side. The static helpers keep no
 * state; the stats panel is filled through MatchStatsViewHolder, whose constructor resolves its
 * views once.
 */
package com.sap.opentennis.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.data.score.MatchStats;

/**
 * Static-only helper; callers supply the views and the colors, so the same logic serves any layout
 * that has matching view ids.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class MatchViewHelper {

    // Id-based variant: finds the TextView under v and delegates, so the id must name a TextView
    // inside v or the cast fails.
    public static void populateDoublesPlayer(View v, @IdRes int resId, String playerName) {
        TextView tvDoublesPlayer = (TextView) v.findViewById(resId);
        populateDoublesPlayer(tvDoublesPlayer, playerName);
    }

    // A missing or empty partner name hides the view with GONE, so single-player layouts collapse
    // the slot instead of leaving a blank gap; otherwise the name is styled by PlayerUtils and the
    // view is made visible again, which matters when a reused view was hidden earlier.
    public static void populateDoublesPlayer(TextView tvDoublesPlayer, String playerName) {
        if (playerName != null && playerName.length() > 0) {
            SpannableString styledPlayerName = PlayerUtils.getStyledInitialAndLastName(playerName);
            tvDoublesPlayer.setText(styledPlayerName);
            tvDoublesPlayer.setVisibility(View.VISIBLE);
        } else {
            tvDoublesPlayer.setVisibility(View.GONE);
        }
    }

    // Id-based variant of populateCountry; the id must resolve to a TextView under v.
    public static void populateCountry(View v, @IdRes int resId, String country) {
        TextView tv = (TextView) v.findViewById(resId);
        populateCountry(tv, country);
    }

    // Shows the country text with a flag drawable at the start position and zero for the other
    // three sides, which clears any drawable left there by an earlier bind; a null or empty
    // country hides the whole view with GONE.
    public static void populateCountry(TextView tv, String country) {
        if (country != null && country.length() > 0) {
            tv.setText(country);
            tv.setCompoundDrawablesWithIntrinsicBounds(new Flags().getFlags(country), 0, 0, 0);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    // Id-based entry point that takes the set score and tie-break text already separated; it
    // resolves the four TextViews under v and skips the parsing step of the eight-argument
    // overload.
    public static void populateSetScore(View v,
            @ColorInt int scoreWinningSetColor,
            @ColorInt int scoreLosingSetColor,
            @IdRes int scoreTopData,
            @IdRes int tieBreakScoreTopData,
            @IdRes int scoreBottomData,
            @IdRes int tieBreakScoreBottomData,
            String scoreTopDataValue,
            String tieBreakScoreTopDataValue,
            String scoreBottomDataValue,
            String tieBreakScoreBottomDataValue) {
        TextView tvScoreTopData = (TextView) v.findViewById(scoreTopData);
        TextView tvTieBreakScoreTopData = (TextView) v.findViewById(tieBreakScoreTopData);
        TextView tvScoreBottomData = (TextView) v.findViewById(scoreBottomData);
        TextView tvTieBreakScoreBottomData = (TextView) v.findViewById(tieBreakScoreBottomData);

        populateSetScore(scoreWinningSetColor,
                scoreLosingSetColor,
                tvScoreTopData,
                tvTieBreakScoreTopData,
                tvScoreBottomData,
                tvTieBreakScoreBottomData,
                scoreTopDataValue,
                tieBreakScoreTopDataValue,
                scoreBottomDataValue,
                tieBreakScoreBottomDataValue);
    }

    // Entry point for raw set values that may carry a tie-break in parentheses; each side is split
    // into set text and tie-break text, then the shared private overload colors and sets them.
    public static void populateSetScore(@ColorInt int scoreWinningSetColor,
            @ColorInt int scoreLosingSetColor,
            TextView scoreTopData,
            TextView tieBreakScoreTopData,
            TextView scoreBottomData,
            TextView tieBreakScoreBottomData,
            String scoreTopDataValue,
            String scoreBottomDataValue) {

        String scoreTopDataValueStr;
        String tieBreakScoreTopDataValue;
        // When Utils.hasSmallSizeScore accepts the value, the code relies on it holding '(' before
        // ')': for "7(5)" indexOf gives 1 and 3, so the set text becomes "7" and the tie-break
        // text "5".
        if (Utils.hasSmallSizeScore(scoreTopDataValue)) {
            int tieBreakScoreParentheseA = scoreTopDataValue.indexOf('(');
            int tieBreakScoreParentheseB = scoreTopDataValue.indexOf(')');

            scoreTopDataValueStr = scoreTopDataValue.substring(0, tieBreakScoreParentheseA);
            tieBreakScoreTopDataValue = scoreTopDataValue.substring(tieBreakScoreParentheseA + 1, tieBreakScoreParentheseB);
        } else {
            // No tie-break part: the whole value is the set text and the tie-break view is cleared
            // with an empty string, so a reused view never shows a stale tie-break.
            scoreTopDataValueStr = scoreTopDataValue;
            tieBreakScoreTopDataValue = "";
        }

        String scoreBottomDataValueStr;
        String tieBreakScoreBottomDataValue;
        // Same split as the top side, applied on its own, so one side can carry a tie-break while
        // the other does not, e.g. "6(3)" against "7".
        if (Utils.hasSmallSizeScore(scoreBottomDataValue)) {
            int tieBreakScoreParentheseA = scoreBottomDataValue.indexOf('(');
            int tieBreakScoreParentheseB = scoreBottomDataValue.indexOf(')');

            scoreBottomDataValueStr = scoreBottomDataValue.substring(0, tieBreakScoreParentheseA);
            tieBreakScoreBottomDataValue = scoreBottomDataValue.substring(tieBreakScoreParentheseA + 1, tieBreakScoreParentheseB);
        } else {
            scoreBottomDataValueStr = scoreBottomDataValue;
            tieBreakScoreBottomDataValue = "";
        }

        populateSetScore(scoreWinningSetColor,
                scoreLosingSetColor,
                scoreTopData,
                tieBreakScoreTopData,
                scoreBottomData,
                tieBreakScoreBottomData,
                scoreTopDataValueStr,
                tieBreakScoreTopDataValue,
                scoreBottomDataValueStr,
                tieBreakScoreBottomDataValue);
    }

    // Does the coloring and text assignment for both sides; the tie-break view always takes the
    // same color as its side's set score.
    private static void populateSetScore(@ColorInt int scoreWinningSetColor,
            @ColorInt int scoreLosingSetColor,
            TextView scoreTopData,
            TextView tieBreakScoreTopData,
            TextView scoreBottomData,
            TextView tieBreakScoreBottomData,
            String scoreTopDataValue,
            String tieBreakScoreTopDataValue,
            String scoreBottomDataValue,
            String tieBreakScoreBottomDataValue) {
        // A value that does not parse as an int, such as an empty string, counts as 0, so an
        // unplayed set against "3" gives the bottom side the winning color.
        int score1 = 0;
        try {
            score1 = Integer.parseInt(scoreTopDataValue);
        } catch (NumberFormatException ignore) {
        }

        int score2 = 0;
        try {
            score2 = Integer.parseInt(scoreBottomDataValue);
        } catch (NumberFormatException ignore) {
        }

        int score1Color;
        int score2Color;
        // Only a strictly higher number wins: "6" vs "4" colors top winning and bottom losing,
        // while "5" vs "5", or two unparseable values that both become 0, color both sides with
        // the losing color.
        if (score1 > score2) {
            score1Color = scoreWinningSetColor;
            score2Color = scoreLosingSetColor;
        } else if (score1 == score2) {
            score1Color = scoreLosingSetColor;
            score2Color = scoreLosingSetColor;
        } else {
            score1Color = scoreLosingSetColor;
            score2Color = scoreWinningSetColor;
        }

        scoreTopData.setText(scoreTopDataValue);
        scoreTopData.setTextColor(score1Color);

        tieBreakScoreTopData.setText(tieBreakScoreTopDataValue);
        tieBreakScoreTopData.setTextColor(score1Color);

        scoreBottomData.setText(scoreBottomDataValue);
        scoreBottomData.setTextColor(score2Color);

        tieBreakScoreBottomData.setText(tieBreakScoreBottomDataValue);
        tieBreakScoreBottomData.setTextColor(score2Color);
    }

    // Maps a court number to a display label: 0 and 1 get fixed names, and any other number n is
    // formatted into the generic court string as n - 1, so 2 is shown as court "1" and 5 as court
    // "4".
    public static String getCourt(Context context, int courtNumber) {
        String courtName;
        switch (courtNumber) {
            case 0:
                courtName = context.getString(R.string.court_name_stadium);
                break;
            case 1:
                courtName = context.getString(R.string.court_name_grandstand);
                break;
            default:
                courtName = context.getString(R.string.court_name_court, Integer.toString(courtNumber - 1));
        }
        return courtName;
    }

    // Fills the whole stats panel; nothing is written unless matchStats and both of its player
    // entries are non-null, so the views keep whatever they showed before when data is missing.
    public static void populateStats(MatchStatsViewHolder matchStatsViewHolder,
            MatchStats matchStats,
            SpannableString player1aNameSpanned,
            SpannableString player2aNameSpanned,
            String player1bName,
            String player2bName,
            @ColorInt int statsWinColor,
            @ColorInt int statsLoseColor) {

        if (matchStats != null && matchStats.player1 != null && matchStats.player2 != null) {

            matchStatsViewHolder.statsPlayer1aName.setText(player1aNameSpanned);
            matchStatsViewHolder.statsPlayer2aName.setText(player2aNameSpanned);

            // The second name row is shown only when both partner names are present; if either is
            // missing both are hidden, which keeps the two columns aligned for singles or
            // incomplete doubles data.
            if (player1bName != null && player1bName.length() > 0
                    && player2bName != null && player2bName.length() > 0) {

                SpannableString player1NameSpanned = PlayerUtils.getStyledInitialAndLastName(player1bName);
                matchStatsViewHolder.statsPlayer1bName.setText(player1NameSpanned);

                SpannableString player2NameSpanned = PlayerUtils.getStyledInitialAndLastName(player2bName);
                matchStatsViewHolder.statsPlayer2bName.setText(player2NameSpanned);

                matchStatsViewHolder.statsPlayer1bName.setVisibility(View.VISIBLE);
                matchStatsViewHolder.statsPlayer2bName.setVisibility(View.VISIBLE);
            } else {
                matchStatsViewHolder.statsPlayer1bName.setVisibility(View.GONE);
                matchStatsViewHolder.statsPlayer2bName.setVisibility(View.GONE);
            }

            // Plain count rows go through the int overload, which prints the bare number and marks
            // the strictly larger side.
            populateStats(matchStats.player1.getAces(), matchStats.player2.getAces(),
                    matchStatsViewHolder.statsPlayer1Aces_indicator, matchStatsViewHolder.statsPlayer1Aces,
                    matchStatsViewHolder.statsPlayer2Aces_indicator, matchStatsViewHolder.statsPlayer2Aces,
                    statsWinColor, statsLoseColor);

            populateStats(matchStats.player1.getDoubleFaults(), matchStats.player2.getDoubleFaults(),
                    matchStatsViewHolder.statsPlayer1DoubleFaults_indicator, matchStatsViewHolder.statsPlayer1DoubleFaults,
                    matchStatsViewHolder.statsPlayer2DoubleFaults_indicator, matchStatsViewHolder.statsPlayer2DoubleFaults,
                    statsWinColor, statsLoseColor);

            // First-serve values arrive as whole percentages, so they only get a "%" suffix and
            // are compared as ints.
            populateStatsPercentage(matchStats.player1.getFirstServePercentageValue(), matchStats.player2.getFirstServePercentageValue(),
                    matchStatsViewHolder.statsPlayer11stServePercent_indicator, matchStatsViewHolder.statsPlayer11stServePercent,
                    matchStatsViewHolder.statsPlayer21stServePercent_indicator, matchStatsViewHolder.statsPlayer21stServePercent,
                    statsWinColor, statsLoseColor);

            // The 1st-serve points-won row is a won/played ratio taken from getPointsWon() over
            // getPointsPlayed() for each player.
            populateStats(matchStats.player1.getPointsWon(), matchStats.player1.getPointsPlayed(),
                    matchStats.player2.getPointsWon(), matchStats.player2.getPointsPlayed(),
                    matchStatsViewHolder.statsPlayer11stServePointsWon_indicator, matchStatsViewHolder.statsPlayer11stServePointsWon,
                    matchStatsViewHolder.statsPlayer21stServePointsWon_indicator, matchStatsViewHolder.statsPlayer21stServePointsWon,
                    statsWinColor, statsLoseColor);

            // Second-serve figures are whatever remains of getLeft() and getRight() after the
            // first-serve counts are taken away: with left 40, right 60, won 30 and played 40 the
            // row shows "10/20 (50%)".
            populateStats(matchStats.player1.getLeft() - matchStats.player1.getPointsWon(), matchStats.player1.getRight() - matchStats.player1.getPointsPlayed(),
                    matchStats.player2.getLeft() - matchStats.player2.getPointsWon(), matchStats.player2.getRight() - matchStats.player2.getPointsPlayed(),
                    matchStatsViewHolder.statsPlayer12ndServePointsWon_indicator, matchStatsViewHolder.statsPlayer12ndServePointsWon,
                    matchStatsViewHolder.statsPlayer22ndServePointsWon_indicator, matchStatsViewHolder.statsPlayer22ndServePointsWon,
                    statsWinColor, statsLoseColor);

            // Break points saved is played minus converted over played: 5 played and 2 converted
            // give "3/5 (60%)".
            populateStats(matchStats.player1.getBreakPointsPlayed() - matchStats.player1.getBreakPointsConverted(), matchStats.player1.getBreakPointsPlayed(),
                    matchStats.player2.getBreakPointsPlayed() - matchStats.player2.getBreakPointsConverted(), matchStats.player2.getBreakPointsPlayed(),
                    matchStatsViewHolder.statsPlayer1BreakPointsSaved_indicator, matchStatsViewHolder.statsPlayer1BreakPointsSaved,
                    matchStatsViewHolder.statsPlayer2BreakPointsSaved_indicator, matchStatsViewHolder.statsPlayer2BreakPointsSaved,
                    statsWinColor, statsLoseColor);

            populateStats(matchStats.player1.getServiceGames(), matchStats.player2.getServiceGames(),
                    matchStatsViewHolder.statsPlayer1ServiceGamesPlayed_indicator, matchStatsViewHolder.statsPlayer1ServiceGamesPlayed,
                    matchStatsViewHolder.statsPlayer2ServiceGamesPlayed_indicator, matchStatsViewHolder.statsPlayer2ServiceGamesPlayed,
                    statsWinColor, statsLoseColor);

            // The 1st-return row reuses the player's own first-serve numbers, showing played minus
            // won over played: 40 played and 30 won give "10/40 (25%)".
            populateStats(matchStats.player1.getPointsPlayed() - matchStats.player1.getPointsWon(), matchStats.player1.getPointsPlayed(),
                    matchStats.player2.getPointsPlayed() - matchStats.player2.getPointsWon(), matchStats.player2.getPointsPlayed(),
                    matchStatsViewHolder.statsPlayer11stReturnPointsWon_indicator, matchStatsViewHolder.statsPlayer11stReturnPointsWon,
                    matchStatsViewHolder.statsPlayer21stReturnPointsWon_indicator, matchStatsViewHolder.statsPlayer21stReturnPointsWon,
                    statsWinColor, statsLoseColor);

            // Second-return value is the second-serve total minus second-serve points won, over
            // the second-serve total; with the numbers above, (60-40)-(40-30) = 10 over 20 gives
            // "10/20 (50%)".
            populateStats((matchStats.player1.getRight() - matchStats.player1.getPointsPlayed()) - (matchStats.player1.getLeft() - matchStats.player1.getPointsWon()), matchStats.player1.getRight() - matchStats.player1.getPointsPlayed(),
                    (matchStats.player2.getRight() - matchStats.player2.getPointsPlayed()) - (matchStats.player2.getLeft() - matchStats.player2.getPointsWon()), matchStats.player2.getRight() - matchStats.player2.getPointsPlayed(),
                    matchStatsViewHolder.statsPlayer12ndReturnPointsWon_indicator, matchStatsViewHolder.statsPlayer12ndReturnPointsWon,
                    matchStatsViewHolder.statsPlayer22ndReturnPointsWon_indicator, matchStatsViewHolder.statsPlayer22ndReturnPointsWon,
                    statsWinColor, statsLoseColor);

            // Break points won is a ratio of getBreakPointsConverted() to getBreakPointsPlayed()
            // for each player.
            populateStats(matchStats.player1.getBreakPointsConverted(), matchStats.player1.getBreakPointsPlayed(),
                    matchStats.player2.getBreakPointsConverted(), matchStats.player2.getBreakPointsPlayed(),
                    matchStatsViewHolder.statsPlayer1BreakPointsWon_indicator, matchStatsViewHolder.statsPlayer1BreakPointsWon,
                    matchStatsViewHolder.statsPlayer2BreakPointsWon_indicator, matchStatsViewHolder.statsPlayer2BreakPointsWon,
                    statsWinColor, statsLoseColor);

            // Arguments are crossed on purpose: player 1's return-games views receive player 2's
            // service-game count and player 2's views receive player 1's.
            populateStats(matchStats.player2.getServiceGames(), matchStats.player1.getServiceGames(),
                    matchStatsViewHolder.statsPlayer1ReturnGamesPlayed_indicator, matchStatsViewHolder.statsPlayer1ReturnGamesPlayed,
                    matchStatsViewHolder.statsPlayer2ReturnGamesPlayed_indicator, matchStatsViewHolder.statsPlayer2ReturnGamesPlayed,
                    statsWinColor, statsLoseColor);

            // Total service points use getLeft() over getRight() directly, e.g. 40 of 60 shows
            // "40/60 (66%)".
            populateStats(matchStats.player1.getLeft(), matchStats.player1.getRight(),
                    matchStats.player2.getLeft(), matchStats.player2.getRight(),
                    matchStatsViewHolder.statsPlayer1TotalServicePointsWon_indicator, matchStatsViewHolder.statsPlayer1TotalServicePointsWon,
                    matchStatsViewHolder.statsPlayer2TotalServicePointsWon_indicator, matchStatsViewHolder.statsPlayer2TotalServicePointsWon,
                    statsWinColor, statsLoseColor);

            // Total return points are getRight() minus getLeft() over getRight(); with left 40 and
            // right 60 that is 20/60, shown as "20/60 (33%)".
            int matchStats1TotalReturnPointsWon = matchStats.player1.getRight() - matchStats.player1.getLeft();
            int matchStats1TotalReturnPointsPlayed = matchStats.player1.getRight();
            int matchStats2TotalReturnPointsWon = matchStats.player2.getRight() - matchStats.player2.getLeft();
            int matchStats2TotalReturnPointsPlayed = matchStats.player2.getRight();
            populateStats(matchStats1TotalReturnPointsWon, matchStats1TotalReturnPointsPlayed,
                    matchStats2TotalReturnPointsWon, matchStats2TotalReturnPointsPlayed,
                    matchStatsViewHolder.statsPlayer1TotalReturnPointsWon_indicator, matchStatsViewHolder.statsPlayer1TotalReturnPointsWon,
                    matchStatsViewHolder.statsPlayer2TotalReturnPointsWon_indicator, matchStatsViewHolder.statsPlayer2TotalReturnPointsWon,
                    statsWinColor, statsLoseColor);

            // The total-points row is fed the same getPointsWon()/getPointsPlayed() values as the
            // 1st-serve points-won row, so both rows show the same figures.
            populateStats(matchStats.player1.getPointsWon(), matchStats.player1.getPointsPlayed(),
                    matchStats.player2.getPointsWon(), matchStats.player2.getPointsPlayed(),
                    matchStatsViewHolder.statsPlayer1TotalPointsWon_indicator, matchStatsViewHolder.statsPlayer1TotalPointsWon,
                    matchStatsViewHolder.statsPlayer2TotalPointsWon_indicator, matchStatsViewHolder.statsPlayer2TotalPointsWon,
                    statsWinColor, statsLoseColor);
        }
    }

    // Count form: the texts are the bare integers, and winners are strict comparisons, so equal
    // counts leave both indicators hidden and both texts in the losing style.
    private static void populateStats(int score1Value, int score2Value,
            View score1IndicatorView, TextView score1TextView,
            View score2IndicatorView, TextView score2TextView,
            @ColorInt int statsWinColor,
            @ColorInt int statsLoseColor) {
        populateStats(score1Value > score2Value, score2Value > score1Value,
                Integer.toString(score1Value), Integer.toString(score2Value),
                score1IndicatorView, score1TextView, score2IndicatorView, score2TextView, statsWinColor, statsLoseColor);
    }

    // Ratio form: each side shows "won/total (pct%)", and a side with a total of zero or less
    // keeps the "0/0 (0%)" default with a 0.0 ratio, which avoids dividing by zero.
    private static void populateStats(int score1Value, int score1TotalValue, int score2Value, int score2TotalValue,
            View score1IndicatorView, TextView score1TextView,
            View score2IndicatorView, TextView score2TextView,
            @ColorInt int statsWinColor,
            @ColorInt int statsLoseColor) {

        String score1Percent = "0/0 (0%)";
        String score2Percent = "0/0 (0%)";
        double score1PercentValue = 0.0;
        double score2PercentValue = 0.0;
        if (score1TotalValue > 0) {
            score1PercentValue = (double) score1Value / score1TotalValue;
            // The percentage is truncated by the int cast, not rounded: 2/3 becomes 0.666... and
            // shows as "66%".
            score1Percent = Integer.toString(score1Value) + "/" + Integer.toString(score1TotalValue) + " (" + Integer.toString((int) (score1PercentValue * 100)) + "%)";
        }

        if (score2TotalValue > 0) {
            score2PercentValue = (double) score2Value / score2TotalValue;
            score2Percent = Integer.toString(score2Value) + "/" + Integer.toString(score2TotalValue) + " (" + Integer.toString((int) (score2PercentValue * 100)) + "%)";
        }

        // Winners are decided on the exact ratios, not the printed percentages, so 2/3 against
        // 66/100 marks player 1 as winner even though both texts read 66%.
        populateStats(score1PercentValue > score2PercentValue, score2PercentValue > score1PercentValue,
                score1Percent, score2Percent,
                score1IndicatorView, score1TextView, score2IndicatorView, score2TextView, statsWinColor, statsLoseColor);
    }

    // Values here are already percentages; each only gets "%" appended, and the larger int wins.
    private static void populateStatsPercentage(int score1Percent, int score2Percent,
            View score1IndicatorView, TextView score1TextView,
            View score2IndicatorView, TextView score2TextView,
            @ColorInt int statsWinColor,
            @ColorInt int statsLoseColor) {
        populateStats(score1Percent > score2Percent, score2Percent > score1Percent,
                Integer.toString(score1Percent) + "%", Integer.toString(score2Percent) + "%",
                score1IndicatorView, score1TextView, score2IndicatorView, score2TextView, statsWinColor, statsLoseColor);
    }

    // Final step shared by every stat row; each call writes visibility, text, color and style for
    // both sides, so nothing from an earlier bind of the same views survives.
    private static void populateStats(boolean winner1, boolean winner2,
            String score1, String score2,
            View score1IndicatorView, TextView score1TextView,
            View score2IndicatorView, TextView score2TextView,
            @ColorInt int statsWinColor,
            @ColorInt int statsLoseColor) {
        // INVISIBLE rather than GONE keeps the indicator's space in the layout, so the columns do
        // not shift when the winner changes.
        score1IndicatorView.setVisibility(winner1 ? View.VISIBLE : View.INVISIBLE);
        score2IndicatorView.setVisibility(winner2 ? View.VISIBLE : View.INVISIBLE);

        score1TextView.setText(score1);
        score1TextView.setTextColor(winner1 ? statsWinColor : statsLoseColor);
        // The current typeface is passed back with only the style changed, so the family set in
        // the layout stays while bold marks the winning value.
        score1TextView.setTypeface(score1TextView.getTypeface(), winner1 ? Typeface.BOLD : Typeface.NORMAL);

        score2TextView.setText(score2);
        score2TextView.setTextColor(winner2 ? statsWinColor : statsLoseColor);
        score2TextView.setTypeface(score2TextView.getTypeface(), winner2 ? Typeface.BOLD : Typeface.NORMAL);
    }

    // Holds the resolved views of one stats panel so that populateStats can fill them without
    // searching the view tree on each bind.
    public static class MatchStatsViewHolder extends RecyclerView.ViewHolder {

        /**
         * Name rows: the "a" fields take the first player of each side, and the "b" fields the
         * partner row that populateStats shows or hides as a pair.
         */
        final TextView statsPlayer1aName;
        final TextView statsPlayer1bName;
        final TextView statsPlayer2aName;
        final TextView statsPlayer2bName;
        /**
         * Value texts, one per player for each stat row; populateStats reads them directly, so
         * they stay package-private.
         */
        final TextView statsPlayer1Aces;
        final TextView statsPlayer2Aces;
        final TextView statsPlayer1DoubleFaults;
        final TextView statsPlayer2DoubleFaults;
        final TextView statsPlayer11stServePercent;
        final TextView statsPlayer21stServePercent;
        final TextView statsPlayer11stServePointsWon;
        final TextView statsPlayer21stServePointsWon;
        final TextView statsPlayer12ndServePointsWon;
        final TextView statsPlayer22ndServePointsWon;
        final TextView statsPlayer1BreakPointsSaved;
        final TextView statsPlayer2BreakPointsSaved;
        final TextView statsPlayer1ServiceGamesPlayed;
        final TextView statsPlayer2ServiceGamesPlayed;
        final TextView statsPlayer11stReturnPointsWon;
        final TextView statsPlayer21stReturnPointsWon;
        final TextView statsPlayer12ndReturnPointsWon;
        final TextView statsPlayer22ndReturnPointsWon;
        final TextView statsPlayer1BreakPointsWon;
        final TextView statsPlayer2BreakPointsWon;
        final TextView statsPlayer1ReturnGamesPlayed;
        final TextView statsPlayer2ReturnGamesPlayed;
        final TextView statsPlayer1TotalServicePointsWon;
        final TextView statsPlayer2TotalServicePointsWon;
        final TextView statsPlayer1TotalReturnPointsWon;
        final TextView statsPlayer2TotalReturnPointsWon;
        final TextView statsPlayer1TotalPointsWon;
        final TextView statsPlayer2TotalPointsWon;
        /**
         * Winner markers, paired by name with the value text of the same row; only their
         * visibility is ever changed.
         */
        final View     statsPlayer1Aces_indicator;
        final View     statsPlayer2Aces_indicator;
        final View     statsPlayer1DoubleFaults_indicator;
        final View     statsPlayer2DoubleFaults_indicator;
        final View     statsPlayer11stServePercent_indicator;
        final View     statsPlayer21stServePercent_indicator;
        final View     statsPlayer11stServePointsWon_indicator;
        final View     statsPlayer21stServePointsWon_indicator;
        final View     statsPlayer12ndServePointsWon_indicator;
        final View     statsPlayer22ndServePointsWon_indicator;
        final View     statsPlayer1BreakPointsSaved_indicator;
        final View     statsPlayer2BreakPointsSaved_indicator;
        final View     statsPlayer1ServiceGamesPlayed_indicator;
        final View     statsPlayer2ServiceGamesPlayed_indicator;
        final View     statsPlayer11stReturnPointsWon_indicator;
        final View     statsPlayer21stReturnPointsWon_indicator;
        final View     statsPlayer12ndReturnPointsWon_indicator;
        final View     statsPlayer22ndReturnPointsWon_indicator;
        final View     statsPlayer1BreakPointsWon_indicator;
        final View     statsPlayer2BreakPointsWon_indicator;
        final View     statsPlayer1ReturnGamesPlayed_indicator;
        final View     statsPlayer2ReturnGamesPlayed_indicator;
        final View     statsPlayer1TotalServicePointsWon_indicator;
        final View     statsPlayer2TotalServicePointsWon_indicator;
        final View     statsPlayer1TotalReturnPointsWon_indicator;
        final View     statsPlayer2TotalReturnPointsWon_indicator;
        final View     statsPlayer1TotalPointsWon_indicator;
        final View     statsPlayer2TotalPointsWon_indicator;
        /**
         * Public root of the stats block, resolved here with the other views but not written by
         * any method in this class.
         */
        public final View liveMatchStats;

        /**
         * Every view is looked up once by id under itemView; a layout missing an id leaves that
         * field null, and a view under a TextView id that is not a TextView makes the cast throw
         * here.
         */
        public MatchStatsViewHolder(View itemView) {
            super(itemView);
            liveMatchStats = itemView.findViewById(R.id.live_match_stats);
            statsPlayer1aName = (TextView) itemView.findViewById(R.id.player1a_name);
            statsPlayer1bName = (TextView) itemView.findViewById(R.id.player1b_name);
            statsPlayer2aName = (TextView) itemView.findViewById(R.id.player2a_name);
            statsPlayer2bName = (TextView) itemView.findViewById(R.id.player2b_name);
            statsPlayer1Aces = (TextView) itemView.findViewById(R.id.player1_aces);
            statsPlayer2Aces = (TextView) itemView.findViewById(R.id.player2_aces);
            statsPlayer1DoubleFaults = (TextView) itemView.findViewById(R.id.player1_double_faults);
            statsPlayer2DoubleFaults = (TextView) itemView.findViewById(R.id.player2_double_faults);
            statsPlayer11stServePercent = (TextView) itemView.findViewById(R.id.player1_1st_serve_percent);
            statsPlayer21stServePercent = (TextView) itemView.findViewById(R.id.player2_1st_serve_percent);
            statsPlayer11stServePointsWon = (TextView) itemView.findViewById(R.id.player1_1st_serve_points_won);
            statsPlayer21stServePointsWon = (TextView) itemView.findViewById(R.id.player2_1st_serve_points_won);
            statsPlayer12ndServePointsWon = (TextView) itemView.findViewById(R.id.player1_2nd_serve_points_won);
            statsPlayer22ndServePointsWon = (TextView) itemView.findViewById(R.id.player2_2nd_serve_points_won);
            statsPlayer1BreakPointsSaved = (TextView) itemView.findViewById(R.id.player1_break_points_saved);
            statsPlayer2BreakPointsSaved = (TextView) itemView.findViewById(R.id.player2_break_points_saved);
            statsPlayer1ServiceGamesPlayed = (TextView) itemView.findViewById(R.id.player1_service_games_played);
            statsPlayer2ServiceGamesPlayed = (TextView) itemView.findViewById(R.id.player2_service_games_played);
            statsPlayer11stReturnPointsWon = (TextView) itemView.findViewById(R.id.player1_1st_return_points_won);
            statsPlayer21stReturnPointsWon = (TextView) itemView.findViewById(R.id.player2_1st_return_points_won);
            statsPlayer12ndReturnPointsWon = (TextView) itemView.findViewById(R.id.player1_2nd_return_points_won);
            statsPlayer22ndReturnPointsWon = (TextView) itemView.findViewById(R.id.player2_2nd_return_points_won);
            statsPlayer1BreakPointsWon = (TextView) itemView.findViewById(R.id.player1_break_points_won);
            statsPlayer2BreakPointsWon = (TextView) itemView.findViewById(R.id.player2_break_points_won);
            statsPlayer1ReturnGamesPlayed = (TextView) itemView.findViewById(R.id.player1_return_games_played);
            statsPlayer2ReturnGamesPlayed = (TextView) itemView.findViewById(R.id.player2_return_games_played);
            statsPlayer1TotalServicePointsWon = (TextView) itemView.findViewById(R.id.player1_total_service_points_won);
            statsPlayer2TotalServicePointsWon = (TextView) itemView.findViewById(R.id.player2_total_service_points_won);
            statsPlayer1TotalReturnPointsWon = (TextView) itemView.findViewById(R.id.player1_total_return_points_won);
            statsPlayer2TotalReturnPointsWon = (TextView) itemView.findViewById(R.id.player2_total_return_points_won);
            statsPlayer1TotalPointsWon = (TextView) itemView.findViewById(R.id.player1_total_points_won);
            statsPlayer2TotalPointsWon = (TextView) itemView.findViewById(R.id.player2_total_points_won);
            statsPlayer1Aces_indicator = itemView.findViewById(R.id.player1_aces_indicator);
            statsPlayer2Aces_indicator = itemView.findViewById(R.id.player2_aces_indicator);
            statsPlayer1DoubleFaults_indicator = itemView.findViewById(R.id.player1_double_faults_indicator);
            statsPlayer2DoubleFaults_indicator = itemView.findViewById(R.id.player2_double_faults_indicator);
            statsPlayer11stServePercent_indicator = itemView.findViewById(R.id.player1_1st_serve_percent_indicator);
            statsPlayer21stServePercent_indicator = itemView.findViewById(R.id.player2_1st_serve_percent_indicator);
            statsPlayer11stServePointsWon_indicator = itemView.findViewById(R.id.player1_1st_serve_points_won_indicator);
            statsPlayer21stServePointsWon_indicator = itemView.findViewById(R.id.player2_1st_serve_points_won_indicator);
            statsPlayer12ndServePointsWon_indicator = itemView.findViewById(R.id.player1_2nd_serve_points_won_indicator);
            statsPlayer22ndServePointsWon_indicator = itemView.findViewById(R.id.player2_2nd_serve_points_won_indicator);
            statsPlayer1BreakPointsSaved_indicator = itemView.findViewById(R.id.player1_break_points_saved_indicator);
            statsPlayer2BreakPointsSaved_indicator = itemView.findViewById(R.id.player2_break_points_saved_indicator);
            statsPlayer1ServiceGamesPlayed_indicator = itemView.findViewById(R.id.player1_service_games_played_indicator);
            statsPlayer2ServiceGamesPlayed_indicator = itemView.findViewById(R.id.player2_service_games_played_indicator);
            statsPlayer11stReturnPointsWon_indicator = itemView.findViewById(R.id.player1_1st_return_points_won_indicator);
            statsPlayer21stReturnPointsWon_indicator = itemView.findViewById(R.id.player2_1st_return_points_won_indicator);
            statsPlayer12ndReturnPointsWon_indicator = itemView.findViewById(R.id.player1_2nd_return_points_won_indicator);
            statsPlayer22ndReturnPointsWon_indicator = itemView.findViewById(R.id.player2_2nd_return_points_won_indicator);
            statsPlayer1BreakPointsWon_indicator = itemView.findViewById(R.id.player1_break_points_won_indicator);
            statsPlayer2BreakPointsWon_indicator = itemView.findViewById(R.id.player2_break_points_won_indicator);
            statsPlayer1ReturnGamesPlayed_indicator = itemView.findViewById(R.id.player1_return_games_played_indicator);
            statsPlayer2ReturnGamesPlayed_indicator = itemView.findViewById(R.id.player2_return_games_played_indicator);
            statsPlayer1TotalServicePointsWon_indicator = itemView.findViewById(R.id.player1_total_service_points_won_indicator);
            statsPlayer2TotalServicePointsWon_indicator = itemView.findViewById(R.id.player2_total_service_points_won_indicator);
            statsPlayer1TotalReturnPointsWon_indicator = itemView.findViewById(R.id.player1_total_return_points_won_indicator);
            statsPlayer2TotalReturnPointsWon_indicator = itemView.findViewById(R.id.player2_total_return_points_won_indicator);
            statsPlayer1TotalPointsWon_indicator = itemView.findViewById(R.id.player1_total_points_won_indicator);
            statsPlayer2TotalPointsWon_indicator = itemView.findViewById(R.id.player2_total_points_won_indicator);
        }
    }
}
