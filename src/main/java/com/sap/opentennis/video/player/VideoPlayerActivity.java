package com.sap.opentennis.video.player;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;
import com.sap.opentennis.data.news.VideoItem;

/**
 * Full-screen player for a video's stream URL, on the framework's VideoView with media controls.
 * A spinner shows until the stream is prepared; a stream that cannot be played shows the no-data
 * message. The screen closes when the video ends.
 */
public class VideoPlayerActivity extends CoreActivity {

    private static final String TAG = VideoPlayerActivity.class.getSimpleName();
    private static final String BUNDLE_KEY_VIDEO = TAG + ".BUNDLE_KEY_VIDEO";

    public static Intent getCallingIntent(Context context, VideoItem video) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        setCallingIntent(intent, video);
        return intent;
    }

    /**
     * Shared with ExoPlayerActivity so both put the video under the same key.
     */
    static void setCallingIntent(Intent intent, VideoItem video) {
        intent.putExtra(BUNDLE_KEY_VIDEO, video);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the base class setup runs with the fade animation and
        // without an action bar.
        animation = ANIMATION_FADE;
        skipActionBarCreation = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        VideoItem video = getIntent().getParcelableExtra(BUNDLE_KEY_VIDEO);
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        final View progressBar = findViewById(R.id.progress_bar);
        final View noData = findViewById(R.id.no_data);

        // Gives play, pause and seek controls over the view.
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressBar.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                // Handled here, so the framework's own error dialog is not shown.
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Closing on completion returns to the previous screen.
                finish();
            }
        });
        videoView.setVideoURI(Uri.parse(video.getUrl()));
        // VideoView holds the start until the stream is prepared.
        videoView.start();
    }
}
