/*
 * Wraps one news list item for the large video row. It adds no state and no checks, so any
 * NewsGenericListItem, video or not, is accepted.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.data.news.NewsGenericListItem;

public class NewsItemLargeVideoDataHolder implements DataHolder<NewsGenericListItem> {
    private final NewsGenericListItem model;

    public NewsItemLargeVideoDataHolder(NewsGenericListItem model) {
        this.model = model;
    }

    @Override
    public NewsGenericListItem getData() {
        return model;
    }
}
