/*
 * Acts as a titled container activity with back navigation that hosts a single
 * PhotoAlbumListFragment in its fragment slot.
 */
package com.sap.opentennis.photos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;

public class PhotoAlbumListActivity extends CoreActivity
{
    public static Intent getCallingIntent(Context context)
    {
        return new Intent(context, PhotoAlbumListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null)
        {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle(R.string.photo_galleries);
        }

        // On recreation the fragment manager restores the album list itself, so the fragment is
        // added only once.
        if (savedInstanceState == null)
        {
            getSupportFragmentManager().beginTransaction()
                                       .replace(R.id.fragment, PhotoAlbumListFragment.newInstance())
                                       .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result;
        switch (item.getItemId())
        {
            // The up arrow acts as back and returns to the screen that started this one.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;

            // Any other item falls through to the base class.
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
