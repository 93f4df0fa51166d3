/*
 * Renders a header row for BallsHeaderDataHolder items in a delegating RecyclerView adapter:
 * isForViewType claims those items and onCreateViewHolder inflates the header layout. Binding sets
 * nothing, so everything the row shows comes from the layout resource itself.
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
import com.sap.opentennis.adapterdelegates.dataholders.BallsHeaderDataHolder;

public class BallsHeaderAdapterDelegate
        extends DataHolderAdapterDelegate<BallsHeaderDataHolder, BallsHeaderAdapterDelegate.ViewHolder> {

    public BallsHeaderAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        // instanceof also accepts subclasses and is false for null, so any BallsHeaderDataHolder
        // subtype is rendered by this delegate.
        return item instanceof BallsHeaderDataHolder;
    }

    @NonNull
    @Override
    public BallsHeaderAdapterDelegate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Passing false for attachToRoot applies the parent's layout params while leaving the
        // attaching to RecyclerView.
        return new BallsHeaderAdapterDelegate.ViewHolder(inflater.inflate(R.layout.view_holder_balls_header, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final BallsHeaderDataHolder item, @NonNull final BallsHeaderAdapterDelegate.ViewHolder viewHolder) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
