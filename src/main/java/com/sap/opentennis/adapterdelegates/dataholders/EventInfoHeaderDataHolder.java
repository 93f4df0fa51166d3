package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.navigation.NavigationCallback;

/**
 * A DataHolder to support the EventInfoHeader delegate
 */
public class EventInfoHeaderDataHolder implements DataHolder<Void> {
    private final NavigationCallback navigationCallback;


    public EventInfoHeaderDataHolder(NavigationCallback navigationCallback) {
        this.navigationCallback = navigationCallback;
    }

    public void navigateToSeatingPlan() {
        // Each button forwards a fixed location code: 306, 307 or 308.
        navigationCallback.navigateTo(306);
    }

    public void navigateToVenueMap() {
        navigationCallback.navigateTo(307);
    }

    public void navigateToMapsApp() {
        navigationCallback.navigateTo(308);
    }

    @Override
    public Void getData() {
        return null;
    }
}
