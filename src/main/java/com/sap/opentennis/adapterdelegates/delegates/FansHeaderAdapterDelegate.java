/*
 * Renders the fan zone header with five buttons for polls, news, videos, selfie and photo
 * galleries. Binding gives each button a click listener that passes the matching
 * NavigationCallback constant to the navigationCallback field of the bound FansHeaderDataHolder,
 * so that callback object decides what each tap does.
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
import com.sap.opentennis.adapterdelegates.dataholders.FansHeaderDataHolder;
import com.sap.opentennis.navigation.NavigationCallback;

public class FansHeaderAdapterDelegate
        extends DataHolderAdapterDelegate<FansHeaderDataHolder, FansHeaderAdapterDelegate.ViewHolder> {

    public FansHeaderAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof FansHeaderDataHolder;
    }

    @NonNull
    @Override
    public FansHeaderAdapterDelegate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new FansHeaderAdapterDelegate.ViewHolder(inflater.inflate(R.layout.view_holder_fans_header, parent, false));
    }

    // Each button navigates to the fan zone tab with the given id
    @Override
    protected void onBindViewHolder(@NonNull final FansHeaderDataHolder item, @NonNull final FansHeaderAdapterDelegate.ViewHolder viewHolder) {
        // The callback is read from the item when the click happens rather than when the row is
        // bound, so it must be set on the data holder before the user taps; a null callback throws
        // at that moment.
        viewHolder.pollsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.navigationCallback.navigateTo(NavigationCallback.FANS_POLLS);
            }
        });
        // Each listener replaces any set in an earlier bind, so a recycled holder never calls a
        // previous item's callback.
        viewHolder.newsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.navigationCallback.navigateTo(NavigationCallback.FANS_NEWS);
            }
        });
        viewHolder.videosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.navigationCallback.navigateTo(NavigationCallback.FANS_VIDEOS);
            }
        });
        viewHolder.selfieButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.navigationCallback.navigateTo(NavigationCallback.FANS_SELFIE);
            }
        });
        viewHolder.photosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.navigationCallback.navigateTo(NavigationCallback.FANS_PHOTO_GALLERIES);
            }
        });
    }

    /**
     * Finds the five buttons once by id; they are typed as plain Views, so any clickable element
     * in the layout works.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public final View pollsButton;
        public final View newsButton;
        public final View videosButton;
        public final View selfieButton;
        public final View photosButton;

        public ViewHolder(View itemView) {
            super(itemView);
            this.pollsButton = itemView.findViewById(R.id.polls);
            this.newsButton = itemView.findViewById(R.id.news);
            this.videosButton = itemView.findViewById(R.id.videos);
            this.selfieButton = itemView.findViewById(R.id.selfie);
            this.photosButton = itemView.findViewById(R.id.photos);
        }
    }
}
