package com.sap.opentennis.data.headtohead;

/**
 * The head-to-head header of a match: the players' details as one '~'-separated line (field
 * order in HeadToHeadHeaderAdapterDelegate.BIO_CSV) and the players' photos.
 */
public class Bio {

    /**
     * The fields are read by position after splitting on '~'. If the feed changes its order,
     * HeadToHeadHeaderAdapterDelegate.BIO_CSV has to change with it.
     */
    private String h2hCsv;
    private String player1ImageUrl;
    private String player2ImageUrl;
    private String partner1ImageUrl;
    private String partner2ImageUrl;

    public String getH2hCsv() {
        return h2hCsv;
    }

    public String getPlayer1ImageUrl() {
        return player1ImageUrl;
    }

    public String getPlayer2ImageUrl() {
        return player2ImageUrl;
    }

    public String getPartner1ImageUrl() {
        return partner1ImageUrl;
    }

    public String getPartner2ImageUrl() {
        return partner2ImageUrl;
    }
}
