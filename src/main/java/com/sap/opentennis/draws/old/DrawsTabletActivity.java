/*
 * Tablet two-pane screen. On first creation it puts a CategoryListFragment, created with 1, into
 * fragment1. Each category the list reports through onCategorySelected replaces fragment2 with a
 * DrawGroupTablePagerFragment for that category. The up button behaves like back.
 */
package com.sap.opentennis.draws.old;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;
import com.sap.opentennis.common.CategoryListFragment;

public class DrawsTabletActivity extends CoreActivity implements CategoryListFragment.OnDrawCategoryFragmentListener {
    private ActionBar actionbar;
    public static Intent getCallingIntent(Context ctx) {
        Intent i = new Intent(ctx, DrawsTabletActivity.class);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_dual_fragment);
        actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        // After recreation the fragment manager restores the panes, so the list is added only on
        // first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment1, CategoryListFragment.newInstance(1)).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rv = true;
        switch (item.getItemId()) {
            // Up is routed to back.
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                rv = super.onOptionsItemSelected(item);
        }

        return rv;
    }

    @Override
    public void onCategorySelected(String category, int categoryType) {
        // The replace is not added to the back stack, so back leaves the activity instead of
        // returning to the previous category.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment2, DrawGroupTablePagerFragment.newInstance(category)).commit();
    }
}
