/*
 * Wraps a section header model together with a flag for whether the header gets a top margin.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.models.SectionHeaderModel;

public class SectionHeaderDataHolder implements DataHolder<SectionHeaderModel> {

    private final SectionHeaderModel model;

    public final boolean hasTopMargin;

    /**
     * Defaults hasTopMargin to true; use the two-argument constructor with false to drop the
     * margin.
     */
    public SectionHeaderDataHolder(final SectionHeaderModel model) {
        this(model, true);
    }

    public SectionHeaderDataHolder(final SectionHeaderModel model, final boolean hasTopMargin) {
        this.model = model;
        this.hasTopMargin = hasTopMargin;
    }

    @Override
    public SectionHeaderModel getData() {
        return model;
    }
}
