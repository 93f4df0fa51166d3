/*
 * Wraps one FacebookEntry so a Facebook post row fits the generic DataHolder adapter handling;
 * getData returns the stored entry unchanged.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.data.facebook.FacebookEntry;

/**
 * A DataHolder to support the Facebook delegate
 */
public class FacebookDataHolder implements DataHolder<FacebookEntry> {
    private final FacebookEntry model;

    public FacebookDataHolder(FacebookEntry model) {
        this.model = model;
    }

    @Override
    public FacebookEntry getData() {
        return model;
    }
}
