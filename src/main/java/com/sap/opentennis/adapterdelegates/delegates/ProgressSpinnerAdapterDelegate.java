/*
 * Shows a loading spinner row in the list for any ProgressSpinnerDataHolder item. The row is
 * fixed, so binding does nothing.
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
import com.sap.opentennis.adapterdelegates.dataholders.ProgressSpinnerDataHolder;

public class ProgressSpinnerAdapterDelegate
        extends DataHolderAdapterDelegate<ProgressSpinnerDataHolder, ProgressSpinnerAdapterDelegate.ViewHolder> {

    public ProgressSpinnerAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof ProgressSpinnerDataHolder;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_progress_spinner, parent, false));
    }

    /**
     * The inflated layout has no per-item content, so there is nothing to reset when a row is
     * recycled.
     */
    @Override
    protected void onBindViewHolder(@NonNull ProgressSpinnerDataHolder item, @NonNull ViewHolder viewHolder) {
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
