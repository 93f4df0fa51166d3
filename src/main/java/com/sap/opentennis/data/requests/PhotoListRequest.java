package com.sap.opentennis.data.requests;

/**
 * Request for the photos of a single album.
 */
public class PhotoListRequest {
    /**
     * the id of the photo album to get photos for
     */
    public final String albumId;

    private PhotoListRequest(String albumId) {
        this.albumId = albumId;
    }

    /**
     * Factory that stores the album id as given.
     */
    public static PhotoListRequest getPhotoListRequest(String albumId) {
        return new PhotoListRequest(albumId);
    }
}
