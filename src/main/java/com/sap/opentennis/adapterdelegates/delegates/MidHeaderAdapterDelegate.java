/*
 * Binds a section header row inside a list: the data of a MidHeaderDataHolder becomes the title of
 * the mid-header layout. This delegate is chosen only for items of that holder type, and binding
 * does nothing but set text.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.MidHeaderDataHolder;

public class MidHeaderAdapterDelegate extends DataHolderAdapterDelegate<MidHeaderDataHolder, MidHeaderAdapterDelegate.ViewHolder> {

    public MidHeaderAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof MidHeaderDataHolder;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_mid_header, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final MidHeaderDataHolder item, @NonNull final ViewHolder viewHolder) {
        // Set on every bind, so a recycled header shows the current item's title and not an older
        // one.
        viewHolder.titleTV.setText(item.getData());
    }

    /**
     * Keeps the title view found when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTV;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTV = (TextView) itemView.findViewById(R.id.mid_header_title_tv);
        }
    }
}
