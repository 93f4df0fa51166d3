/*
 * Footer item with no model data. Its only state is showDivider, fixed at construction; the
 * no-argument constructor leaves it false.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;

/**
 * A DataHolder to support the FooterLogos delegate
 */
public class FooterLogosDataHolder implements DataHolder<Void> {

    public final boolean showDivider;

    public FooterLogosDataHolder() {
        showDivider = false;
    }

    public FooterLogosDataHolder(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @Override
    public Void getData() {
        return null;
    }
}
