/*
 * Holds a list of video items together with a public navigation callback and a public loading
 * flag.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.data.news.VideoItem;
import com.sap.opentennis.navigation.NavigationCallback;

import java.util.List;

public class VideoCollectionDataHolder implements DataHolder<List<VideoItem>> {
    /**
     * Starts true and has no setter, so callers change it by writing the field directly.
     */
    public boolean isLoading = true;
    private final List<VideoItem> model;
    public final NavigationCallback navigationCallback;

    public VideoCollectionDataHolder(final List<VideoItem> model, final NavigationCallback navigationCallback) {
        this.model = model;
        this.navigationCallback = navigationCallback;
    }

    @Override
    public List<VideoItem> getData() {
        return model;
    }
}
