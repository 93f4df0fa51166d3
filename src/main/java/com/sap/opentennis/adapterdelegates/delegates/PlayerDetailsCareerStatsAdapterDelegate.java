/*
 * Binds a player's career summary into three text views for PlayerDetailsCareerStatsDataHolder
 * items. The highest ranking is shown exactly as stored, and the title count is converted from an
 * int. The prize money string passes through formatPrize, which parses it as a number and
 * abbreviates it in the device locale's currency format.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.PlayerDetailsCareerStatsDataHolder;
import com.sap.opentennis.adapterdelegates.models.PlayerDetailsCareerStatsModel;

import java.text.NumberFormat;
import java.util.Locale;

public class PlayerDetailsCareerStatsAdapterDelegate extends DataHolderAdapterDelegate<PlayerDetailsCareerStatsDataHolder, PlayerDetailsCareerStatsAdapterDelegate.ViewHolder> {

    public PlayerDetailsCareerStatsAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return (item instanceof PlayerDetailsCareerStatsDataHolder);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_player_details_career_stats, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull PlayerDetailsCareerStatsDataHolder item, @NonNull ViewHolder viewHolder) {

        PlayerDetailsCareerStatsModel model = item.getData();

        viewHolder.highestRanking.setText(model.highestRanking);
        // Converted to a String first, because TextView.setText(int) would treat the number as a
        // string resource id.
        viewHolder.titlesAchieved.setText(Integer.toString(model.titlesAchieved));
        viewHolder.totalPrizeMoney.setText(formatPrize(model.totalPrizeMoney));

    }

    // Shortens the prize to millions ("M") or thousands ("K") in the default currency format.
    private String formatPrize(String sPrize) {
        // Returned unchanged when the prize string is null or empty, so the view shows a dash.
        String retVal = "-";

        if (sPrize != null && !sPrize.isEmpty()) {
            // Double.valueOf throws NumberFormatException for text that is not a plain number,
            // such as a value containing grouping commas.
            Double prize = Double.valueOf(sPrize);
            NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(Locale.getDefault());
            // With zero fraction digits the scaled value is rounded. For example, 2,450,000 scales
            // to 2.45 and shows as "$2M" in a US locale, while 999,999 takes the K branch as
            // 999.999 and shows as "$1,000K".
            currencyFormatter.setMaximumFractionDigits(0);

            // Thresholds are checked largest first, so a value of at least one million never falls
            // through to the thousands branch. Values below 1,000, including zero and negatives,
            // are formatted unscaled.
            if ((prize / 1000000) >= 1)
                retVal = currencyFormatter.format(prize / 1000000) + "M";
            else if ((prize / 1000) >= 1)
                retVal = currencyFormatter.format(prize / 1000) + "K";
            else {
                retVal = currencyFormatter.format(prize);
            }
        }

        return retVal;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView highestRanking;
        public final TextView titlesAchieved;
        public final TextView totalPrizeMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            highestRanking = (TextView) itemView.findViewById(R.id.highest_ranking);
            titlesAchieved = (TextView) itemView.findViewById(R.id.titles_achieved);
            totalPrizeMoney = (TextView) itemView.findViewById(R.id.total_prize_money);

        }
    }


}
