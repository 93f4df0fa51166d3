/*
 * Wraps one HistoryStatsSubItem so an event history row can go through the generic DataHolder
 * adapter handling; getData returns the wrapped item as given, null included.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.data.fanzone.HistoryStatsSubItem;

/**
 * A DataHolder to support the EventHistoryItem delegate
 */
public class EventHistoryItemDataHolder implements DataHolder<HistoryStatsSubItem> {

    private final HistoryStatsSubItem model;

    public EventHistoryItemDataHolder(HistoryStatsSubItem model) {
        this.model = model;
    }

    @Override
    public HistoryStatsSubItem getData() {
        return model;
    }


}
