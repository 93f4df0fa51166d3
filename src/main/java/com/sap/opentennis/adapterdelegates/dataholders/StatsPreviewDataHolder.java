/*
 * Wraps the stats preview model for one adapter row; the model is set once in the constructor and
 * returned unchanged from getData.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.models.StatsPreviewModel;

public class StatsPreviewDataHolder implements DataHolder<StatsPreviewModel> {

    private final StatsPreviewModel model;

    public StatsPreviewDataHolder(final StatsPreviewModel model) {
        this.model = model;
    }

    @Override
    public StatsPreviewModel getData() {
        return model;
    }
}
