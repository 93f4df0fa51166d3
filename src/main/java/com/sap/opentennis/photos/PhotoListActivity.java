/*
 * Screen for one album's photos: it hosts a PhotoListFragment for the album id given in the
 * launching intent, and shows the album title in the action bar with an up arrow that acts like
 * back.
 */
package com.sap.opentennis.photos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;

public class PhotoListActivity extends CoreActivity
{
    private static final String TAG                    = PhotoListActivity.class.getSimpleName();
    private static final String BUNDLE_KEY_ALBUM_ID    = TAG + ".BUNDLE_KEY_ALBUM_ID";
    private static final String BUNDLE_KEY_ALBUM_TITLE = TAG + ".BUNDLE_KEY_ALBUM_TITLE";

    /**
     * Launch this screen with this intent, because onCreate reads both the album id and the title
     * from its extras.
     */
    public static Intent getCallingIntent(Context context, String albumId, String albumTitle)
    {
        Intent intent = new Intent(context, PhotoListActivity.class);
        intent.putExtra(BUNDLE_KEY_ALBUM_ID, albumId);
        intent.putExtra(BUNDLE_KEY_ALBUM_TITLE, albumTitle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        Bundle bundle = getIntent().getExtras();

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null)
        {
            actionbar.setDisplayHomeAsUpEnabled(true);
            // The title comes straight from the intent extras, next to the up arrow enabled on the
            // line above.
            actionbar.setTitle(bundle.getString(BUNDLE_KEY_ALBUM_TITLE));
        }

        if (bundle != null)
        {
            // Puts the fragment into the R.id.fragment container. The album id is passed through
            // newInstance, and the fragment builds both its server request and its cache query
            // from it.
            getSupportFragmentManager().beginTransaction()
                                       .replace(R.id.fragment, PhotoListFragment.newInstance(bundle.getString(BUNDLE_KEY_ALBUM_ID)))
                                       .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result;
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Up navigation goes through onBackPressed, which returns to the previous screen.
                onBackPressed();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
