package com.sap.opentennis.data.headtohead;

/**
 * One earlier meeting of the players as one '~'-separated line: year, tournament id, tournament
 * name, date, location, surface, round, result.
 */
public class H2HHistoryItem {

    /**
     * The fields are read by position after splitting on '~', so the order above is fixed.
     */
    private String historyItemCsv;

    public String getHistoryItemCsv() {
        return historyItemCsv;
    }
}
