package com.sap.opentennis.data.requests;

/**
 * Wrapper around the required params to be processed by the respective handler
 */
public class NewsDetailsRequest {
    /**
     * the id of the news
     */
    public final String newsId;

    /**
     * Holds the id unchanged; a null id is not rejected here.
     */
    public NewsDetailsRequest(String newsId) {
        this.newsId = newsId;
    }
}
