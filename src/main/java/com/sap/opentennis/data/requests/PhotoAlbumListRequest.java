/*
 * Carries the optional player id for a photo album list request: the all-albums factory leaves it
 * as an empty string, and the player factory sets it.
 */
package com.sap.opentennis.data.requests;

public class PhotoAlbumListRequest {
    public final String playerId;

    private PhotoAlbumListRequest() {
        this.playerId = "";
    }

    private PhotoAlbumListRequest(String playerId) {
        this.playerId = playerId;
    }

    public static PhotoAlbumListRequest getPhotoAlbumListRequestForAll() {
        return new PhotoAlbumListRequest();
    }

    public static PhotoAlbumListRequest getPhotoAlbumListRequestForPlayer(String playerId) {
        return new PhotoAlbumListRequest(playerId);
    }
}
