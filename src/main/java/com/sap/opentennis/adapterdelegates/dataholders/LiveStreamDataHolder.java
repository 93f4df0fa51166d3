/*
 * Wraps one LiveStreamObject so a live stream row can be handled by the generic DataHolder adapter
 * code; getData returns the stored object, fixed at construction.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.data.LiveStreamObject;

/**
 * A DataHolder to support the LiveStream delegate
 */
public class LiveStreamDataHolder implements DataHolder<LiveStreamObject> {

    private final LiveStreamObject model;

    public LiveStreamDataHolder(LiveStreamObject liveStreamObject) {
        this.model = liveStreamObject;
    }

    @Override
    public LiveStreamObject getData() {
        return model;
    }

    
}
