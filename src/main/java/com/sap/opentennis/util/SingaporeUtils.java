package com.sap.opentennis.util;

import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.data.yoursingapore.VisitSingapore;

import java.util.ArrayList;
import java.util.List;

public class SingaporeUtils {

    /**
     * Refills visitSingaporeList with up to singaporeItemCount random links from newList, cycling
     * through tags in first-seen order. Items that are picked are removed from newList, so the
     * caller's list shrinks.
     */
    public static void filterVisitSingapore(List<VisitSingapore> visitSingaporeList, List<VisitSingapore> newList, int singaporeItemCount, DataHolderListAdapter adapter, int dataHolderIndexVisitSingapore) {
        String[] items;
        ArrayList<String> tagList = new ArrayList<>();
        for (VisitSingapore link : newList) {
            // A PDF link or a link with null tags adds no tags, but it stays in newList as a draw
            // candidate.
            if (link.tags != null && !link.link.endsWith(".pdf")) {
                items = link.tags.split(",");
                for (String str : items) {
                    if(!tagList.contains(str.trim())) {
                        tagList.add(str.trim());
                    }
                }
            }
        }
        visitSingaporeList.clear();
        ArrayList<String> tags = new ArrayList<>(tagList);
        // Never exits if fewer matching non-PDF items remain than needed, or if tagList is empty.
        // If newList becomes empty, the random draw throws.
        while (visitSingaporeList.size() < singaporeItemCount) {
            if (tags.isEmpty()) {
                tags = new ArrayList<>(tagList);
            }
            int nextVisitSingaporeIndex = (int) Math.floor(Math.random() * newList.size());
            // contains is a substring check on the raw tag string, not an exact tag match. A drawn
            // item with null tags throws.
            if (newList.get(nextVisitSingaporeIndex).tags.contains(tags.get(0)) && !newList.get(nextVisitSingaporeIndex).link.endsWith(".pdf")) {
                visitSingaporeList.add(newList.remove(nextVisitSingaporeIndex));
                tags.remove(0);
            }
        }
        adapter.notifyItemChanged(dataHolderIndexVisitSingapore);
    }
}
