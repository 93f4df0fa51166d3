package com.sap.opentennis.data.requests;

/**
 * Wrapper around the required params to be processed by the respective handler
 */
public class VideoDetailsRequest {
    /**
     * the id of the video
     */
    public final String videoId;

    /**
     * Holds the id unchanged; a null id is not rejected here.
     */
    public VideoDetailsRequest(String videoId) {
        this.videoId = videoId;
    }
}
