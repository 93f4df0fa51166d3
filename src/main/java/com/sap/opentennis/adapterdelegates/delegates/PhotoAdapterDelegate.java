/*
 * Renders one fan photo tile for PhotoDataHolder items. The caption fills the title, and the photo
 * is loaded with Picasso, center-cropped to fill the image view, with no rounded corners or
 * placeholder. Tapping the tile navigates to the FANS_PHOTO screen with a bundle built from the
 * same caption and image path the tile displays.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.PhotoDataHolder;
import com.sap.opentennis.data.photos.Photo;
import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.navigation.NavigationHelper;
import com.squareup.picasso.Picasso;

public class PhotoAdapterDelegate extends DataHolderAdapterDelegate<PhotoDataHolder, PhotoAdapterDelegate.ViewHolder> {
    public PhotoAdapterDelegate(Context context) {
        super(context);

    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return (item instanceof PhotoDataHolder);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_photo, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull PhotoDataHolder item, @NonNull ViewHolder viewHolder) {
        final Photo model = item.getData();

        // trim is called on the caption, so it has to be non-null for this bind to succeed.
        viewHolder.title.setText(model.caption.trim());

        // fit() makes Picasso wait until the image view has been measured, then resize to its size
        // before center-cropping.
        Picasso.with(viewHolder.itemView.getContext())
                .load(model.photoImagePath)
                .fit().centerCrop()
                .into(viewHolder.image);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the clicked view's own Context. The caption goes into the bundle untrimmed,
                // so any surrounding whitespace hidden on the tile still reaches the photo screen.
                NavigationHelper.navigateTo(v.getContext(), NavigationCallback.FANS_PHOTO,
                        NavigationHelper.getPhotoNavigationBundle(model.caption, model.photoImagePath));
            }
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView title;


        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);

        }
    }
}
