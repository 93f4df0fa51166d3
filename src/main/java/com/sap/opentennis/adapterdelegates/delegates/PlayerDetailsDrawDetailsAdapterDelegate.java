/*
 * Shows a player's draw matches as swipeable pages in a ViewPager inside one RecyclerView row. On
 * bind, the holder's loading flag and its DrawDetails list decide which view is visible: a
 * spinner, a no-data message, or the pager. Each DrawDetails is inflated into its own page view
 * and filled by populatePlayerDrawView through PlayerUtils and MatchViewHelper. The finished pages
 * go to a new DrawPagerAdapter that only adds and removes those prebuilt views. The win and lose
 * colors are resolved once in the constructor and reused for every score on every page.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.PlayerDetailsDrawDetailsDataHolder;
import com.sap.opentennis.data.draws.DrawDetails;
import com.sap.opentennis.util.MatchViewHelper;
import com.sap.opentennis.util.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayerDetailsDrawDetailsAdapterDelegate extends DataHolderAdapterDelegate<PlayerDetailsDrawDetailsDataHolder, PlayerDetailsDrawDetailsAdapterDelegate.ViewHolder> {

    /**
     * Used only to inflate pager pages; the row itself is inflated with the inherited inflater in
     * onCreateViewHolder.
     */
    private final LayoutInflater layoutInflater;
    @ColorInt
    private final int winColor;
    @ColorInt
    private final int loseColor;

    public PlayerDetailsDrawDetailsAdapterDelegate(Context context) {
        super(context);
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.winColor = ContextCompat.getColor(context, R.color.draw_winner);
        this.loseColor = ContextCompat.getColor(context, R.color.white);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return (item instanceof PlayerDetailsDrawDetailsDataHolder);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_player_details_draw_details, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull PlayerDetailsDrawDetailsDataHolder item, @NonNull ViewHolder viewHolder) {

        final Context context = viewHolder.itemView.getContext();
        final List<DrawDetails> model = item.getData();

        // The three conditions cover four cases. Loading with no data shows the spinner; finished
        // with no data shows the message; finished with data shows the pager. Loading while data
        // already exists hides all three until a later bind with loading false.
        viewHolder.progressBar.setVisibility(item.isLoading() && (model == null || model.size() == 0) ? View.VISIBLE : View.GONE);
        viewHolder.messageNoData.setVisibility(!item.isLoading() && (model == null || model.size() == 0) ? View.VISIBLE : View.GONE);
        viewHolder.viewPager.setVisibility(!item.isLoading() && model != null && model.size() > 0 ? View.VISIBLE : View.GONE);

        // Pages are built whenever data exists, even while loading, so they are ready when the
        // pager becomes visible.
        if (model != null && model.size() > 0) {

            List<View> pageViews = new ArrayList<>();

            for (DrawDetails details : model) {
                // The pager is passed only to supply layout params. attachToRoot is false because
                // DrawPagerAdapter adds each page to the container itself in instantiateItem.
                View pageView = layoutInflater.inflate(R.layout.template_player_draws_list_item, viewHolder.viewPager, false);

                populatePlayerDrawView(context, pageView, details);

                pageViews.add(pageView);
            }

            // A new adapter with freshly inflated pages is set on every bind, so no page carries
            // over from a previously bound item.
            viewHolder.viewPager.setAdapter(new DrawPagerAdapter(pageViews));
        }

    }

    /**
     * Fills one freshly inflated page. Because each page is new, the INVISIBLE settings below
     * never need to be reset to VISIBLE.
     */
    private void populatePlayerDrawView(Context context, View itemView, DrawDetails details) {

        ((TextView) itemView.findViewById(R.id.player1a)).setText(PlayerUtils.getStyledInitialAndLastName(details.player1aName));
        ((TextView) itemView.findViewById(R.id.player2a)).setText(PlayerUtils.getStyledInitialAndLastName(details.player2aName));

        // The "b" names are the second player on each side, handed to MatchViewHelper together
        // with the view id to fill.
        MatchViewHelper.populateDoublesPlayer(itemView, R.id.player1b, details.player1bName);
        MatchViewHelper.populateDoublesPlayer(itemView, R.id.player2b, details.player2bName);

        MatchViewHelper.populateCountry(itemView, R.id.player1a_country, details.player1aCountry);
        MatchViewHelper.populateCountry(itemView, R.id.player2a_country, details.player2aCountry);
        MatchViewHelper.populateCountry(itemView, R.id.player1b_country, details.player1bCountry);
        MatchViewHelper.populateCountry(itemView, R.id.player2b_country, details.player2bCountry);

        // Each call pairs one set for side one at index n with the same set for side two at index
        // n+3, and score_a at the same index feeds the small view. For example, the third set uses
        // score[2] and score[5]. Both arrays therefore need at least six entries.
        MatchViewHelper.populateSetScore(itemView, winColor, loseColor, R.id.score1, R.id.score1_small, R.id.score2, R.id.score2_small, details.score[0], details.score_a[0], details.score[3], details.score_a[3]);
        MatchViewHelper.populateSetScore(itemView, winColor, loseColor, R.id.score3, R.id.score3_small, R.id.score4, R.id.score4_small, details.score[1], details.score_a[1], details.score[4], details.score_a[4]);
        MatchViewHelper.populateSetScore(itemView, winColor, loseColor, R.id.score5, R.id.score5_small, R.id.score6, R.id.score6_small, details.score[2], details.score_a[2], details.score[5], details.score_a[5]);

        // Only a status of exactly 1 shows the marker. Any other value uses INVISIBLE rather than
        // GONE, so the row keeps its layout space.
        itemView.findViewById(R.id.player1Status).setVisibility(details.player1Status == 1 ? View.VISIBLE : View.INVISIBLE);
        itemView.findViewById(R.id.player2Status).setVisibility(details.player2Status == 1 ? View.VISIBLE : View.INVISIBLE);

        // A non-empty courtId must parse as an integer, or Integer.parseInt throws
        // NumberFormatException. A null or empty id hides the court label.
        if (details.courtId != null && !"".equals(details.courtId)) {
            ((TextView) itemView.findViewById(R.id.court_name)).setText(MatchViewHelper.getCourt(context, Integer.parseInt(details.courtId)));
        } else {
            itemView.findViewById(R.id.court_name).setVisibility(View.INVISIBLE);
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public final ViewPager viewPager;
        public final View progressBar;
        public final View messageNoData;

        public ViewHolder(View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.view_pager);
            // Half the pager's left padding becomes the gap between adjacent pages.
            viewPager.setPageMargin(viewPager.getPaddingLeft() / 2);
            progressBar = itemView.findViewById(R.id.progress_bar);
            messageNoData = itemView.findViewById(R.id.message_no_data);

        }
    }

    /**
     * Serves a fixed list of prebuilt page views. The view itself is the page key, so
     * isViewFromObject is a plain identity check.
     */
    private class DrawPagerAdapter extends PagerAdapter {

        private final List<View> mViews;

        public DrawPagerAdapter(List<View> pageViews) {
            mViews = pageViews;
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view instance is added each time a position is instantiated. destroyItem
            // removes it from the container but keeps it in mViews, so swiping back re-adds it
            // without inflating or repopulating.
            container.addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViews.get(position));
        }
    }
}
