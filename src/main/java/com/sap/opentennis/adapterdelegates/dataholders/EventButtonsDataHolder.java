/*
 * Carries no model data (getData returns null) and instead forwards its two button actions to the
 * supplied NavigationCallback: buying tickets opens the tickets info location, and info opens the
 * event info location.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.navigation.NavigationCallback;

/**
 * A DataHolder to support the EventButtons delegate
 */
public class EventButtonsDataHolder implements DataHolder {

    private final NavigationCallback navigationCallback;

    public EventButtonsDataHolder(NavigationCallback navigationCallback) {
        this.navigationCallback = navigationCallback;
    }


    public void navigateToBuyTickets() {
        navigationCallback.navigateTo(NavigationCallback.EVENT_INFO_TICKETS_INFO);
    }

    public void navigateToInfo() {
        navigationCallback.navigateTo(NavigationCallback.EVENT_INFO);
    }

    @Override
    public Object getData() {
        return null;
    }
}
