/*
 * Reads the category and starting tab from the intent, or from the saved state after recreation,
 * and titles the action bar with the category. It binds a MatchesDetailsPagerAdapter for that
 * category to a sliding tab strip with fading icons. The strip takes each tab's icon from the
 * pager adapter and draws a white indicator with no dividers.
 */
package com.sap.opentennis.matches;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.MenuItem;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;
import com.sap.opentennis.util.Utils;
import com.sap.opentennis.view.IconSlidingTabLayout;
import com.sap.opentennis.view.SlidingTabLayout;

/**
 * Shows one category's Scores, Tables and Draws tabs, opening on the tab it was started with. The
 * pager has its own id, not R.id.pager: the scores day pager uses that id through this activity's
 * fragment manager on tablets.
 */
public class MatchesDetailsActivity extends CoreActivity {

    private static final String TAG = MatchesDetailsActivity.class.getSimpleName();
    /**
     * These keys are shared by the launch intent and the saved state, so restoreInstance reads
     * either bundle the same way.
     */
    private static final String BUNDLE_KEY_CATEGORY = TAG + ".BUNDLE_KEY_CATEGORY";
    private static final String BUNDLE_KEY_TAB = TAG + ".BUNDLE_KEY_TAB";

    private String category;
    /**
     * The starting tab is stored as an integer, which MatchesInitialTab turns into a pager
     * position.
     */
    private int tab;

    public static Intent getCallingIntent(Context context, String category, int tab) {
        Intent intent = new Intent(context, MatchesDetailsActivity.class);
        intent.putExtra(BUNDLE_KEY_CATEGORY, category);
        intent.putExtra(BUNDLE_KEY_TAB, tab);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the title and the pager are set up, because both use category.
        restoreInstance(savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);
        setContentView(R.layout.activity_matches_details);

        removeActionBarElevation();
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            // The category passes through Utils.resolveAbbreviations, and the result is parsed as
            // HTML for the title.
            actionbar.setTitle(Html.fromHtml(Utils.resolveAbbreviations(category)));
        }

        // The adapter is final so the icon callback below can reach it.
        final MatchesDetailsPagerAdapter adapter = new MatchesDetailsPagerAdapter(this, getSupportFragmentManager(), category);
        ViewPager pager = (ViewPager) findViewById(R.id.matches_details_pager);
        pager.setAdapter(adapter);

        IconSlidingTabLayout tabLayout = (IconSlidingTabLayout) findViewById(R.id.indicator);
        tabLayout.setFadingIcons(true);
        tabLayout.setCustomTabView(R.layout.icon_tab_layout, R.id.tabText, R.id.tabImage);
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return Color.WHITE;
            }

            @Override
            public int getDividerColor(int position) {
                return Color.TRANSPARENT;
            }
        });
        tabLayout.setCustomIcons(new IconSlidingTabLayout.TabIcon() {
            @Override
            public int getIndicatorIcon(int position) {
                return adapter.getIcon(position);
            }
        });
        // The pager is bound last, after the tab view, colours and icons are configured.
        tabLayout.setViewPager(pager);

        // After recreation the pager restores the tab the user was on.
        if (savedInstanceState == null) {
            pager.setCurrentItem(MatchesInitialTab.getInitialTabFromInteger(tab));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the category is saved, so after recreation restoreInstance reads tab as 0 from this
        // bundle. That does no harm, because the starting tab is applied only on first creation.
        super.onSaveInstanceState(outState);
        outState.putString(BUNDLE_KEY_CATEGORY, category);
    }

    /**
     * A null bundle leaves category null and tab 0.
     */
    private void restoreInstance(Bundle bundle) {
        if (bundle != null) {
            category = bundle.getString(BUNDLE_KEY_CATEGORY);
            tab = bundle.getInt(BUNDLE_KEY_TAB);
        }
    }
}
