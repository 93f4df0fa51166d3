/*
 * Holds a single photo for an adapter row; the reference is set once in the constructor and
 * returned as is.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.data.photos.Photo;

public class PhotoDataHolder implements DataHolder<Photo> {
    private final Photo model;

    public PhotoDataHolder(Photo model) {
        this.model = model;
    }

    @Override
    public Photo getData() {
        return model;
    }
}
