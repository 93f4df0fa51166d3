/*
 * Renders a tournament-schedule row in a RecyclerView list whose rows are handled by per-type
 * delegates. This delegate claims only TournamentSchedDataHolder items and inflates a fixed
 * layout. On bind it only sets a click that opens the schedule screen. The holder's data is never
 * read, so every such row looks the same.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.TournamentSchedDataHolder;
import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.navigation.NavigationHelper;

public class TournamentSchedAdapterDelegate extends DataHolderAdapterDelegate<TournamentSchedDataHolder, TournamentSchedAdapterDelegate.ViewHolder> {

    public TournamentSchedAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        // The instanceof test matches by runtime type, so subclasses of TournamentSchedDataHolder
        // are claimed as well.
        return item instanceof TournamentSchedDataHolder;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return new ViewHolder(inflater.inflate(R.layout.view_holder_tournament_sched, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TournamentSchedDataHolder item, @NonNull ViewHolder viewHolder) {
        final Context context = viewHolder.itemView.getContext();

        // The listener is replaced on every bind, so a recycled row never keeps an older listener.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 608: full tournament schedule screen
                NavigationHelper.navigateTo(context, NavigationCallback.TOURNAMENT_SCHEDULE, null);
            }
        });
    }

    /**
     * Holds no view references, because binding touches only itemView.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
