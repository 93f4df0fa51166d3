/*
 * Supplies the pages of a three-tab pager (scores, tables and draws), each built for the category
 * string given to the constructor, along with each tab's title and icon. getItem returns a
 * fragment cached for that position in a SparseArray and creates one only when the cache has none.
 * destroyItem drops the cache entry after the base class tears the page down, so a later visit
 * builds a fresh fragment. The TAB_ constants keep getItem, getPageTitle and getIcon on the same
 * positions.
 */
package com.sap.opentennis.matches;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.sap.opentennis.R;
import com.sap.opentennis.draws.DrawsFragment;
import com.sap.opentennis.main.PlaceholderFragment;
import com.sap.opentennis.scores.ScoresPagerFragment;

public class MatchesDetailsPagerAdapter extends FragmentStatePagerAdapter {

    public static final int TAB_SCORES = 0;
    public static final int TAB_TABLES = 1;
    public static final int TAB_DRAWS = 2;

    private final Context context;
    private final String category;

    /**
     * Holds the live fragments keyed by page position; an entry exists only between getItem and
     * destroyItem for that position.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public MatchesDetailsPagerAdapter(Context context, FragmentManager fm, String category) {
        super(fm);
        this.context = context;
        this.category = category;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            switch (position) {
                case TAB_SCORES:
                    fragment = ScoresPagerFragment.newInstance(category);
                    break;
                case TAB_TABLES:
                    fragment = TablesFragment.newInstance(category);
                    break;
                case TAB_DRAWS:
                    fragment = DrawsFragment.newInstance(category);
                    break;
                default:
                    // Reached only for positions beyond the three tabs, which get a placeholder
                    // page.
                    fragment = PlaceholderFragment.newInstance();
                    break;
            }
            fragments.put(position, fragment);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

        // The entry is removed after the base call, so getItem never hands back a fragment whose
        // page has been destroyed.
        fragments.remove(position);
    }

    @Override
    public int getCount() {
        // Must stay in step with the TAB_ constants, which cover positions 0 to 2.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;

        switch (position) {
            case TAB_SCORES:
                title = context.getString(R.string.scores);
                break;
            case TAB_TABLES:
                title = context.getString(R.string.tables);
                break;
            case TAB_DRAWS:
                title = context.getString(R.string.draws);
                break;
            default:
                // Any other position has an empty title.
                title = "";
                break;
        }

        return title;
    }

    @DrawableRes
    public int getIcon(int position) {
        @DrawableRes int icon;

        switch (position) {
            case TAB_SCORES:
                icon = R.drawable.ic_scores;
                break;
            case TAB_TABLES:
                icon = R.drawable.ic_tables;
                break;
            case TAB_DRAWS:
                icon = R.drawable.ic_draws;
                break;
            default:
                // 0 is not a valid resource id, so other positions carry no icon.
                icon = 0;
                break;
        }

        return icon;
    }
}
