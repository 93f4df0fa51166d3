/*
 * Marks a logo row; it holds no data and getData returns null.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;

public class SapLogoDataHolder implements DataHolder<Void> {

    @Override
    public Void getData() {
        return null;
    }
}
