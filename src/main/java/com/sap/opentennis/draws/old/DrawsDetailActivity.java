/*
 * Hosts the draws pager for one category on a screen whose action bar has an up button. The
 * category comes from the intent extra built by getCallingIntent, or from saved state after
 * recreation. onSaveInstanceState saves it again under the same key.
 */
package com.sap.opentennis.draws.old;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.MenuItem;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;
import com.sap.opentennis.util.Utils;

public class DrawsDetailActivity extends CoreActivity {

    // Parameters
    private String category;

    // UI
    private ActionBar actionbar;

    // ==========================================================================
    // Constructors
    // ==========================================================================

    public static Intent getCallingIntent(Context ctx, String category) {
        Intent intent = new Intent(ctx, DrawsDetailActivity.class);
        intent.putExtra("key_Category", category);
        return intent;
    }

    // ==========================================================================
    // CoreActivity implementation
    // ==========================================================================

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the intent extras; restoreInstance skips a bundle without the key,
        // which leaves category null.
        restoreInstance(savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);
        setContentView(R.layout.activity_draws_detail);

        // Setup ActionBar
        actionbar = getSupportActionBar();
        removeActionBarElevation();

        actionbar.setDisplayHomeAsUpEnabled(true);
        if (actionbar != null) {
            // The title is the category passed through Utils.resolveAbbreviations and then
            // rendered as HTML.
            actionbar.setTitle(Html.fromHtml(Utils.resolveAbbreviations(category)));
        }

        // replace removes whatever fragment already sits in the container, so after recreation a
        // fresh pager fragment takes the place of the restored one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, DrawGroupTablePagerFragment.newInstance(category))
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The up arrow behaves like the back button.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_Category", category);
    }

    // ==========================================================================
    // Private implementation
    // ==========================================================================

    private void restoreInstance(Bundle bundle) {
        if (bundle != null && bundle.containsKey("key_Category")) {
            category = bundle.getString("key_Category");
        }
    }
}
