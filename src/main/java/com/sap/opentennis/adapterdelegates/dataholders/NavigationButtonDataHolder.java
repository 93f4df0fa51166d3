/*
 * Pairs a NavigationButtonModel with a NavigationCallback, so a button row can both show the model
 * and act on a tap: navigate sends the model's location to the callback.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.models.NavigationButtonModel;
import com.sap.opentennis.navigation.NavigationCallback;

/**
 * A DataHolder to support the NavigationButton delegate
 */
public class NavigationButtonDataHolder implements DataHolder<NavigationButtonModel> {

    private final NavigationButtonModel model;
    private final NavigationCallback navigationCallback;

    public NavigationButtonDataHolder(NavigationButtonModel model, NavigationCallback navigationCallback) {
        this.model = model;
        this.navigationCallback = navigationCallback;
    }

    /**
     * Reads model.location at call time; a null model or callback makes this call fail with a
     * NullPointerException.
     */
    public void navigate() {
        navigationCallback.navigateTo(model.location);
    }

    @Override
    public NavigationButtonModel getData() {
        return model;
    }
}
