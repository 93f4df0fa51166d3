/*
 * Renders the event information header, whose three controls call navigateToSeatingPlan,
 * navigateToVenueMap and navigateToMapsApp on the bound EventInfoHeaderDataHolder. The view holder
 * finds the three views once per inflated row, and each bind attaches the click listeners, so what
 * each action does is left to the data holder.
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
import com.sap.opentennis.adapterdelegates.dataholders.EventInfoHeaderDataHolder;

public class EventInfoHeaderAdapterDelegate
        extends DataHolderAdapterDelegate<EventInfoHeaderDataHolder, EventInfoHeaderAdapterDelegate.ViewHolder> {

    public EventInfoHeaderAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof EventInfoHeaderDataHolder;
    }

    @NonNull
    @Override
    public EventInfoHeaderAdapterDelegate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new EventInfoHeaderAdapterDelegate.ViewHolder(inflater.inflate(R.layout.view_holder_event_info_header, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final EventInfoHeaderDataHolder item, @NonNull final EventInfoHeaderAdapterDelegate.ViewHolder viewHolder) {
        // The item is final so the anonymous listeners can capture it; setting listeners on every
        // bind replaces those of a previous item when the holder is recycled.
        viewHolder.expandSeatingPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.navigateToSeatingPlan();
            }
        });
        viewHolder.expandVenueMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.navigateToVenueMap();
            }
        });
        viewHolder.openMaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.navigateToMapsApp();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public final View expandSeatingPlan;
        public final View expandVenueMap;
        public final View openMaps;

        public ViewHolder(View itemView) {
            super(itemView);
            // Lookups happen once per inflated row; if an id is missing from the layout the field
            // is null and setting its listener during binding throws a NullPointerException.
            expandSeatingPlan = itemView.findViewById(R.id.expand_seating_plan);
            expandVenueMap = itemView.findViewById(R.id.expand_venue_map);
            openMaps = itemView.findViewById(R.id.open_maps);
        }
    }
}
