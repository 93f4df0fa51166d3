package com.sap.opentennis.data.facebook;

import java.util.ArrayList;

/**
 * The posts of the Facebook page feed.
 */
public class FacebookFeed {

    private ArrayList<FacebookEntry> data;

    /**
     * Returns the list itself, not a copy.
     */
    public ArrayList<FacebookEntry> getData() {
        return data;
    }
}
