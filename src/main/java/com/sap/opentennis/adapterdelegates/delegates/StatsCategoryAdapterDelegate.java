/*
 * Renders one stat-category card: it fills title, player name, stat value, flag and country from a
 * StatsCategoryItemModel and loads the player photo with Picasso. A click on the whole card
 * reports the model's category to the holder's click listener.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.StatsCategoryDataHolder;
import com.sap.opentennis.adapterdelegates.models.StatsCategoryItemModel;
import com.sap.opentennis.data.player.LeaderboardCompetitor;
import com.sap.opentennis.util.Flags;
import com.sap.opentennis.util.PlayerUtils;
import com.squareup.picasso.Picasso;

public class StatsCategoryAdapterDelegate
        extends DataHolderAdapterDelegate<StatsCategoryDataHolder, StatsCategoryAdapterDelegate.ViewHolder> {

    public StatsCategoryAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof StatsCategoryDataHolder;
    }

    @Override
    @NonNull
    public StatsCategoryAdapterDelegate.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent) {
        return new StatsCategoryAdapterDelegate.ViewHolder(
                inflater.inflate(R.layout.view_holder_stats_category, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final StatsCategoryDataHolder item,
                                    @NonNull final StatsCategoryAdapterDelegate.ViewHolder viewHolder) {
        final StatsCategoryItemModel model = item.getData();

        viewHolder.titleTV.setText(model.title);
        // The player string is upper-cased before PlayerUtils styles it, so the styling works on
        // an all-caps name.
        viewHolder.nameTV.setText(PlayerUtils.getStyledFirstAndLastName(model.player.toUpperCase()));
        viewHolder.statTV.setText(model.stat);
        // The flag drawable is chosen from the nationality code by Flags. The same code is also
        // shown as text below it.
        viewHolder.flagImg.setImageResource(new Flags().getFlags(model.nationality));
        viewHolder.countryTV.setText(model.nationality);

        // fit() makes Picasso size the image to the ImageView's measured bounds, which delays the
        // load until the view has been laid out. The URL comes from the model's wtaId.
        Picasso.with(viewHolder.itemView.getContext())
                .load(LeaderboardCompetitor._getThumbnailUrl(model.wtaId))
                .fit()
                .into(viewHolder.photoImg);

        // The listener captures this bind's model, and it is replaced on each bind so a recycled
        // card reports the right category.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.onClickListener.onClick(model.category);
            }
        });
    }


    /**
     * Caches the card's views. It is an inner, non-static class, so each instance also holds a
     * reference to its delegate.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView photoImg;
        ImageView flagImg;
        TextView titleTV;
        TextView nameTV;
        TextView statTV;
        TextView countryTV;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTV = (TextView) itemView.findViewById(R.id.title);
            photoImg = (ImageView) itemView.findViewById(R.id.image);
            flagImg = (ImageView) itemView.findViewById(R.id.flag);
            nameTV = (TextView) itemView.findViewById(R.id.player);
            statTV = (TextView) itemView.findViewById(R.id.stat);
            countryTV = (TextView) itemView.findViewById(R.id.country);
        }
    }
}
