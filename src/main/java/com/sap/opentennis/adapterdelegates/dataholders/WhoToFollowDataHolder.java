/*
 * Holds one Twitter user for an adapter row; the reference is set once in the constructor and
 * returned unchanged.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.data.twitter.TwitterUser;

public class WhoToFollowDataHolder implements DataHolder<TwitterUser> {
    private final TwitterUser model;

    public WhoToFollowDataHolder(final TwitterUser model) {
        this.model = model;
    }

    @Override
    public TwitterUser getData() {
        return model;
    }
}
