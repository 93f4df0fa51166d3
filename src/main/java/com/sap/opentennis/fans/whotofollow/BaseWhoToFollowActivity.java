/*
 * Hosts the who-to-follow list. onCreate fills the single fragment container with a new
 * WhoToFollowFragment and turns on the action bar's up arrow, which onOptionsItemSelected routes
 * to the back action. The phone and tablet subclasses both reuse this setup.
 */
package com.sap.opentennis.fans.whotofollow;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;

abstract class BaseWhoToFollowActivity extends CoreActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        final ActionBar actionbar = getSupportActionBar();
        if (actionbar != null)
        {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        // Using replace keeps the container to one fragment, even when onCreate runs again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, WhoToFollowFragment.newInstance())
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled;
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Up is treated as back, so it returns to whatever screen launched this one.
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
