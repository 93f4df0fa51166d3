/*
 * getCallingIntent stores a drawable resource id and a title as extras. onCreate puts the title in
 * the action bar and, only on first creation, hands the drawable id to ShowStaticImageFragment in
 * the shared fragment container layout. The up arrow runs the back action instead of opening a
 * parent screen.
 */
package com.sap.opentennis.eventinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;

/**
 * Shows one drawable in a zoomable view, with the given title in the action bar.
 */
public class ShowStaticImageActivity extends CoreActivity {
    private static final String TAG = ShowStaticImageActivity.class.getSimpleName();
    /**
     * Both keys carry the class name as a prefix, so they cannot collide with extras that other
     * classes build the same way.
     */
    private static final String BUNDLE_KEY_DRAWABLE = TAG + ".BUNDLE_KEY_DRAWABLE";
    private static final String BUNDLE_KEY_TITLE = TAG + ".BUNDLE_KEY_TITLE";

    public static Intent getCallingIntent(Context context, @DrawableRes int drawable, String title) {
        Intent intent = new Intent(context, ShowStaticImageActivity.class);
        intent.putExtra(BUNDLE_KEY_DRAWABLE, drawable);
        intent.putExtra(BUNDLE_KEY_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        ActionBar actionbar = getSupportActionBar();
        // The action bar can be null, for example with a theme that has none; the title and up
        // arrow are then skipped.
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle(getIntent().getStringExtra(BUNDLE_KEY_TITLE));
        }

        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // When the intent has no drawable extra, the fragment receives -1 instead of a
            // resource id.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, ShowStaticImageFragment.newInstance(getIntent().getIntExtra(BUNDLE_KEY_DRAWABLE, -1)))
                    .commit();
        }
    }

    /**
     * Home, the up arrow, goes through onBackPressed and is reported handled; any other item goes
     * to the superclass.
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
