/*
 * Hosts NewsListFragment in the shared fragment container layout. getCallingIntent is the entry
 * point. onCreate adds the fragment only on first creation and turns on the up arrow when an
 * action bar exists.
 */
package com.sap.opentennis.fans.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;

/**
 * Hosts the news list in the fragment container, with an up arrow that acts as back.
 */
public class NewsListActivity extends CoreActivity {

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, NewsListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        ActionBar actionbar = getSupportActionBar();
        // Without an action bar, for example under a theme that has none, no up arrow is shown and
        // only the back key leaves.
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        // On recreation the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, NewsListFragment.newInstance())
                    .commit();
        }
    }

    /**
     * Routes the home item to onBackPressed and reports it handled; every other item is left to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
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
