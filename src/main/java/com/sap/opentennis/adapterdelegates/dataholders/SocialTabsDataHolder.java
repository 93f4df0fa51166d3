package com.sap.opentennis.adapterdelegates.dataholders;

import android.support.design.widget.TabLayout;

import com.sap.opentennis.adapterdelegates.DataHolder;

/**
 * This contains the tabs at the head of the social section
 */

public class SocialTabsDataHolder implements DataHolder<Void> {

    /**
     * Listener is passed straight to the TabLayout by the row.
     */
    public final TabLayout.OnTabSelectedListener onTabSelectedListener;

    public SocialTabsDataHolder(final TabLayout.OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    @Override
    public Void getData() {
        return null;
    }
}
