package com.sap.opentennis.data.fanzone;

import com.sap.opentennis.util.SerializeablePair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One year (or other heading) of an event history table with its label/value rows.
 */
public class HistoryStatsSubItem implements Serializable {

    /**
     * Items written with another serialVersionUID fail to deserialize, so change it only together
     * with the fields.
     */
    private static final long serialVersionUID = 1;

    private String title;
    /**
     * The pairs travel inside HistoryStatsItem's parcel through Java serialization, so they must
     * be Serializable too.
     */
    private final List<SerializeablePair<String, String>> entries = new ArrayList<>();

    public HistoryStatsSubItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SerializeablePair<String, String>> getEntries() {
        return entries;
    }
}
