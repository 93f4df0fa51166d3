/*
 * Holds the single VisitSingapore entry for the intro block of the Singapore page and returns it
 * unchanged from getData. The reference cannot be replaced after construction.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.data.yoursingapore.VisitSingapore;

/**
 * The top part of the Visit Singapore page
 */

public class SingaporeIntroDataHolder implements DataHolder<VisitSingapore> {
    private final VisitSingapore visitSingapore;

    public SingaporeIntroDataHolder(final VisitSingapore visitSingapore) {
        this.visitSingapore = visitSingapore;
    }

    @Override
    public VisitSingapore getData() {
        return visitSingapore;
    }
}
