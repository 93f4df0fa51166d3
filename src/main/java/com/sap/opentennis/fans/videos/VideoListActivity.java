/*
 * Acts as a container activity with back navigation that places a single VideoPagerFragment in its
 * fragment slot.
 */
package com.sap.opentennis.fans.videos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;

/**
 * Hosts the video category pager. The pager brings its own tab strip, so the action bar drops its
 * elevation.
 */
public class VideoListActivity extends CoreActivity {

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, VideoListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }
        removeActionBarElevation();

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the pager fragment, and replacing it again would throw away its restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, VideoPagerFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The up arrow behaves like the back key, so it returns to whichever screen started
            // this one.
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
