/*
 * Shows a fixed selfie entry card for PhoneHomeSelfieDataHolder items. The layout carries no
 * data-driven content: binding only wires the selfie view's click to the holder's
 * navigateToSelfie, so the destination is decided by the data holder, not by this delegate.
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
import com.sap.opentennis.adapterdelegates.dataholders.PhoneHomeSelfieDataHolder;

public class PhoneHomeSelfieAdapterDelegate extends DataHolderAdapterDelegate<PhoneHomeSelfieDataHolder, PhoneHomeSelfieAdapterDelegate.ViewHolder> {
    public PhoneHomeSelfieAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return (item instanceof PhoneHomeSelfieDataHolder);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_phone_home_selfie, parent, false));
    }

    @Override
    protected void onBindViewHolder(final @NonNull PhoneHomeSelfieDataHolder item, @NonNull ViewHolder viewHolder) {
        // Set on every bind so that a recycled ViewHolder calls the holder currently bound to it,
        // not the one it was first created for.
        viewHolder.selfie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.navigateToSelfie();
            }
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public final View selfie;


        public ViewHolder(View itemView) {
            super(itemView);
            // Kept as a plain View, because only its click is used.
            selfie = itemView.findViewById(R.id.selfie);
        }
    }
}
