/*
 * Wraps one Singapore entry for a single adapter row; the entry is fixed at construction and
 * returned unchanged from getData.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.data.yoursingapore.VisitSingapore;

public class VisitSingaporeDataHolder implements DataHolder<VisitSingapore> {
    private final VisitSingapore model;

    public VisitSingaporeDataHolder(final VisitSingapore model) {
        this.model = model;
    }

    @Override
    public VisitSingapore getData() {
        return model;
    }
}
