/*
 * Wraps one news list item for the adapter and lets the row tell video entries apart from other
 * news by checking the item's runtime type.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.data.news.NewsGenericListItem;
import com.sap.opentennis.data.news.VideoItem;

public class NewsItemDataHolder implements DataHolder<NewsGenericListItem> {
    private final NewsGenericListItem model;

    public NewsItemDataHolder(NewsGenericListItem model) {
        this.model = model;
    }

    @Override
    public NewsGenericListItem getData() {
        return model;
    }

    /**
     * True only when the wrapped item is a VideoItem instance; a null model gives false.
     */
    public boolean isVideo() {
        return model instanceof VideoItem;
    }
}
