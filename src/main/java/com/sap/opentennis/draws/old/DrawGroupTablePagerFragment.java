/*
 * Shows two swipeable pages for one category, a draws page and a group table, with a sliding tab
 * strip above them. The category comes in through the arguments bundle built by newInstance.
 * onCreate reads it again from saved state when there is any, and onSaveInstanceState writes it
 * back so it survives recreation. onCreateView builds the pager adapter with that category, styles
 * the tabs and links the strip to the pager. The adapter then creates each page fragment on demand
 * through the child fragment manager and passes the same category down.
 */
package com.sap.opentennis.draws.old;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sap.opentennis.R;
import com.sap.opentennis.view.SlidingTabLayout;

public class DrawGroupTablePagerFragment extends Fragment {

    // Parameters
    public static final String KEY_CATEGORY = "key_category";

    // Logging
    private static final String TAG = DrawGroupTablePagerFragment.class.getSimpleName();

    // UI
    private ViewPager pager;
    private SlidingTabLayout indicator;
    /**
     * Created anew in each onCreateView from the category read in onCreate, so onCreate must run
     * first, which the fragment lifecycle ensures.
     */
    private DrawGroupTablePagerAdapter adapter;

    // Fields
    private String category;


    // ==========================================================================
    // Constructors
    // ==========================================================================

    public static DrawGroupTablePagerFragment newInstance(final String category) {
        DrawGroupTablePagerFragment frag = new DrawGroupTablePagerFragment();

        Bundle args = new Bundle();
        args.putString(KEY_CATEGORY, category);

        frag.setArguments(args);
        return frag;
    }


    // ==========================================================================
    // Fragment implementation
    // ==========================================================================

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the arguments; with neither, category stays null and
        // both pages are built with a null category.
        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        // Inflate the layout
        View view = inflater.inflate(R.layout.fragment_draw_group_table_pager, container, false);

        //retrieve view references
        pager = (ViewPager)view.findViewById(R.id.pager);
        indicator = (SlidingTabLayout)view.findViewById(R.id.indicator);

        // The child fragment manager keeps the page fragments nested under this fragment rather
        // than under the host activity, so they are saved and restored together with it.
        adapter = new DrawGroupTablePagerAdapter(getActivity(), getChildFragmentManager(),
                category);

        indicator.setCustomTabView(R.layout.template_tab_text, R.id.tabText);
        // Every tab gets the same indicator and divider color; the position argument is not used.
        indicator.setCustomTabColorizer(new SlidingTabLayout.TabColorizer(){
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.tertiary);
            }

            @Override
            public int getDividerColor(int position) {
                return getResources().getColor(R.color.black_transparency_80);
            }

        });
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);

        return view;
    }


    // ==========================================================================
    // Private implementation
    // ==========================================================================

    private void restoreInstance(Bundle bundle) {
        // A null bundle leaves category unchanged.
        if (bundle != null) {
            category = bundle.getString(KEY_CATEGORY);

        }
    }


    // ==========================================================================
    // Instance state
    // ==========================================================================

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(KEY_CATEGORY, category );
    }


    // ==========================================================================
    // Adapter implementation
    // ==========================================================================

    public class DrawGroupTablePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * A copy of the outer fragment's category taken at construction; later assignments to the
         * outer field do not reach it.
         */
        private final String category;
        private final Context ctx;

        public DrawGroupTablePagerAdapter(Context ctx, FragmentManager fm, String category) {
            super(fm);

            this.ctx = ctx;
            this.category = category;
        }

        /**
         * FragmentStatePagerAdapter calls this only when a page has no fragment yet, and each call
         * builds a fresh fragment from the category.
         */
        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            switch(position) {
                // default shares the case 0 branch, so any position other than 1 yields the draws
                // page; getCount keeps positions to 0 and 1.
                default:
                case 0:
                    fragment = DrawsContentFragment.newInstance(category);
                    break;

                case 1:
                    fragment = DrawsGroupTableFragment.newInstance(category);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two cases in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions other than 0 and 1 get an empty title.
            String title = "";
            switch(position) {
                case 0:
                    title = ctx.getString(R.string.menu_draws);
                    break;

                case 1:
                    title = ctx.getString(R.string.group_table);
                    break;
            }
            return title ;
        }
    }
}
