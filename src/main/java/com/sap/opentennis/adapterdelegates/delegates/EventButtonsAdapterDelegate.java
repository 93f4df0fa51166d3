/*
 * Renders a row of two buttons for an EventButtonsDataHolder. The view holder looks up the
 * buy-tickets and info views once when the row is inflated. Each bind attaches click listeners
 * that forward to the bound item's navigateToBuyTickets and navigateToInfo methods, so what a tap
 * does is decided by the data holder.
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
import com.sap.opentennis.adapterdelegates.dataholders.EventButtonsDataHolder;

public class EventButtonsAdapterDelegate
        extends DataHolderAdapterDelegate<EventButtonsDataHolder, EventButtonsAdapterDelegate.ViewHolder> {

    public EventButtonsAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof EventButtonsDataHolder;
    }

    @NonNull
    @Override
    public EventButtonsAdapterDelegate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new EventButtonsAdapterDelegate.ViewHolder(inflater.inflate(R.layout.view_holder_event_buttons, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final EventButtonsDataHolder item, @NonNull final EventButtonsAdapterDelegate.ViewHolder viewHolder) {
        // Listeners are set again on every bind and replace the previous ones, so a recycled
        // holder always calls the item it currently shows rather than the one it was first bound
        // to.
        viewHolder.buyTickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.navigateToBuyTickets();
            }
        });
        viewHolder.info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.navigateToInfo();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public final View buyTickets;
        public final View info;

        public ViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once here and kept in final fields, so binding needs no further
            // findViewById calls.
            this.buyTickets = itemView.findViewById(R.id.buy_tickets);
            this.info = itemView.findViewById(R.id.info);
        }
    }
}
