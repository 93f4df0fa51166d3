/*
 * Shared base for the phone and tablet news detail screens. A subclass builds its launch intent
 * through setCallingIntent, and onCreate reads the news item back to title the action bar and, on
 * first creation only, puts a NewsDetailFragment for it in the container. The item is also written
 * to saved state so a recreated activity can title the bar again, while the fragment manager
 * restores the fragment itself.
 */
package com.sap.opentennis.fans.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;
import com.sap.opentennis.data.news.NewsItem;

abstract class BaseNewsDetailActivity extends CoreActivity {

    private static final String TAG = BaseNewsDetailActivity.class.getSimpleName();
    /**
     * Prefixed with the class simple name so the key does not clash with other extras in the same
     * intent.
     */
    private static final String BUNDLE_KEY_NEWS_ITEM = TAG + ".BUNDLE_KEY_NEWS_ITEM";

    static void setCallingIntent(Intent callingIntent, NewsItem newsItem) {
        // The cast selects the putExtra overload that stores the item as a Parcelable, which
        // getParcelable reads back.
        callingIntent.putExtra(BUNDLE_KEY_NEWS_ITEM, (Parcelable) newsItem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_container);

        // After recreation the saved state stands in for the intent extras; onSaveInstanceState
        // writes the same key.
        Bundle bundle = (savedInstanceState == null) ? getIntent().getExtras() : savedInstanceState;

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            // instanceof also covers a missing extra, since null is not an instance, leaving the
            // default title.
            if (bundle.getParcelable(BUNDLE_KEY_NEWS_ITEM) instanceof NewsItem) {
                actionbar.setTitle(((NewsItem) bundle.getParcelable(BUNDLE_KEY_NEWS_ITEM)).title);
            }
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        // Skipped on recreation because the fragment manager restores the earlier detail fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment,
                                    NewsDetailFragment.newInstance((NewsItem) bundle.getParcelable(BUNDLE_KEY_NEWS_ITEM))
                            ).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(BUNDLE_KEY_NEWS_ITEM, getIntent().getParcelableExtra(BUNDLE_KEY_NEWS_ITEM));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean optionsSelected = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow is handled the same as the back button, returning to whatever
                // launched this screen.
                onBackPressed();
                break;
            default:
                optionsSelected = super.onOptionsItemSelected(item);
                break;
        }

        return optionsSelected;
    }
}
