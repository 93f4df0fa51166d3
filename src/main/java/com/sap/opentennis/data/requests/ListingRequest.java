package com.sap.opentennis.data.requests;

/**
 * Wrapper around the required params to be processed by the respective handler
 */
public class ListingRequest {
    /**
     * the desired listing category
     */
    public final String category;

    /**
     * an optional player id
     */
    public final String playerId;

    /**
     * Empty strings, not null, mark "no filter", so handlers can read both fields without a null
     * check.
     */
    private ListingRequest() {
        this("", "");
    }

    private ListingRequest(String category, String playerId) {
        this.category = category;
        this.playerId = playerId;
    }

    /**
     * Neither category nor player is set: the unfiltered listing.
     */
    public static ListingRequest getListingRequestForAll() {
        return new ListingRequest();
    }

    /**
     * Filters by player only; category stays "".
     */
    public static ListingRequest getListingRequestForPlayer(String playerId) {
        return new ListingRequest("", playerId);
    }

    /**
     * Filters by category only; playerId stays "".
     */
    public static ListingRequest getListingRequestForCategory(String category) {
        return new ListingRequest(category, "");
    }
}
