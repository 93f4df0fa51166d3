package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.navigation.NavigationCallback;

/**
 * A button for buying tickets and a button for the Selfie Section on Tablet
 */

public class TabletHomeFooterDataHolder implements DataHolder {
    /**
     * Footer for tablet with two buttons that only navigate; no model.
     */
    private final NavigationCallback navigationCallback;

    public TabletHomeFooterDataHolder(final NavigationCallback navigationCallback) {
        this.navigationCallback = navigationCallback;
    }

    /**
     * Navigation location of the tickets section.
     */
    public void navigateToBuyTickets() {
        // navigation location of the tickets section
        navigationCallback.navigateTo(NavigationCallback.EVENT_INFO_TICKETS_INFO);
    }

    public void navigateToSelfie() {
        // navigation location of the selfie section
        navigationCallback.navigateTo(NavigationCallback.FANS_SELFIE);
    }

    @Override
    public Object getData() {
        return null;
    }
}
