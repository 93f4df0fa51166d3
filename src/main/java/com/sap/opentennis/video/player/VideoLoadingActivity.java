/*
 * Shows a progress bar and reads the video from its intent. If a video is present, it starts a
 * JSON loader whose details request carries that video's id. A VideoItem result with a URL goes to
 * UiUtils.launchVideoPlayer, and this activity then finishes, so back from the player does not
 * return to this screen. Any other outcome swaps the progress bar for the no-data view. The up
 * arrow acts as back.
 */
package com.sap.opentennis.video.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;
import com.sap.opentennis.data.news.VideoItem;
import com.sap.opentennis.data.requests.VideoDetailsRequest;
import com.sap.opentennis.loader.GenericJsonLoader;
import com.sap.opentennis.util.UiUtils;

/**
 * For a video without a stream URL: fetches the video's details by its id (loader 39) and hands
 * them to the player. No video, or details without a URL, show the no-data message.
 */
public class VideoLoadingActivity extends CoreActivity implements LoaderManager.LoaderCallbacks {

    private static final String TAG = VideoLoadingActivity.class.getSimpleName();
    /**
     * The class-name prefix keeps this extra key apart from other activities' keys.
     */
    private static final String BUNDLE_KEY_VIDEO = TAG + ".BUNDLE_KEY_VIDEO";

    private VideoItem video;

    public static Intent getCallingIntent(Context context, VideoItem video) {
        Intent intent = new Intent(context, VideoLoadingActivity.class);
        intent.putExtra(BUNDLE_KEY_VIDEO, video);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_loading);

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        // The video field must be set before the loader starts, because onCreateLoader reads its
        // id.
        video = getIntent().getParcelableExtra(BUNDLE_KEY_VIDEO);
        if (video == null) {
            showNoData();
        } else {
            // This is the only loader here, so onCreateLoader ignores the id and the empty bundle.
            // restartLoader drops a previous loader with the same id, and forceLoad begins the
            // fetch at once.
            getSupportLoaderManager().restartLoader(39, new Bundle(), this).forceLoad();
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new GenericJsonLoader(this, getString(R.string.feed_url_video_details), VideoItem.class,
                new VideoDetailsRequest(video.getId()));
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // A null result, a result of another type, or details without a URL all lead to the
        // no-data view.
        if (data instanceof VideoItem && ((VideoItem) data).getUrl() != null) {
            UiUtils.launchVideoPlayer(this, (VideoItem) data);
            // Finishing after the launch removes this loading screen from the back stack.
            finish();
        } else {
            showNoData();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                // Items other than home are left to the superclass, and its answer is returned.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void showNoData() {
        // Both views come from activity_video_loading. This can run from onCreate, before any
        // loader exists, or later from onLoadFinished.
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
    }
}
