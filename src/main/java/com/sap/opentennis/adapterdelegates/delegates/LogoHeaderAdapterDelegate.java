/*
 * Supplies a static logo header row: it claims LogoHeaderDataHolder items and inflates the header
 * layout. It binds no data, since the layout itself holds all of the header's content.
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
import com.sap.opentennis.adapterdelegates.dataholders.LogoHeaderDataHolder;

public class LogoHeaderAdapterDelegate
        extends DataHolderAdapterDelegate<LogoHeaderDataHolder, LogoHeaderAdapterDelegate.ViewHolder> {

    public LogoHeaderAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof LogoHeaderDataHolder;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_logo_header, parent, false));
    }

    /**
     * Left empty because the row has no per-item content; the holder's views come straight from
     * the layout.
     */
    @Override
    protected void onBindViewHolder(@NonNull LogoHeaderDataHolder item, @NonNull ViewHolder viewHolder) {

    }

    /**
     * Keeps no child view references, because the bind never updates any view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
