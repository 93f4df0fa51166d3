/*
 * Carries no list data, only a navigation callback, so the row it backs can send the user to the
 * selfie section.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.navigation.NavigationCallback;

public class PhoneHomeSelfieDataHolder implements DataHolder {
    private final NavigationCallback navigationCallback;

    public PhoneHomeSelfieDataHolder(final NavigationCallback navigationCallback) {
        this.navigationCallback = navigationCallback;
    }

    public void navigateToSelfie() {
        // navigation location of the selfie section
        navigationCallback.navigateTo(NavigationCallback.FANS_SELFIE);
    }

    /**
     * Always null, because the row needs only the navigation action.
     */
    @Override
    public Object getData() {
        return null;
    }
}
