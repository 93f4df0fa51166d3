/*
 * Fans header item with no model data; getData returns null, and the NavigationCallback is exposed
 * as a public final field for the code that binds the header.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.navigation.NavigationCallback;

/**
 * A DataHolder to support the FansHeader delegate
 */
public class FansHeaderDataHolder implements DataHolder<Void> {

    public final NavigationCallback navigationCallback;

    public FansHeaderDataHolder(NavigationCallback navigationCallback) {
        this.navigationCallback = navigationCallback;
    }

    @Override
    public Void getData() {
        return null;
    }
}
