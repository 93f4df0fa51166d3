/*
 * Shows a logo row for any SapLogoDataHolder item. Its content is fixed in the layout, so binding
 * does nothing.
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
import com.sap.opentennis.adapterdelegates.dataholders.SapLogoDataHolder;

public class SapLogoAdapterDelegate
        extends DataHolderAdapterDelegate<SapLogoDataHolder, SapLogoAdapterDelegate.ViewHolder> {

    public SapLogoAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof SapLogoDataHolder;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_logo_sap, parent, false));
    }

    /**
     * The layout has no per-item content, so a recycled row needs no resetting.
     */
    @Override
    protected void onBindViewHolder(@NonNull SapLogoDataHolder item, @NonNull ViewHolder viewHolder) {
    }

    /**
     * Looks up no child views, because nothing in the row is changed after inflation.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
