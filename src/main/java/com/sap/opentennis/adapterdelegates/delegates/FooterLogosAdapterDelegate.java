/*
 * Renders a footer of logos whose only per-item setting is whether its divider is shown, taken
 * from the data holder's showDivider flag.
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
import com.sap.opentennis.adapterdelegates.dataholders.FooterLogosDataHolder;

public class FooterLogosAdapterDelegate
        extends DataHolderAdapterDelegate<FooterLogosDataHolder, FooterLogosAdapterDelegate.ViewHolder> {

    public FooterLogosAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof FooterLogosDataHolder;
    }

    @NonNull
    @Override
    public FooterLogosAdapterDelegate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new FooterLogosAdapterDelegate.ViewHolder(inflater.inflate(R.layout.view_holder_footer_logos, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final FooterLogosDataHolder item, @NonNull final FooterLogosAdapterDelegate.ViewHolder viewHolder) {
        // GONE rather than INVISIBLE removes the divider's space from the layout, and both states
        // are set because a recycled holder may still carry the other state from a previous item.
        viewHolder.divider.setVisibility(item.showDivider ? View.VISIBLE : View.GONE);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public final View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            // The divider is looked up once per inflated row and reused on every bind.
            this.divider = itemView.findViewById(R.id.divider);
        }
    }
}
