package com.sap.opentennis.adapterdelegates.models;

import com.sap.opentennis.data.yoursingapore.VisitSingapore;

import java.util.ArrayList;
import java.util.List;

/**
 * The distinct tags of the Visit Singapore items, in first-seen order.
 */
public class SingaporeTabsModel {

    public final List<String> tags = new ArrayList<>();

    public SingaporeTabsModel(final List<VisitSingapore> items) {
        setTags(items);
    }

    /**
     * Tags come from items that have tags and no ".pdf" link, split on "," and trimmed, as
     * SingaporeUtils reads them.
     */
    public void setTags(final List<VisitSingapore> items) {
        // Cleared first, so a second call replaces the tags instead of adding to them.
        tags.clear();
        for (VisitSingapore item : items) {
            // link must not be null on any tagged item, or endsWith throws.
            if (item.tags != null && !item.link.endsWith(".pdf")) {
                for (String tag : item.tags.split(",")) {
                    // Duplicates are compared after trimming; "Food, Food" gives a single "Food".
                    if (!tags.contains(tag.trim())) {
                        tags.add(tag.trim());
                    }
                }
            }
        }
    }
}
