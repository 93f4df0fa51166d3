package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;

/**
 * A DataHolder to support the LogoHeader delegate
 */
public class LogoHeaderDataHolder implements DataHolder<Void> {

    /**
     * Header marker only; it carries no data.
     */
    @Override
    public Void getData() {
        return null;
    }
}
