/*
 * Binds a navigation row with an icon, a title and three buttons that all open the matches details
 * screen. Each button passes the same item data and differs only in the MatchesInitialTab it
 * requests, so the screen starts on scores, tables or draws.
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
import com.sap.opentennis.adapterdelegates.dataholders.MatchesNavDataHolder;
import com.sap.opentennis.matches.MatchesInitialTab;
import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.navigation.NavigationHelper;

public class MatchesNavAdapterDelegate extends DataHolderAdapterDelegate<MatchesNavDataHolder, MatchesNavAdapterDelegate.ViewHolder> {


    public MatchesNavAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof MatchesNavDataHolder;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_matches_nav, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final MatchesNavDataHolder item, @NonNull final ViewHolder viewHolder) {
        // Taken from the bound view and captured by the three click listeners below.
        final Context context = viewHolder.itemView.getContext();

        // Icon and title are resource ids supplied by the data holder, not loaded images or
        // strings.
        viewHolder.iconImg.setImageResource(item.getIconRes());
        viewHolder.titleTV.setText(item.getTitleRes());

        // Each button opens the matches details on its own tab
        viewHolder.scoresButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item.getData() runs when the button is tapped, so the bundle carries the
                // holder's data as it is at that moment.
                NavigationHelper.navigateTo(context, NavigationCallback.MATCHES_DETAILS, NavigationHelper.getMatchesDetailsNavigationBundle(item.getData(), MatchesInitialTab.SCORES /* this is scores */));
            }
        });

        // Listeners are replaced on every bind, so a recycled row always opens the item it
        // currently shows.
        viewHolder.tablesButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.navigateTo(context, NavigationCallback.MATCHES_DETAILS, NavigationHelper.getMatchesDetailsNavigationBundle(item.getData(), MatchesInitialTab.TABLES /* this is tables*/));
            }
        });

        viewHolder.drawsButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.navigateTo(context, NavigationCallback.MATCHES_DETAILS, NavigationHelper.getMatchesDetailsNavigationBundle(item.getData(), MatchesInitialTab.DRAWS /* this is draws*/));
            }
        });

    }

    /**
     * Fields are package-private and not final; they are filled once from the layout ids when the
     * holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTV;
        ImageView iconImg;
        View scoresButton;
        View tablesButton;
        View drawsButton;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTV = (TextView) itemView.findViewById(R.id.matches_nav_title_tv);
            iconImg = (ImageView) itemView.findViewById(R.id.matches_nav_title_icon);
            scoresButton = itemView.findViewById(R.id.matches_nav_scores_button);
            tablesButton = itemView.findViewById(R.id.matches_nav_tables_button);
            drawsButton = itemView.findViewById(R.id.matches_nav_draws_button);
        }
    }

}
