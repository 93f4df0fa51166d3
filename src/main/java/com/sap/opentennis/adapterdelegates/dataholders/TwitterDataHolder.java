/*
 * Holds one tweet for an adapter row; the reference is set in the constructor and returned as is
 * by getData.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.data.twitter.Tweet;

public class TwitterDataHolder implements DataHolder<Tweet> {
    private final Tweet model;

    public TwitterDataHolder(final Tweet model) {
        this.model = model;
    }

    @Override
    public Tweet getData() {
        return model;
    }
}
