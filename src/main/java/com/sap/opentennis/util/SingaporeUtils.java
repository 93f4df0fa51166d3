/*
 * Fills visitSingaporeList with up to singaporeItemCount entries picked at random from newList,
 * rotating through the tags found on non-PDF entries so the picks spread across tags. Picked
 * entries are removed from newList, and the adapter is told to redraw one holder.
 */
package com.sap.opentennis.util;

import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.data.yoursingapore.VisitSingapore;

import java.util.ArrayList;
import java.util.List;

public class SingaporeUtils {

    public static void filterVisitSingapore(List<VisitSingapore> visitSingaporeList, List<VisitSingapore> newList, int singaporeItemCount, DataHolderListAdapter adapter, int dataHolderIndexVisitSingapore) {
        String[] items;
        ArrayList<String> tagList = new ArrayList<>();
        for (VisitSingapore link : newList) {
            // Gathers each distinct trimmed tag from entries that have tags and do not link to a
            // PDF.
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
        // Tags with no matching non-PDF item left are dropped; stops early once no tags remain.
        while (visitSingaporeList.size() < singaporeItemCount) {
            if (tags.isEmpty()) {
                if (tagList.isEmpty()) {
                    break;
                }
                // After every remaining tag has been served once, a new round begins from the full
                // tag list.
                tags = new ArrayList<>(tagList);
            }
            if (!hasMatch(newList, tags.get(0))) {
                tagList.remove(tags.remove(0));
                continue;
            }
            // Draws any index; a draw that does not match the current tag just repeats the loop,
            // and the hasMatch check above ensures some entry can match.
            int nextVisitSingaporeIndex = (int) Math.floor(Math.random() * newList.size());
            // contains is a substring check on the raw tag string, not an exact tag match. A drawn
            // item with null tags is skipped.
            if (newList.get(nextVisitSingaporeIndex).tags != null && newList.get(nextVisitSingaporeIndex).tags.contains(tags.get(0)) && !newList.get(nextVisitSingaporeIndex).link.endsWith(".pdf")) {
                visitSingaporeList.add(newList.remove(nextVisitSingaporeIndex));
                tags.remove(0);
            }
        }
        adapter.notifyItemChanged(dataHolderIndexVisitSingapore);
    }

    /**
     * Uses the same substring and PDF rules as the selection loop.
     */
    private static boolean hasMatch(List<VisitSingapore> list, String tag) {
        for (VisitSingapore link : list) {
            if (link.tags != null && link.tags.contains(tag) && !link.link.endsWith(".pdf")) {
                return true;
            }
        }
        return false;
    }
}
