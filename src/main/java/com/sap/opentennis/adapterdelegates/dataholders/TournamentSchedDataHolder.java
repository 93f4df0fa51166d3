/*
 * Marks a tournament schedule row; it carries no data and getData returns null.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;

public class TournamentSchedDataHolder implements DataHolder<Void> {

    @Override
    public Void getData() {
        return null;
    }
}
