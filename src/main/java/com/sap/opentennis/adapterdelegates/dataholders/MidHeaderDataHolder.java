package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;

/**
 * A DataHolder to support the Mid Header delegate
 */
public class MidHeaderDataHolder implements DataHolder<String>{

    String title;


    /**
     * The title is the item data and is held as given.
     */
    public MidHeaderDataHolder (String title) {
        this.title = title;

    }

    @Override
    public String getData() {
        return title;
    }
}
