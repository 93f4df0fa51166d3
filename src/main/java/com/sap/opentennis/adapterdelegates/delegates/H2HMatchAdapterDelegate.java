/*
 * Binds one past head-to-head match into a list row. Two "~"-separated strings drive it: the bio
 * record from the holder, read with the header delegate's index constants, and this match's
 * history record, read with the H2H_RESULTS_CSV indexes. A bind fills the tournament line, names,
 * country codes with flags, a winner marker, up to three set scores with tie-breaks, and the
 * partner lines for doubles. Names, flags, markers and score cells are set, cleared or hidden on
 * every bind, so a recycled row keeps nothing from before.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.H2HMatchDataHolder;
import com.sap.opentennis.util.Flags;
import com.sap.opentennis.util.PlayerUtils;

public class H2HMatchAdapterDelegate extends DataHolderAdapterDelegate<H2HMatchDataHolder, H2HMatchAdapterDelegate.ViewHolder> {

    public H2HMatchAdapterDelegate(@NonNull Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        // Matches only H2HMatchDataHolder items.
        return item instanceof H2HMatchDataHolder;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Reuses the player draws list item layout; the ViewHolder maps its ids onto the
        // head-to-head fields.
        return new ViewHolder(inflater.inflate(R.layout.template_player_draws_list_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull H2HMatchDataHolder item, @NonNull H2HMatchAdapterDelegate.ViewHolder viewHolder) {
        Context context = viewHolder.itemView.getContext();
        // When there is no history CSV the row is cleared, so a recycled view does not keep
        // what the previous bind put there.
        if(item.getData().getHistoryItemCsv() != null ){
            // Fields are read by index without bounds checks, so each record must hold every field
            // indexed below.
            String[] bioData = item.getCsvBio().split("~");
            String[] matchData = item.getData().getHistoryItemCsv().split("~");
            // The top line is "year, tournament, round" from the match record.
            viewHolder.courtTV.setText(matchData[H2H_RESULTS_CSV.T_YEAR] + ", " +
                    matchData[H2H_RESULTS_CSV.T_NAME] + ", " +
                    matchData[H2H_RESULTS_CSV.MATCH_ROUND]);

            // Names are joined as "first last" and then styled by PlayerUtils into
            // initial-and-last-name form.
            viewHolder.player1NameTV.setText(PlayerUtils.getStyledInitialAndLastName(bioData[HeadToHeadHeaderAdapterDelegate.BIO_CSV.P1_FIRST_NAME] + " " +
                    bioData[HeadToHeadHeaderAdapterDelegate.BIO_CSV.P1_LAST_NAME]));

            viewHolder.player2NameTV.setText(PlayerUtils.getStyledInitialAndLastName(bioData[HeadToHeadHeaderAdapterDelegate.BIO_CSV.P2_FIRST_NAME] + " " +
                    bioData[HeadToHeadHeaderAdapterDelegate.BIO_CSV.P2_LAST_NAME]));

            viewHolder.player1Country.setText(bioData[HeadToHeadHeaderAdapterDelegate.BIO_CSV.P1_NATIONALITY_CODE]);

            viewHolder.player2Country.setText(bioData[HeadToHeadHeaderAdapterDelegate.BIO_CSV.P2_NATIONALITY_CODE]);


            // The country code selects a flag drawable through Flags, which is drawn to the left
            // of the code text.
            viewHolder.player1Country.setCompoundDrawablesWithIntrinsicBounds( ContextCompat.getDrawable(context, new Flags().getFlags(bioData[HeadToHeadHeaderAdapterDelegate.BIO_CSV.P1_NATIONALITY_CODE])), null, null, null);
            viewHolder.player2Country.setCompoundDrawablesWithIntrinsicBounds( ContextCompat.getDrawable(context, new Flags().getFlags(bioData[HeadToHeadHeaderAdapterDelegate.BIO_CSV.P2_NATIONALITY_CODE])), null, null, null);

            //setting up match status
            boolean isPlayer1Won = false;
            // Player 1 counts as the winner when the result text contains player 1's last name
            // anywhere; in every other case player 2 gets the winner marker.
            if(matchData[H2H_RESULTS_CSV.MATCH_RESULT].contains(bioData[HeadToHeadHeaderAdapterDelegate.BIO_CSV.P1_LAST_NAME])){
                isPlayer1Won = true;
            }

            // Exactly one of the two winner markers is visible.
            viewHolder.player1Status.setVisibility(isPlayer1Won? View.VISIBLE: View.GONE);
            viewHolder.player2Status.setVisibility(isPlayer1Won? View.GONE: View.VISIBLE);

            //scores
            resetScoreTVs(viewHolder);
            // The score cells were just cleared, so sets missing from the result stay blank. The
            // score part is whatever follows the first ": ", split on single spaces into set
            // tokens; without a ": " no score is written.
            String[] matchResultToken = matchData[H2H_RESULTS_CSV.MATCH_RESULT].split(": ");
            if(matchResultToken.length > 1) {
                String[] setsScore = matchResultToken[1].split(" ");
                // A token must be exactly two digits plus an optional bracketed tie-break. A set
                // with a two-digit game count, or any other word, is skipped and its cells stay
                // blank.
                if (setsScore.length > 0 && setsScore[0].matches("\\d\\d(\\(.*\\))?")) {

                    // Each set token is two single digits with an optional "(n)" tie-break, e.g.
                    // "76(4)" gives 7 and 6 with tie-break "4". Tokens in any other form are
                    // skipped.
                    String set1Score = setsScore[0].contains("(") ? setsScore[0].substring(0, setsScore[0].indexOf("(")) : setsScore[0];
                    // The tie-break is all text between "(" and the first ")", so it may be more
                    // than one digit.
                    String set1TieBreak = setsScore[0].contains("(") ?  setsScore[0].substring(setsScore[0].indexOf("(") + 1, setsScore[0].indexOf(")")) : "";

                    // The first digit is treated as the match winner's games. When player 1 won it
                    // goes to player 1; otherwise the digits swap sides. For example "36" with
                    // player 2 winning shows 6 for player 1 and 3 for player 2.
                    int player1Set1Score = Integer.parseInt(set1Score.substring(0, 1));
                    int player2Set1Score = Integer.parseInt(set1Score.substring(1, 2));

                    viewHolder.player1Score1.setText(isPlayer1Won? Integer.toString(player1Set1Score): Integer.toString(player2Set1Score));
                    viewHolder.player2Score1.setText(isPlayer1Won? Integer.toString(player2Set1Score): Integer.toString(player1Set1Score));

                    //tie breaks
                    if (set1TieBreak.length() > 0) {
                        // The tie-break number goes under the side that lost the set, the lower
                        // digit. For "67(5)" with player 1 the winner, 6 < 7, so player 1's small
                        // cell gets "5" and player 2's gets "". For "76(4)" player 2's cell gets
                        // "4".
                        viewHolder.player1Score1Small.setText((isPlayer1Won && player1Set1Score < player2Set1Score) || ((!isPlayer1Won) && player1Set1Score > player2Set1Score) ? set1TieBreak : "");
                        viewHolder.player2Score1Small.setText((isPlayer1Won && player1Set1Score < player2Set1Score) || ((!isPlayer1Won) && player1Set1Score > player2Set1Score) ? "" : set1TieBreak);
                    }
                }

                // Set 2 repeats the set 1 steps on the second token and writes into the score3 and
                // score4 cells.
                if (setsScore.length > 1 && setsScore[1].matches("\\d\\d(\\(.*\\))?")) {

                    String set2Score = setsScore[1].contains("(") ? setsScore[1].substring(0, setsScore[1].indexOf("(")) : setsScore[1];
                    String set2TieBreak = setsScore[1].contains("(") ?  setsScore[1].substring(setsScore[1].indexOf("(") + 1, setsScore[1].indexOf(")")) : "";

                    int player1Set2Score = Integer.parseInt(set2Score.substring(0, 1));
                    int player2Set2Score = Integer.parseInt(set2Score.substring(1, 2));

                    viewHolder.player1Score2.setText(isPlayer1Won? Integer.toString(player1Set2Score): Integer.toString(player2Set2Score));
                    viewHolder.player2Score2.setText(isPlayer1Won? Integer.toString(player2Set2Score): Integer.toString(player1Set2Score));

                    //tie breaks
                    if (set2TieBreak.length() > 0) {
                        viewHolder.player1Score2Small.setText((isPlayer1Won && player1Set2Score < player2Set2Score) || ((!isPlayer1Won) && player1Set2Score > player2Set2Score) ? set2TieBreak : "");
                        viewHolder.player2Score2Small.setText((isPlayer1Won && player1Set2Score < player2Set2Score) || ((!isPlayer1Won) && player1Set2Score > player2Set2Score) ? "" : set2TieBreak);
                    }
                }


                // Set 3 is the last one shown; tokens after the third are never read.
                if (setsScore.length > 2 && setsScore[2].matches("\\d\\d(\\(.*\\))?")) {

                    String set3Score = setsScore[2].contains("(") ? setsScore[2].substring(0, setsScore[2].indexOf("(")) : setsScore[2];
                    String set3TieBreak = setsScore[2].contains("(") ?  setsScore[2].substring(setsScore[2].indexOf("(") + 1, setsScore[2].indexOf(")")) : "";

                    int player1Set3Score = Integer.parseInt(set3Score.substring(0, 1));
                    int player2Set3Score = Integer.parseInt(set3Score.substring(1, 2));

                    viewHolder.player1Score3.setText(isPlayer1Won? Integer.toString(player1Set3Score): Integer.toString(player2Set3Score));
                    viewHolder.player2Score3.setText(isPlayer1Won? Integer.toString(player2Set3Score): Integer.toString(player1Set3Score));

                    if (set3TieBreak.length() > 0) {
                        viewHolder.player1Score3Small.setText((isPlayer1Won && player1Set3Score < player2Set3Score) || ((!isPlayer1Won) && player1Set3Score > player2Set3Score) ? set3TieBreak : "");
                        viewHolder.player2Score3Small.setText((isPlayer1Won && player1Set3Score < player2Set3Score) || ((!isPlayer1Won) && player1Set3Score > player2Set3Score) ? "" : set3TieBreak);
                    }

                }

            }

            // Doubles shows partner lines from the P3 and P4 bio fields: P3 beside player 1 and P4
            // beside player 2. Singles hides them.
            if (item.isDouble()){
                viewHolder.partner1NameTV.setVisibility(View.VISIBLE);
                viewHolder.partner1Country.setVisibility(View.VISIBLE);
                viewHolder.partner2NameTV.setVisibility(View.VISIBLE);
                viewHolder.partner2Country.setVisibility(View.VISIBLE);

                viewHolder.partner1NameTV.setText(PlayerUtils.getStyledInitialAndLastName(bioData[HeadToHeadHeaderAdapterDelegate.BIO_CSV.P3_FIRST_NAME] + " " +
                        bioData[HeadToHeadHeaderAdapterDelegate.BIO_CSV.P3_LAST_NAME]));


                viewHolder.partner2NameTV.setText(PlayerUtils.getStyledInitialAndLastName(bioData[HeadToHeadHeaderAdapterDelegate.BIO_CSV.P4_FIRST_NAME] + " " +
                        bioData[HeadToHeadHeaderAdapterDelegate.BIO_CSV.P4_LAST_NAME]));

                viewHolder.partner1Country.setText(bioData[HeadToHeadHeaderAdapterDelegate.BIO_CSV.P3_NATIONALITY_CODE]);

                viewHolder.partner2Country.setText(bioData[HeadToHeadHeaderAdapterDelegate.BIO_CSV.P4_NATIONALITY_CODE]);


                viewHolder.partner1Country.setCompoundDrawablesWithIntrinsicBounds( ContextCompat.getDrawable(context, new Flags().getFlags(bioData[HeadToHeadHeaderAdapterDelegate.BIO_CSV.P3_NATIONALITY_CODE])), null, null, null);

                viewHolder.partner2Country.setCompoundDrawablesWithIntrinsicBounds( ContextCompat.getDrawable(context, new Flags().getFlags(bioData[HeadToHeadHeaderAdapterDelegate.BIO_CSV.P4_NATIONALITY_CODE])), null, null, null);

            } else {
                viewHolder.partner1NameTV.setVisibility(View.GONE);
                viewHolder.partner1Country.setVisibility(View.GONE);
                viewHolder.partner2NameTV.setVisibility(View.GONE);
                viewHolder.partner2Country.setVisibility(View.GONE);
            }

        } else {
            // This branch reads neither record, so a missing bio string plays no part here.
            viewHolder.courtTV.setText("");
            viewHolder.player1NameTV.setText("");
            viewHolder.player2NameTV.setText("");
            viewHolder.player1Country.setText("");
            viewHolder.player2Country.setText("");
            viewHolder.player1Country.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            viewHolder.player2Country.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            viewHolder.player1Status.setVisibility(View.GONE);
            viewHolder.player2Status.setVisibility(View.GONE);
            resetScoreTVs(viewHolder);
            viewHolder.partner1NameTV.setVisibility(View.GONE);
            viewHolder.partner1Country.setVisibility(View.GONE);
            viewHolder.partner2NameTV.setVisibility(View.GONE);
            viewHolder.partner2Country.setVisibility(View.GONE);
        }
    }

    /**
     * Blanks all twelve score cells (three sets, two players, main and tie-break). A bind with
     * fewer sets or no tie-break therefore leaves no stale numbers.
     */
    private void resetScoreTVs(ViewHolder viewHolder) {
        viewHolder.player1Score1.setText("");
        viewHolder.player1Score1Small.setText("");
        viewHolder.player2Score1.setText("");
        viewHolder.player2Score1Small.setText("");
        viewHolder.player1Score2.setText("");
        viewHolder.player1Score2Small.setText("");
        viewHolder.player2Score2.setText("");
        viewHolder.player2Score2Small.setText("");
        viewHolder.player1Score3.setText("");
        viewHolder.player1Score3Small.setText("");
        viewHolder.player2Score3.setText("");
        viewHolder.player2Score3Small.setText("");
    }

    /**
     * Field positions in a history record after splitting on "~". In this class only T_YEAR,
     * T_NAME, MATCH_ROUND and MATCH_RESULT are read.
     */
    public final class H2H_RESULTS_CSV {
        public static final int T_YEAR = 0;     //0->_year
        public static final int T_ID = 1;       //1->id
        public static final int T_NAME = 2;     //2->name
        public static final int T_DATE = 3;     //3->when
        public static final int T_LOCATION = 4; //4->where
        public static final int MATCH_SURFACE = 5;//5->surface
        public static final int MATCH_ROUND = 6; //6->round
        public static final int MATCH_RESULT = 7;//7->result
    }

    /**
     * Holds the row's views, looked up once in the constructor; the "a" ids are the players and
     * the "b" ids their partners.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView courtTV;
        TextView player1NameTV;
        TextView player2NameTV;
        TextView partner1NameTV;
        TextView partner2NameTV;
        TextView player1Country;
        TextView partner1Country;
        TextView player2Country;
        TextView partner2Country;
        TextView player1Score1;
        TextView player1Score1Small;
        TextView player2Score1;
        TextView player2Score1Small;
        TextView player1Score2;
        TextView player1Score2Small;
        TextView player2Score2;
        TextView player2Score2Small;
        TextView player1Score3;
        TextView player1Score3Small;
        TextView player2Score3;
        TextView player2Score3Small;
        ImageView matchBg;
        ImageView player1Status;
        ImageView player2Status;


        public ViewHolder(View itemView) {
            super(itemView);

            courtTV = (TextView) itemView.findViewById(R.id.court_name);
            player1Status = (ImageView) itemView.findViewById(R.id.player1Status);
            player2Status =(ImageView) itemView.findViewById(R.id.player2Status);

            player1NameTV =(TextView) itemView.findViewById(R.id.player1a);
            player2NameTV =(TextView) itemView.findViewById(R.id.player2a);
            partner1NameTV =(TextView) itemView.findViewById(R.id.player1b);
            partner2NameTV =(TextView) itemView.findViewById(R.id.player2b);

            player1Country =(TextView) itemView.findViewById(R.id.player1a_country);
            player2Country =(TextView) itemView.findViewById(R.id.player2a_country);
            partner1Country =(TextView) itemView.findViewById(R.id.player1b_country);
            partner2Country =(TextView) itemView.findViewById(R.id.player2b_country);

            // Score cells alternate by player: set n of player 1 uses score(2n-1) and of player 2
            // uses score(2n), so set 2 is score3 and score4.
            player1Score1 = (TextView) itemView.findViewById(R.id.score1);
            player1Score1Small = (TextView) itemView.findViewById(R.id.score1_small);
            player1Score2 = (TextView) itemView.findViewById(R.id.score3);
            player1Score2Small =(TextView) itemView.findViewById(R.id.score3_small);
            player1Score3 =(TextView) itemView.findViewById(R.id.score5);
            player1Score3Small = (TextView) itemView.findViewById(R.id.score5_small);

            player2Score1 = (TextView) itemView.findViewById(R.id.score2);
            player2Score1Small = (TextView) itemView.findViewById(R.id.score2_small);
            player2Score2 = (TextView) itemView.findViewById(R.id.score4);
            player2Score2Small =(TextView) itemView.findViewById(R.id.score4_small);
            player2Score3 =(TextView) itemView.findViewById(R.id.score6);
            player2Score3Small = (TextView) itemView.findViewById(R.id.score6_small);


        }
    }
}
