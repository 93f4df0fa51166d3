package com.sap.opentennis.data.headtohead;

import java.util.List;

/**
 * The head-to-head document of a match: the players' details and their earlier meetings.
 */
public class HeadToHead {

    private Bio bio;
    /**
     * This field is not initialised here, so it stays null when the document carries no history.
     */
    private List<H2HHistoryItem> history;

    public Bio getBio() {
        return bio;
    }

    public List<H2HHistoryItem> getHistory() {
        return history;
    }
}
