/*
 * Binds the head-to-head header row of a RecyclerView. A bio object carrying a "~"-separated field
 * string, plus a wins-losses string on the holder, becomes photos, flags, names, ranks, a
 * head-to-head tally and a list of stat rows. Each bind first clears the stat rows, then either
 * shows a progress bar or fills the content from fields looked up by the BIO_CSV index constants.
 * Doubles items show partner photos, flags and names and skip the personal stat rows, while
 * singles hide the partner views and add those rows. One rounded-corner transformation, built in
 * the constructor, is shared by every photo load.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.HeadToHeadHeaderDataHolder;
import com.sap.opentennis.data.headtohead.Bio;
import com.sap.opentennis.util.Flags;
import com.sap.opentennis.util.PlayerUtils;
import com.sap.opentennis.util.RoundedCornerTransformation;
import com.squareup.picasso.Picasso;

public class HeadToHeadHeaderAdapterDelegate extends DataHolderAdapterDelegate<HeadToHeadHeaderDataHolder, HeadToHeadHeaderAdapterDelegate.ViewHolder> {

    /**
     * Finds each child view once per inflated row, so binds only set values; the partner views are
     * found in both modes and are shown or hidden on each bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout contentLayout;
        LinearLayout infoContainer;
        ProgressBar progressBar;
        ImageView player1Photo;
        ImageView player2Photo;
        // For doubles.
        ImageView partner1Photo;
        ImageView partner2Photo;
        ImageView player1Flag;
        ImageView player2Flag;
        // For doubles.
        ImageView partner1Flag;
        ImageView partner2Flag;
        TextView player1Name;
        TextView player2Name;
        // For doubles.
        TextView partner1Name;
        TextView partner2Name;
        TextView player1Rank;
        TextView player2Rank;
        LinearLayout player1WinsContainer;
        LinearLayout player2WinsContainer;
        TextView player1WinsLabel;
        TextView player2WinsLabel;
        TextView player1WinsVal;
        TextView player2WinsVal;
        TextView playedVal;


        public ViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.h2h_content);
            infoContainer = (LinearLayout) itemView.findViewById(R.id.h2h_info_container);
            progressBar = (ProgressBar) itemView.findViewById(R.id.h2h_progress_bar);
            player1Photo = (ImageView) itemView.findViewById(R.id.h2h_player1_photo);
            player2Photo = (ImageView) itemView.findViewById(R.id.h2h_player2_photo);
            partner1Photo = (ImageView) itemView.findViewById(R.id.h2h_partner1_photo);
            partner2Photo = (ImageView) itemView.findViewById(R.id.h2h_partner2_photo);
            player1Flag = (ImageView) itemView.findViewById(R.id.h2h_player1_flag);
            player2Flag = (ImageView) itemView.findViewById(R.id.h2h_player2_flag);
            partner1Flag = (ImageView) itemView.findViewById(R.id.h2h_partner1_flag);
            partner2Flag = (ImageView) itemView.findViewById(R.id.h2h_partner2_flag);
            player1Name = (TextView) itemView.findViewById(R.id.h2h_player1_name);
            player2Name = (TextView) itemView.findViewById(R.id.h2h_player2_name);
            partner1Name = (TextView) itemView.findViewById(R.id.h2h_partner1_name);
            partner2Name = (TextView) itemView.findViewById(R.id.h2h_partner2_name);
            player1Rank = (TextView) itemView.findViewById(R.id.h2h_player1_rank);
            player2Rank = (TextView) itemView.findViewById(R.id.h2h_player2_rank);
            player1WinsContainer = (LinearLayout) itemView.findViewById(R.id.h2h_player1_wins_container);
            player2WinsContainer = (LinearLayout) itemView.findViewById(R.id.h2h_player2_wins_container);
            player1WinsLabel = (TextView) itemView.findViewById(R.id.h2h_player1_wins_label);
            player2WinsLabel = (TextView) itemView.findViewById(R.id.h2h_player2_wins_label);
            player1WinsVal = (TextView) itemView.findViewById(R.id.h2h_player1_wins_value);
            player2WinsVal = (TextView) itemView.findViewById(R.id.h2h_player2_wins_value);
            playedVal = (TextView) itemView.findViewById(R.id.h2h_played_value);


        }
    }

    /**
     * Built once from a dimension resource converted to pixels and reused for all four photo
     * loads, so every photo gets the same corner radius.
     */
    private RoundedCornerTransformation roundedCornerTransformation;

    public HeadToHeadHeaderAdapterDelegate(Context activityContext) {
        super(activityContext);
        roundedCornerTransformation = new RoundedCornerTransformation(activityContext.getResources().getDimensionPixelSize(R.dimen.image_default_corner_radius));
    }

    /**
     * Picks this delegate for any item that is a HeadToHeadHeaderDataHolder or a subclass of it.
     */
    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof HeadToHeadHeaderDataHolder;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView attaches the item view itself;
        // the parent is still passed so the root's layout parameters are resolved against it.
        return new ViewHolder(inflater.inflate(R.layout.view_holder_head_to_head_header, parent, false));
    }

    /**
     * Field positions in the "~"-separated head-to-head bio CSV.
     */
    public final class BIO_CSV {
        /**
         * Ids, names and nationality codes run in the order P1, P3, P2, P4, where P3 feeds the
         * partner1 views and P4 the partner2 views. From index 16 on, only P1 and P2 have fields,
         * alternating P1 then P2 for each stat, so the last index is 39 and a full string has 40
         * fields.
         */
        public static final int P1_ID = 0;

        public static final int P3_ID = 1;

        public static final int P2_ID = 2;

        public static final int P4_ID = 3;

        public static final int P1_FIRST_NAME = 4;

        public static final int P1_LAST_NAME = 5;

        public static final int P3_FIRST_NAME = 6;

        public static final int P3_LAST_NAME = 7;

        public static final int P2_FIRST_NAME = 8;

        public static final int P2_LAST_NAME = 9;

        public static final int P4_FIRST_NAME = 10;

        public static final int P4_LAST_NAME = 11;

        //         Nat
        public static final int P1_NATIONALITY_CODE = 12;

        //         Nat
        public static final int P3_NATIONALITY_CODE = 13;

        //         Nat
        public static final int P2_NATIONALITY_CODE = 14;

        //         Nat
        public static final int P4_NATIONALITY_CODE = 15;

        //         Rank
        public static final int P1_RANK = 16;

        //         Rank
        public static final int P2_RANK = 17;

        //         Age
        public static final int P1_AGE = 18;

        //         Age
        public static final int P2_AGE = 19;

        //         Birth Place
        public static final int P1_BIRTHPLACE = 20;

        //         Birth Place
        public static final int P2_BIRTHPLACE = 21;

        //         Residence
        public static final int P1_RESIDENCE = 22;

        //         Residence
        public static final int P2_RESIDENCE = 23;

        //         Height
        public static final int P1_HEIGHT = 24;

        //         Height
        public static final int P2_HEIGHT = 25;

        //         Weight
        public static final int P1_WEIGHT = 26;

        //         Weight
        public static final int P2_WEIGHT = 27;

        //         Plays
        public static final int P1_PLAYS = 28;

        //         Plays
        public static final int P2_PLAYS = 29;

        //         Turned Pro
        public static final int P1_TURN_PRO = 30;

        //         Turned Pro
        public static final int P2_TURN_PRO = 31;

        //         YTD W/L
        public static final int P1_YTD_WL = 32;

        //         YTD W/L
        public static final int P2_YTD_WL = 33;

        //         YTD Titles
        public static final int P1_YTD_TITLES = 34;

        //         YTD Titles
        public static final int P2_YTD_TITLES = 35;

        //         Career Titles
        public static final int P1_CAREER_TITLES = 36;

        //         Career Titles
        public static final int P2_CAREER_TITLES = 37;

        //         Career Prize Money
        public static final int P1_PRIZE_MONEY = 38;

        //         Career Prize Money
        public static final int P2_PRIZE_MONEY = 39;

    }

    @Override
    protected void onBindViewHolder(@NonNull HeadToHeadHeaderDataHolder dataHolder, @NonNull ViewHolder viewHolder) {
        // A null bio is treated like loading by the check below.
        Bio matchBio = dataHolder.getData();
        Context context = viewHolder.itemView.getContext();
        // Rows from addRow accumulate in this container, and a recycled holder still carries the
        // previous item's rows, so they are removed before either branch runs; the loading branch
        // leaves the container empty.
        viewHolder.infoContainer.removeAllViews();

        // Content is shown only when loading has finished and a bio exists; if either condition
        // fails, the progress-bar branch runs.
        if (!dataHolder.isLoading() && matchBio != null) {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.contentLayout.setVisibility(View.VISIBLE);
            // The split must yield at least 40 fields, since indices up to 39 are read for
            // singles; a shorter string throws ArrayIndexOutOfBoundsException. The limit of -1
            // keeps trailing empty fields, so empty last values still count toward the array.
            String[] bioFields = matchBio.getH2hCsv().split("~", -1);

            //Top Images
            Picasso.with(context).load(matchBio.getPlayer1ImageUrl()).transform(roundedCornerTransformation).fit().into(viewHolder.player1Photo);
            // Picasso loads asynchronously; fit() waits until the ImageView has been measured and
            // scales the image to its bounds, and the shared transformation is applied before
            // display.
            Picasso.with(context).load(matchBio.getPlayer2ImageUrl()).transform(roundedCornerTransformation).fit().into(viewHolder.player2Photo);
            //Flags

            //noinspection ResourceType
            viewHolder.player1Flag.setImageResource(new Flags().getFlags(bioFields[BIO_CSV.P1_NATIONALITY_CODE]));
            //noinspection ResourceType
            viewHolder.player2Flag.setImageResource(new Flags().getFlags(bioFields[BIO_CSV.P2_NATIONALITY_CODE]));


            //names
            viewHolder.player1Name.setText(PlayerUtils.getStyledFirstAndLastName(bioFields[BIO_CSV.P1_FIRST_NAME], bioFields[BIO_CSV.P1_LAST_NAME]));
            viewHolder.player2Name.setText(PlayerUtils.getStyledFirstAndLastName(bioFields[BIO_CSV.P2_FIRST_NAME], bioFields[BIO_CSV.P2_LAST_NAME]));
            //Ranking
            String rnkp1 = String.format(context.getString(R.string.current_ranking_no), bioFields[BIO_CSV.P1_RANK]);
            // The bold span runs from (rank length + 3) characters before the end up to the end of
            // the text. For example, with a 20-character formatted string and rank "12",
            // characters 15 to 19 are bold. The formatted text must be at least that long for
            // setSpan to accept the range.
            SpannableString spanRnkp1 = new SpannableString(rnkp1);
            spanRnkp1.setSpan(new StyleSpan(Typeface.BOLD), rnkp1.length() - 3 - bioFields[BIO_CSV.P1_RANK].length(), rnkp1.length(), 0);
            viewHolder.player1Rank.setText(spanRnkp1);

            // Same span computation as for player 1, using player 2's rank field.
            String rnkp2 = String.format(context.getString(R.string.current_ranking_no), bioFields[BIO_CSV.P2_RANK]);
            SpannableString spanRnkp2 = new SpannableString(rnkp2);
            spanRnkp2.setSpan(new StyleSpan(Typeface.BOLD), rnkp2.length() - 3 - bioFields[BIO_CSV.P2_RANK].length(), rnkp2.length(), 0);
            viewHolder.player2Rank.setText(spanRnkp2);

            //h2h
            if (dataHolder.getH2hWL() != null) {
                // The tally is split on "-", with the first entry taken as player 1's wins: "5-3"
                // gives ["5","3"]. A value without "-" yields one entry, so index 1 throws, and
                // non-numeric entries make parseInt below throw NumberFormatException. When
                // getH2hWL() is null, this block is skipped and the wins, played and colour
                // settings keep what the views already had.
                String h2hWL[] = dataHolder.getH2hWL().split("-");
                viewHolder.player1WinsVal.setText(h2hWL[0]);
                viewHolder.player2WinsVal.setText(h2hWL[1]);

                // The played count is the sum of both sides, so "5-3" shows 8.
                viewHolder.playedVal.setText(Integer.toString((Integer.parseInt(h2hWL[0]) + Integer.parseInt(h2hWL[1]))));


                // The side with more wins gets the primary-colour background with white text, and
                // the other side gets white with black text; "5-3" highlights player 1. Every
                // branch sets all six properties because holders are recycled and would otherwise
                // keep the previous item's colours.
                if (Integer.parseInt(h2hWL[0]) > Integer.parseInt(h2hWL[1])) {
                    viewHolder.player1WinsContainer.setBackgroundColor(context.getResources().getColor(R.color.primary));
                    viewHolder.player2WinsContainer.setBackgroundColor(context.getResources().getColor(R.color.white));
                    viewHolder.player1WinsLabel.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.player2WinsLabel.setTextColor(context.getResources().getColor(R.color.black));
                    viewHolder.player1WinsVal.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.player2WinsVal.setTextColor(context.getResources().getColor(R.color.black));

                } else if (Integer.parseInt(h2hWL[0]) < Integer.parseInt(h2hWL[1])) {
                    viewHolder.player1WinsContainer.setBackgroundColor(context.getResources().getColor(R.color.white));
                    viewHolder.player2WinsContainer.setBackgroundColor(context.getResources().getColor(R.color.primary));
                    viewHolder.player1WinsLabel.setTextColor(context.getResources().getColor(R.color.black));
                    viewHolder.player2WinsLabel.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.player1WinsVal.setTextColor(context.getResources().getColor(R.color.black));
                    viewHolder.player2WinsVal.setTextColor(context.getResources().getColor(R.color.white));

                } else {
                    // Equal tallies, including "0-0", highlight neither side.
                    viewHolder.player1WinsContainer.setBackgroundColor(context.getResources().getColor(R.color.white));
                    viewHolder.player2WinsContainer.setBackgroundColor(context.getResources().getColor(R.color.white));
                    viewHolder.player1WinsLabel.setTextColor(context.getResources().getColor(R.color.black));
                    viewHolder.player2WinsLabel.setTextColor(context.getResources().getColor(R.color.black));
                    viewHolder.player1WinsVal.setTextColor(context.getResources().getColor(R.color.black));
                    viewHolder.player2WinsVal.setTextColor(context.getResources().getColor(R.color.black));
                }

            }

            // Visibility is set explicitly in both branches because a recycled holder may have
            // been bound to the other mode.
            if (dataHolder.isDouble()) {
                viewHolder.partner1Photo.setVisibility(View.VISIBLE);
                viewHolder.partner1Flag.setVisibility(View.VISIBLE);
                viewHolder.partner2Photo.setVisibility(View.VISIBLE);
                viewHolder.partner2Flag.setVisibility(View.VISIBLE);
                viewHolder.partner1Name.setVisibility(View.VISIBLE);
                viewHolder.partner2Name.setVisibility(View.VISIBLE);
                // Partner 1's flag and name come from the P3 fields and partner 2's from the P4
                // fields; the photos come from the bio's own partner image URLs.
                Picasso.with(context).load(matchBio.getPartner1ImageUrl()).transform(roundedCornerTransformation).fit().into(viewHolder.partner1Photo);
                Picasso.with(context).load(matchBio.getPartner2ImageUrl()).transform(roundedCornerTransformation).fit().into(viewHolder.partner2Photo);
                //Flags
                //noinspection ResourceType
                viewHolder.partner1Flag.setImageResource(new Flags().getFlags(bioFields[BIO_CSV.P3_NATIONALITY_CODE]));
                //noinspection ResourceType
                viewHolder.partner2Flag.setImageResource(new Flags().getFlags(bioFields[BIO_CSV.P4_NATIONALITY_CODE]));

                //names
                viewHolder.partner1Name.setText(PlayerUtils.getStyledFirstAndLastName(bioFields[BIO_CSV.P3_FIRST_NAME], bioFields[BIO_CSV.P3_LAST_NAME]));
                viewHolder.partner2Name.setText(PlayerUtils.getStyledFirstAndLastName(bioFields[BIO_CSV.P4_FIRST_NAME], bioFields[BIO_CSV.P4_LAST_NAME]));
            } else {
                viewHolder.partner1Photo.setVisibility(View.GONE);
                viewHolder.partner1Flag.setVisibility(View.GONE);
                viewHolder.partner2Photo.setVisibility(View.GONE);
                viewHolder.partner2Flag.setVisibility(View.GONE);
                viewHolder.partner1Name.setVisibility(View.GONE);
                viewHolder.partner2Name.setVisibility(View.GONE);

                // Personal detail rows appear only for singles; addRow appends, so the call order
                // here is the on-screen order.
                addRow(viewHolder.infoContainer, "Age", bioFields[BIO_CSV.P1_AGE], bioFields[BIO_CSV.P2_AGE]);
                addRow(viewHolder.infoContainer, "Height", bioFields[BIO_CSV.P1_HEIGHT], bioFields[BIO_CSV.P2_HEIGHT]);
                addRow(viewHolder.infoContainer, "Birthplace", bioFields[BIO_CSV.P1_BIRTHPLACE], bioFields[BIO_CSV.P2_BIRTHPLACE]);
                addRow(viewHolder.infoContainer, "Residence", bioFields[BIO_CSV.P1_RESIDENCE], bioFields[BIO_CSV.P2_RESIDENCE]);
                addRow(viewHolder.infoContainer, "Plays", bioFields[BIO_CSV.P1_PLAYS], bioFields[BIO_CSV.P2_PLAYS]);
                addRow(viewHolder.infoContainer, "Weight", bioFields[BIO_CSV.P1_WEIGHT], bioFields[BIO_CSV.P2_WEIGHT]);
                addRow(viewHolder.infoContainer, "Turned Pro", bioFields[BIO_CSV.P1_TURN_PRO], bioFields[BIO_CSV.P2_TURN_PRO]);
            }
            // These rows are appended for singles and doubles alike, after any singles rows, so
            // fields up to index 39 are read in both modes.
            addRow(viewHolder.infoContainer, "YTD W/L", bioFields[BIO_CSV.P1_YTD_WL], bioFields[BIO_CSV.P2_YTD_WL]);
            addRow(viewHolder.infoContainer, "YTD Titles", bioFields[BIO_CSV.P1_YTD_TITLES], bioFields[BIO_CSV.P2_YTD_TITLES]);
            addRow(viewHolder.infoContainer, "Career Titles", bioFields[BIO_CSV.P1_CAREER_TITLES], bioFields[BIO_CSV.P2_CAREER_TITLES]);
            addRow(viewHolder.infoContainer, "Career Prize", bioFields[BIO_CSV.P1_PRIZE_MONEY], bioFields[BIO_CSV.P2_PRIZE_MONEY]);

        } else {
            // While loading, or when there is no bio, only the progress bar shows; the hidden
            // views keep their earlier values except the stat rows, which were cleared above.
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Appends one row, holding a label and the two players' values, to the end of the container.
     */
    private void addRow(LinearLayout infoContainer, String label, String player1Val, String player2Val) {
        // The container is passed as parent so the row gets LinearLayout layout parameters;
        // attachToRoot is false because the addView call below attaches it.
        View headToHeadRow = inflater.inflate(R.layout.row_head_to_head, infoContainer, false);
        ((TextView) headToHeadRow.findViewById(R.id.h2h_row_label)).setText(label);
        ((TextView) headToHeadRow.findViewById(R.id.h2h_row_player1_val)).setText(player1Val);
        ((TextView) headToHeadRow.findViewById(R.id.h2h_row_player2_val)).setText(player2Val);

        infoContainer.addView(headToHeadRow);
    }

}
