/*
 * Wraps one H2HHistoryItem for a head-to-head match row, plus two extras. The isDouble flag is
 * given at construction, and the csvBio string starts null and is filled only by setCsvBio. Both
 * extras can change later; the history item itself cannot be replaced.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.data.headtohead.H2HHistoryItem;

/**
 * A DataHolder to support the H2H (Head to Head) delegate
 */
public class H2HMatchDataHolder implements DataHolder<H2HHistoryItem> {

    private String csvBio;
    private boolean isDouble = false;

    private H2HHistoryItem model;

    public H2HMatchDataHolder(H2HHistoryItem historyItem, boolean isDouble) {
        this.model = historyItem;
        this.isDouble = isDouble;
    }


    @Override
    public H2HHistoryItem getData() {
        return model;
    }

    public String getCsvBio() {
        return csvBio;
    }

    public boolean isDouble() {
        return isDouble;
    }

    public void setCsvBio(String csvBio) {
        this.csvBio = csvBio;
    }

    public void setIsDouble(boolean isDouble) {
        this.isDouble = isDouble;
    }
}
