package com.sap.opentennis.video.player;

import android.content.Context;
import android.content.Intent;

import com.sap.opentennis.data.news.VideoItem;

/**
 * The player started from API 16 on. It plays with the same VideoView player as
 * VideoPlayerActivity; the intent also carries where the player was started from.
 */
public class ExoPlayerActivity extends VideoPlayerActivity {

    private static final String TAG = ExoPlayerActivity.class.getSimpleName();
    /**
     * Prefixed with the class name so it cannot clash with other extras.
     */
    private static final String BUNDLE_KEY_STARTED_FROM = TAG + ".BUNDLE_KEY_STARTED_FROM";

    public static Intent getCallingIntent(Context context, VideoItem video, int startedFrom) {
        Intent intent = new Intent(context, ExoPlayerActivity.class);
        // The video goes under VideoPlayerActivity's key, so the inherited onCreate finds it.
        setCallingIntent(intent, video);
        intent.putExtra(BUNDLE_KEY_STARTED_FROM, startedFrom);
        return intent;
    }
}
