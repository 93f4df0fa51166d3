/*
 * Holds a list of Singapore entries, a public loading flag, and a navigation callback that
 * navigateToSingapore uses to open the Singapore section.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.data.yoursingapore.VisitSingapore;
import com.sap.opentennis.navigation.NavigationCallback;

import java.util.List;

public class VisitSingaporeCollectionDataHolder implements DataHolder<List<VisitSingapore>> {
    /**
     * Starts true and has no setter; callers change it by assigning the field.
     */
    public boolean isLoading = true;
    private final List<VisitSingapore> model;
    /**
     * Private, so navigateToSingapore is the only way this holder navigates.
     */
    private final NavigationCallback navigationCallback;

    public VisitSingaporeCollectionDataHolder(final List<VisitSingapore> model,
                                              final NavigationCallback navigationCallback) {
        this.model = model;
        this.navigationCallback = navigationCallback;
    }

    public void navigateToSingapore() {
        // navigation location of the Singapore section
        navigationCallback.navigateTo(NavigationCallback.SINGAPORE);
    }

    @Override
    public List<VisitSingapore> getData() {
        return model;
    }
}
