/*
 * Wraps one stats category item with a listener that receives a category string on click; both are
 * fixed at construction.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.models.StatsCategoryItemModel;

public class StatsCategoryDataHolder implements DataHolder<StatsCategoryItemModel> {
    private final StatsCategoryItemModel model;

    /**
     * Single-method callback that receives a category name as a string.
     */
    public interface OnClickListener {
        void onClick(final String category);
    }

    public final OnClickListener onClickListener;

    public StatsCategoryDataHolder(final StatsCategoryItemModel model, final OnClickListener onClickListener) {
        this.model = model;
        this.onClickListener = onClickListener;
    }

    @Override
    public StatsCategoryItemModel getData() {
        return model;
    }
}
