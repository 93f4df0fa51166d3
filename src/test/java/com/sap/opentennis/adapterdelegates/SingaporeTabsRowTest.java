/*
 * Builds the Singapore tag tabs item from three visits, one of them a PDF link, and checks the
 * tags it derives. It then binds the item through its delegate twice, around a tab pick. The
 * listener passed in does nothing, so the test calls notifyTabListener itself and then rebinds.
 * The selected tab after each bind shows which tag the item remembered.
 */
package com.sap.opentennis.adapterdelegates;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.dataholders.SingaporeTabsDataHolder;
import com.sap.opentennis.adapterdelegates.delegates.SingaporeTabsAdapterDelegate;
import com.sap.opentennis.adapterdelegates.models.SingaporeTabsModel;
import com.sap.opentennis.data.yoursingapore.VisitSingapore;
import com.sap.opentennis.testing.TestHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * The Singapore tag tabs: one tab per distinct tag of the non-PDF items, in first-seen order; the
 * picked tab stays selected when the row is bound again, the relabelled "shopping" tab too.
 */
@RunWith(RobolectricTestRunner.class)
public class SingaporeTabsRowTest {

    @Test
    public void selectedTagStaysSelectedOnRebind() {
        TestHostActivity host = Robolectric.buildActivity(TestHostActivity.class).setup().get();
        // "food, shopping" is split on commas and trimmed into two tags. The PDF visit's "culture"
        // is dropped, and the third visit's "shopping" repeats a tag already seen, so the list is
        // food, then shopping.
        SingaporeTabsDataHolder item = new SingaporeTabsDataHolder(new SingaporeTabsModel(Arrays.asList(
                visit("food, shopping", "https://example.org/a"),
                visit("culture", "https://example.org/guide.pdf"),
                visit("shopping", "https://example.org/b"))), new SingaporeTabsDataHolder.TabListener() {
                    @Override
                    public void tabSelected() {
                    }
                });
        assertEquals(Arrays.asList("food", "shopping"), item.getData().tags);

        DataHolderAdapterDelegateManager manager = new DataHolderAdapterDelegateManager();
        SingaporeTabsAdapterDelegate delegate = new SingaporeTabsAdapterDelegate(host);
        manager.addDelegate(delegate);
        // View type 0 picks the only registered delegate; the parent is used for inflation and is
        // never attached.
        RecyclerView.ViewHolder holder = manager.onCreateViewHolder(new FrameLayout(host), 0);
        delegate.onBindViewHolder(Collections.<DataHolder>singletonList(item), 0, holder);
        TabLayout tabs = (TabLayout) holder.itemView.findViewById(R.id.tabs);
        // With no tag picked yet, the first tab is selected.
        assertEquals(0, tabs.getSelectedTabPosition());
        // The tab label is not the tag text itself: the "shopping" tag is shown as "Shop".
        assertEquals("Shop", tabs.getTabAt(1).getText().toString());

        // what the fragment's tab listener leads to: the tag is remembered and the row rebound
        item.notifyTabListener(1);
        // The same holder is bound again, as a list rebind would do; the tab selection must come
        // from the item, not from the old view state alone.
        delegate.onBindViewHolder(Collections.<DataHolder>singletonList(item), 0, holder);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    /**
     * Sets only tags and link; other fields keep their defaults.
     */
    private static VisitSingapore visit(String tags, String link) {
        VisitSingapore visit = new VisitSingapore();
        visit.tags = tags;
        visit.link = link;
        return visit;
    }
}
