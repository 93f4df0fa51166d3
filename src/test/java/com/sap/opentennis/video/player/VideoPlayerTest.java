package com.sap.opentennis.video.player;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.sap.opentennis.R;
import com.sap.opentennis.data.news.VideoItem;
import com.sap.opentennis.testing.TestHostActivity;
import com.sap.opentennis.testing.TestSupport;
import com.sap.opentennis.util.UiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playing a video through UiUtils.launchVideoPlayer: straight to the player when the item has a
 * stream URL, through the loading screen (video details by id) when it has none.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private static final String STREAM = "http://localhost:8765/media/interview.mp4";

    private Activity from;

    @Before
    public void setUp() {
        TestSupport.startFeeds();
        from = Robolectric.buildActivity(TestHostActivity.class).setup().get();
    }

    private static VideoItem video(String json) {
        return new Gson().fromJson(json, VideoItem.class);
    }

    private <T extends Activity> T launch(VideoItem video, Class<T> expected) {
        UiUtils.launchVideoPlayer(from, video);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    @Test
    public void videoWithStreamPlaysItUntilTheEnd() {
        ExoPlayerActivity player = launch(video("{\"id\":\"v3\",\"media\":{\"content\":[{\"url\":\"" + STREAM + "\"}]}}"),
                ExoPlayerActivity.class);
        ShadowVideoView videoView = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(STREAM, videoView.getVideoURIString());
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());

        videoView.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, player.findViewById(R.id.progress_bar).getVisibility());
        videoView.getOnErrorListener().onError(null, 1, 0);
        assertEquals(View.VISIBLE, player.findViewById(R.id.no_data).getVisibility());
        videoView.getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }

    @Test
    public void videoWithoutStreamFetchesItsDetailsAndStartsThePlayer() {
        VideoLoadingActivity loading = launch(video("{\"id\":\"v3\",\"title\":\"Daily news\"}"), VideoLoadingActivity.class);

        Intent play = shadowOf(loading).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(loading.isFinishing());
        VideoView videoView = (VideoView) Robolectric.buildActivity(ExoPlayerActivity.class, play).setup().get()
                .findViewById(R.id.video_view);
        assertEquals(STREAM, shadowOf(videoView).getVideoURIString());
    }

    @Test
    public void missingOrUnknownVideoShowsTheNoDataMessage() {
        for (VideoItem video : new VideoItem[]{null, video("{\"id\":\"v99\"}")}) {
            VideoLoadingActivity loading = launch(video, VideoLoadingActivity.class);
            assertNull(shadowOf(loading).getNextStartedActivity());
            assertEquals(View.VISIBLE, loading.findViewById(R.id.no_data).getVisibility());
            assertEquals(View.GONE, loading.findViewById(R.id.progress_bar).getVisibility());
        }
    }
}
