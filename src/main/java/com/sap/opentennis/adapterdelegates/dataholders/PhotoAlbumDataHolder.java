/*
 * Holds one photo album for an adapter row and returns it unchanged from getData; the reference is
 * fixed at construction.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.data.photos.PhotoAlbum;

public class PhotoAlbumDataHolder implements DataHolder<PhotoAlbum> {
    private final PhotoAlbum model;

    public PhotoAlbumDataHolder(PhotoAlbum model) {
        this.model = model;
    }

    @Override
    public PhotoAlbum getData() {
        return model;
    }
}
