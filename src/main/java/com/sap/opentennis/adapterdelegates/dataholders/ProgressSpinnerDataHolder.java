/*
 * Marks a progress spinner row. It carries no data, so getData always returns null.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;

public class ProgressSpinnerDataHolder implements DataHolder<Void> {

    @Override
    public Void getData() {
        return null;
    }
}
