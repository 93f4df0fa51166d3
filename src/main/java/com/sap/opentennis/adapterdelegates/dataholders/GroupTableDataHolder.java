/*
 * Holds a GroupTableModel that, unlike most holders here, can be swapped later through setData. It
 * also carries a public hasLoadedData flag, set by the constructor and writable afterwards.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.models.GroupTableModel;

/**
 * A DataHolder to support the GroupTable delegate
 */
public class GroupTableDataHolder implements DataHolder<GroupTableModel>{

    private GroupTableModel model;

    public boolean hasLoadedData = false;


    public GroupTableDataHolder (GroupTableModel model, boolean hasLoadedData) {
        this.model = model;
        this.hasLoadedData = hasLoadedData;
    }


    @Override
    public GroupTableModel getData() {
        return model;
    }

    /**
     * Replaces the held model; nothing here notifies any adapter of the change.
     */
    public void setData(GroupTableModel data) {
        model = data;
    }
}
