package com.sap.opentennis.data.news;

import java.util.Comparator;

/**
 * Orders news and videos newest first by their publication date.
 */
public class NewsItemComparator implements Comparator<NewsGenericListItem> {

    @Override
    public int compare(NewsGenericListItem lhs, NewsGenericListItem rhs) {
        // Comparing rhs before lhs puts the newest first. Items with a missing or unparsable date
        // count as 0 and go last.
        return Long.compare(rhs.getPublishedDate(), lhs.getPublishedDate());
    }
}
