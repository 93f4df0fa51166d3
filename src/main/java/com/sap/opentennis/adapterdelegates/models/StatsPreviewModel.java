package com.sap.opentennis.adapterdelegates.models;

/**
 * The stats categories shown side by side in a preview row.
 */
public class StatsPreviewModel {

    public final StatsCategoryItemModel[] items;

    public StatsPreviewModel(final StatsCategoryItemModel... items) {
        // Keeps the varargs array itself. When called with no arguments, it is empty.
        this.items = items;
    }
}
