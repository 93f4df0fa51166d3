/*
 * Holds the draw details list for the player details screen together with a one-way loading flag.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.data.draws.DrawDetails;

import java.util.List;

public class PlayerDetailsDrawDetailsDataHolder  implements DataHolder<List<DrawDetails>> {

    /**
     * Starts true, so the row reports loading until setLoadComplete is called; nothing sets it
     * back to true.
     */
    private boolean isLoading = true;
    private final List<DrawDetails> model;

    public PlayerDetailsDrawDetailsDataHolder(final List<DrawDetails> model) {
        this.model = model;
    }

    @Override
    public List<DrawDetails> getData() {
        return model;
    }

    public void setLoadComplete() {
        isLoading = false;
    }

    public boolean isLoading() {
        return isLoading;
    }
}
