/*
 * Renders a photo album tile for PhotoAlbumDataHolder items. The trimmed album title fills the
 * text view, and the thumbnail is loaded by Picasso with rounded corners and a center crop. The
 * rounded-corner transformation is a static field built by the first instance constructed and
 * shared by all later ones. Tapping the tile navigates to the FANS_PHOTO_GALLERY screen with a
 * bundle holding the album id and title.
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
import com.sap.opentennis.adapterdelegates.dataholders.PhotoAlbumDataHolder;
import com.sap.opentennis.data.photos.PhotoAlbum;
import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.navigation.NavigationHelper;
import com.sap.opentennis.util.RoundedCornerTransformation;
import com.squareup.picasso.Picasso;

public class PhotoAlbumAdapterDelegate extends DataHolderAdapterDelegate<PhotoAlbumDataHolder, PhotoAlbumAdapterDelegate.ViewHolder> {

    /**
     * Created lazily in the constructor from the button_corner_radius dimension in pixels. This
     * static belongs to this class alone, so it is built separately from the one in the news video
     * delegate.
     */
    private static RoundedCornerTransformation roundedCornerTransformation;

    public PhotoAlbumAdapterDelegate(Context context) {
        super(context);
        if (roundedCornerTransformation == null) {
            roundedCornerTransformation = new RoundedCornerTransformation(context.getResources().getDimensionPixelSize(R.dimen.button_corner_radius));
        }
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return (item instanceof PhotoAlbumDataHolder);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_photo_album, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull PhotoAlbumDataHolder item, @NonNull ViewHolder viewHolder) {
        // Read once per bind and captured by the click listener below, which navigates with it.
        final Context context = viewHolder.itemView.getContext();
        final PhotoAlbum model = item.getData();

        viewHolder.title.setText(model.title.trim());

        // Unlike the news video card, there is no placeholder branch: thumbnailImagePath is always
        // handed to Picasso as is.
        Picasso.with(context)
                .load(model.thumbnailImagePath)
                .transform(roundedCornerTransformation)
                .fit().centerCrop()
                .into(viewHolder.image);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album id and the untrimmed title are what the gallery screen receives.
                NavigationHelper.navigateTo(context, NavigationCallback.FANS_PHOTO_GALLERY,
                       NavigationHelper.getPhotoGalleryNavigationBundle(model.albumId, model.title));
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
