/*
 * Header item with no model data; getData always returns null. Its three methods map header
 * actions onto the held NavigationCallback: seating plan, venue map and maps app. Each is a single
 * navigateTo call with the matching constant.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.navigation.NavigationCallback;

/**
 * A DataHolder to support the EventInfoHeader delegate
 */
public class EventInfoHeaderDataHolder implements DataHolder<Void> {
    /**
     * Receives every navigation request from this header, so it must be non-null before any
     * navigate method is called.
     */
    private final NavigationCallback navigationCallback;


    public EventInfoHeaderDataHolder(NavigationCallback navigationCallback) {
        this.navigationCallback = navigationCallback;
    }

    public void navigateToSeatingPlan() {
        navigationCallback.navigateTo(NavigationCallback.EVENT_INFO_SEATING_PLAN);
    }

    public void navigateToVenueMap() {
        navigationCallback.navigateTo(NavigationCallback.EVENT_INFO_VENUE_MAP);
    }

    public void navigateToMapsApp() {
        navigationCallback.navigateTo(NavigationCallback.EVENT_INFO_MAPS_APP);
    }

    @Override
    public Void getData() {
        return null;
    }
}
