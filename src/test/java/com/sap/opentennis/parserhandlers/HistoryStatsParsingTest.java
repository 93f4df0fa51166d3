package com.sap.opentennis.parserhandlers;

import com.sap.opentennis.data.fanzone.HistoryStatsSubItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The event history screens read the bundled history file: one tab per entry, the first key of
 * each item is its title and the other keys are its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryStatsParsingTest {

    @Test
    public void bundledHistoryBecomesTabsOfTitledRows() {
        // The handler reads the bundled resource through the application context, so this test
        // needs no feed server.
        HistoryStatsJsonHandler handler = new HistoryStatsJsonHandler();
        handler.loadFromRes(RuntimeEnvironment.getApplication());

        assertEquals(Arrays.asList("Singles", "Doubles"), handler.gethistoryStatsTitles());

        HistoryStatsSubItem first = handler.getHistoryStats().get(0).getHistoryStatsSubItems().get(0);
        assertEquals("2025", first.getTitle());
        assertEquals("Champion", first.getEntries().get(0).first);
        assertEquals("Jane Doe", first.getEntries().get(0).second);
        // Only the first key becomes the title; every other key, wtaid included, stays a row, and
        // key order is kept.
        assertEquals("wtaid", first.getEntries().get(first.getEntries().size() - 1).first);
        // The second tab is Doubles, where a row value carries both partners with its comma
        // intact.
        assertEquals("Lisa Test, Nina Demo",
                handler.getHistoryStats().get(1).getHistoryStatsSubItems().get(0).getEntries().get(0).second);
    }
}
