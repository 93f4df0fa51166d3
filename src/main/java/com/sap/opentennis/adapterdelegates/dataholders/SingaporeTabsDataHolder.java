/*
 * Holds the Singapore page tab strip: the tabs model, the selected tag, and a listener that is
 * told when a valid tab is chosen. The selection defaults to the first tag once tags exist,
 * whether they arrive through the constructor or later through setTags.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.models.SingaporeTabsModel;
import com.sap.opentennis.data.yoursingapore.VisitSingapore;

import java.util.List;

public class SingaporeTabsDataHolder implements DataHolder<SingaporeTabsModel> {
    public interface TabListener {
        void tabSelected();
    }

    public boolean isLoading = true;
    public boolean ignoreEvents;
    private final SingaporeTabsModel model;
    /**
     * Stays null until the model has at least one tag. Once set, setTags never resets it.
     */
    private String selectedTag;
    private final TabListener tabListener;

    public SingaporeTabsDataHolder(final SingaporeTabsModel model, final TabListener tabListener) {
        this.model = model;
        this.tabListener = tabListener;
        initialiseSelectedTag();
    }

    @Override
    public SingaporeTabsModel getData() {
        return model;
    }

    public void setTags(final List<VisitSingapore> items) {
        model.setTags(items);
        initialiseSelectedTag();
    }

    private void initialiseSelectedTag() {
        if (selectedTag == null && model.tags != null && model.tags.size() > 0) {
            selectedTag = model.tags.get(0);
        }
    }

    public String getSelectedTag() {
        return selectedTag;
    }

    public void notifyTabListener(final int selectedTab) {
        if (tabListener != null) {
            // Out-of-range indices are ignored, and with no listener the selection is not updated
            // either. For example, with tags [a, b], index 1 selects b and fires tabSelected,
            // while index 2 does nothing.
            if (selectedTab >= 0 && selectedTab < model.tags.size()) {
                selectedTag = model.tags.get(selectedTab);
                tabListener.tabSelected();
            }
        }
    }
}
