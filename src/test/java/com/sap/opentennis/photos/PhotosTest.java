/*
 * Walks the photo screens in order: the album list, the photos of the first album, then one photo
 * full screen, plus a tablet check of the photo grid. Each screen is built by start from the
 * intent the previous screen fired, read from shadowOf(...).getNextStartedActivity, so a click
 * that starts nothing would leave a null intent.
 */
package com.sap.opentennis.photos;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.dataholders.PhotoAlbumDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.PhotoDataHolder;
import com.sap.opentennis.testing.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photo galleries (408), an album's photos (409) and a single photo (410).
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    /**
     * Runs before every test, so the feeds are started before any photo screen is built.
     */
    @Before
    public void setUp() {
        TestSupport.startFeeds();
    }

    /**
     * Builds and resumes the activity for the given intent, then settles so the loaded rows are in
     * the adapter before they are counted.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    /**
     * Counts the adapter rows that are instances of type, so any other row kind in the list is
     * skipped.
     */
    private static int count(RecyclerView recycler, Class<?> type) {
        int count = 0;
        for (DataHolder row : ((DataHolderListAdapter) recycler.getAdapter()).getItems()) {
            count += type.isInstance(row) ? 1 : 0;
        }
        return count;
    }

    /**
     * Shared first step: checks the album list's title and its three albums, clicks the first
     * album and returns the intent that click started.
     */
    private static Intent openAlbum() {
        PhotoAlbumListActivity albums = start(PhotoAlbumListActivity.class,
                PhotoAlbumListActivity.getCallingIntent(RuntimeEnvironment.getApplication()));
        RecyclerView recycler = (RecyclerView) albums.findViewById(R.id.recycler);
        assertEquals("Photo galleries", albums.getSupportActionBar().getTitle().toString());
        assertEquals(3, count(recycler, PhotoAlbumDataHolder.class));

        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(albums).getNextStartedActivity();
    }

    @Test
    public void albumsOpenAnAlbumWhosePhotosOpenFullScreen() {
        Intent album = openAlbum();
        assertEquals(PhotoListActivity.class.getName(), album.getComponent().getClassName());

        PhotoListActivity photos = start(PhotoListActivity.class, album);
        RecyclerView recycler = (RecyclerView) photos.findViewById(R.id.recycler);
        // The album's title is carried through the intent into the action bar.
        assertEquals("Semifinal Saturday", photos.getSupportActionBar().getTitle().toString());
        assertEquals(3, count(recycler, PhotoDataHolder.class));

        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        PhotoActivity photo = start(PhotoActivity.class, shadowOf(photos).getNextStartedActivity());
        // The image view's pre-draw listeners are run by hand before waiting for the load.
        photo.findViewById(R.id.image).getViewTreeObserver().dispatchOnPreDraw();
        // Three rounds of settle plus 300 ms of main-looper time, 900 ms in all, give the image
        // load time to finish and hide the progress bar.
        for (int i = 0; i < 3; i++) {
            // Picasso hands its results over in delayed batches
            TestSupport.settle();
            shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.GONE, photo.findViewById(R.id.progress_bar).getVisibility());
        // Tapping the image finishes the activity.
        photo.findViewById(R.id.image).performClick();
        assertTrue(photo.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletShowsAnAlbumAsAThreeColumnGrid() {
        PhotoListActivity photos = start(PhotoListActivity.class, openAlbum());
        RecyclerView recycler = (RecyclerView) photos.findViewById(R.id.recycler);

        // On sw720dp-land the photo list is a grid of three columns and still holds the same three
        // photos.
        assertEquals(3, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(3, count(recycler, PhotoDataHolder.class));
    }
}
