/*
 * Hosts a tabbed pager of stats pages and fills it once both a stats result and a singles player
 * list are held. onStart starts a database loader and a feed loader for each of the two data sets.
 * onLoadFinished stores each result that passes its checks and calls populateViewPager, which
 * builds the adapter only when both fields are non-null. A usable feed result destroys the
 * matching database loader and replaces the stored copy, so a slower cache read cannot overwrite
 * it. Both fields are saved in onSaveInstanceState and read back in onCreate, which lets onStart
 * skip loading when they survive.
 */
package com.sap.opentennis.stats;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.uk.rushorm.core.RushCore;

import com.google.gson.reflect.TypeToken;
import com.sap.opentennis.R;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.data.player.LeaderboardSingles;
import com.sap.opentennis.data.stats.StatsObject;
import com.sap.opentennis.data.stats.StatsResult;
import com.sap.opentennis.data.stats.StatsResultItem;
import com.sap.opentennis.data.stats.StatsResultList;
import com.sap.opentennis.loader.GenericDatabaseLoader;
import com.sap.opentennis.loader.GenericJsonLoader;
import com.sap.opentennis.loader.StatsDatabaseLoader;
import com.sap.opentennis.loader.StatsLoader;
import com.sap.opentennis.view.IconSlidingTabLayout;
import com.sap.opentennis.view.ProgressLoaderPanel;
import com.sap.opentennis.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class
        StatsCategoriesFragment extends Fragment implements LoaderManager.LoaderCallbacks
{
    /**
     * Used as the log tag and as the prefix of the argument keys below.
     */
    private static final String TAG = StatsCategoriesFragment.class.getSimpleName();

    /**
     * Saved-state keys; the argument keys never use these names, so a fresh create restores
     * nothing from them.
     */
    private static final String KEY_STATS = "key_stats";
    private static final String KEY_PLAYERS = "key_players";

    private static final String BUNDLE_KEY_STATS_TYPE = TAG + ".BUNDLE_KEY_STATS_TYPE";
    private static final String BUNDLE_KEY_CATEGORY = TAG + ".BUNDLE_KEY_CATEGORY";
    private static final String BUNDLE_KEY_SHOULD_SELECT_FIRST_ITEM = TAG + ".BUNDLE_KEY_SHOULD_SELECT_FIRST_ITEM";

    private ViewPager pager;
    private IconSlidingTabLayout tabLayout;
    private StatsCategoryPagerAdapter adapter;

    private StatsResult stats;

    /**
     * A pager index, not a stats type; onCreate converts the type through getTabPosition.
     */
    private int startingTab;
    /**
     * Passed on only by the first populateViewPager call that has players, then cleared there.
     */
    private String startingCategory;
    private boolean shouldSelectFirstItem;

    /**
     * Null means not loaded yet; an empty list still counts as loaded and lets the pager be built.
     */
    private ArrayList<LeaderboardSingles> playerList;

    private ProgressLoaderPanel progressLoaderPanel;
    /**
     * Only the first population jumps the pager to startingTab.
     */
    private boolean firstTime = true;


    /**
     * Same as the three-argument form with no first-item selection.
     */
    public static StatsCategoriesFragment newInstance(int statsType, String category)
    {
        return newInstance(statsType, category, false);
    }

    /**
     * The stats type is stored raw and only turned into a tab position in onCreate.
     */
    public static StatsCategoriesFragment newInstance(int statsType, String category, boolean shouldSelectFirstItem)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_STATS_TYPE, statsType);
        bundle.putString(BUNDLE_KEY_CATEGORY, category);
        bundle.putBoolean(BUNDLE_KEY_SHOULD_SELECT_FIRST_ITEM, shouldSelectFirstItem);

        StatsCategoriesFragment frag = new StatsCategoriesFragment();
        frag.setArguments(bundle);

        return frag;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Cached data from the database first, then fresh data from the feed
        if (playerList == null)
        {
            // restartLoader drops any earlier loader with the same id, and forceLoad starts each
            // load at once.
            getLoaderManager().restartLoader(10005, new Bundle(), this).forceLoad();
            getLoaderManager().restartLoader(5, new Bundle(), this).forceLoad();
        }

        // Players and stats load independently, and each pair starts only while its own field is
        // missing.
        if (stats == null)
        {
            getLoaderManager().restartLoader(10011, new Bundle(), this).forceLoad();
            getLoaderManager().restartLoader(11, new Bundle(), this).forceLoad();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Saved state wins over the arguments when present.
        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);

        if (getArguments() != null)
        {
            // An unknown type or the -1 default maps to tab 0; type 1 maps to tab 1.
            startingTab = StatsCategoryPagerAdapter.getTabPosition(getArguments().getInt(BUNDLE_KEY_STATS_TYPE, -1));
            startingCategory = getArguments().getString(BUNDLE_KEY_CATEGORY);
            shouldSelectFirstItem = getArguments().getBoolean(BUNDLE_KEY_SHOULD_SELECT_FIRST_ITEM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_stats_categories, container, false);

        pager = (ViewPager)v.findViewById(R.id.pager);
        tabLayout = (IconSlidingTabLayout)v.findViewById(R.id.indicator);
        progressLoaderPanel = ProgressLoaderPanel.init(v, 0, ContextCompat.getColor(getContext(), R.color.white));

        tabLayout.setFadingIcons(true);
        tabLayout.setCustomTabView(R.layout.icon_tab_layout, R.id.tabText, R.id.tabImage);
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer()
        {
            @Override
            public int getIndicatorColor(int position)
            {
                return Color.WHITE;
            }

            @Override
            public int getDividerColor(int position)
            {
                return Color.TRANSPARENT;
            }
        });

        // adapter is assigned in populateViewPager before setViewPager links the tab layout to the
        // pager.
        tabLayout.setCustomIcons(new IconSlidingTabLayout.TabIcon()
        {
            @Override
            public int getIndicatorIcon(int position)
            {
                return adapter.getIcon(position);
            }
        });

        // When the view is made again with data already held, no loader callback will build the
        // pager, so it is built here.
        if (stats != null && playerList != null)
        {
            populateViewPager();
        }

        return v;
    }

    private void populateViewPager()
    {
        if (stats != null && playerList != null)
        {
            // A new adapter is made on every call, so a feed result that arrives after the cached
            // one rebuilds all tabs. The starting category or first item is opened by the first
            // build that has players, so a rebuild does not open a detail again.
            boolean hasPlayers = !playerList.isEmpty();
            adapter = new StatsCategoryPagerAdapter(getFragmentManager(), getActivity(), playerList, stats, startingTab,
                    hasPlayers ? startingCategory : null, hasPlayers && shouldSelectFirstItem);
            if (hasPlayers)
            {
                startingCategory = null;
                shouldSelectFirstItem = false;
            }
            pager.setAdapter(adapter);
            tabLayout.setViewPager(pager);

            progressLoaderPanel.hide();

            if (firstTime)
            {
                firstTime = false;
                // The jump is posted 100 ms later instead of made inside this call.
                pager.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        pager.setCurrentItem(startingTab);
                    }
                }, 100L);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Saving both fields lets onStart skip all four loaders after recreation.
        outState.putParcelable(KEY_STATS, stats);
        outState.putParcelableArrayList(KEY_PLAYERS, playerList);
    }

    private void restoreInstance(Bundle b)
    {
        // Only keys that are present overwrite the fields, so a partial bundle leaves the other
        // field as it was.
        if (b != null)
        {
            if (b.containsKey(KEY_STATS))
            {
                stats = b.getParcelable(KEY_STATS);
            }

            if (b.containsKey(KEY_PLAYERS))
            {
                playerList = b.getParcelableArrayList(KEY_PLAYERS);
            }
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args)
    {
        Log.i(TAG, "Creating loader #" + id);
        AsyncTaskLoader loader = null;
        // Every loader creation shows progress; populateViewPager hides it once both data sets are
        // in.
        progressLoaderPanel.showProgress();

        // An id that matches no case returns a null loader.
        switch (id)
        {
            case 11:
                loader = new StatsLoader(getActivity());
                break;

            case 10011:
                loader = new StatsDatabaseLoader(getActivity());
                break;


            case 5:
                // The TypeToken gives the loader the generic list type that Gson parses the JSON
                // into.
                loader = new GenericJsonLoader(getActivity(), getString(R.string.feed_player_url_singles, 40),
                        new TypeToken<List<LeaderboardSingles>>(){}.getType());
                break;

            case 10005:
                loader = new GenericDatabaseLoader(getActivity(), LeaderboardSingles.class);
                break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data)
    {
        Log.i(TAG, "finished loader #" + loader.getId());

        switch (loader.getId())
        {
            case 11:
                // A feed result counts only when it is a StatsResult with both season and
                // tournament non-null.
                if (data != null && data instanceof StatsResult && ((StatsResult)data).season != null && ((StatsResult) data).tournament != null)
                {
                    // Destroying the database loader stops a cache result that arrives later from
                    // replacing these fresh stats.
                    getLoaderManager().destroyLoader(10011);

                    stats = (StatsResult)data;
                    // Runs on the main thread before the background task saves the result.
                    stats.preSaveDatabase();

                    // The stored stats tables are cleared and the new result saved on a background
                    // thread, keeping database work off the main thread.
                    new AsyncTask<Void, Void, Void>()
                    {
                        @Override
                        protected Void doInBackground(Void... params)
                        {
                            RushCore.getInstance().deleteAll(StatsResult.class);
                            RushCore.getInstance().deleteAll(StatsObject.class);
                            RushCore.getInstance().deleteAll(StatsResult.class);
                            RushCore.getInstance().deleteAll(StatsResultItem.class);
                            RushCore.getInstance().deleteAll(StatsResultList.class);

                            stats.save();

                            return null;
                        }
                    }.execute();

                    if (stats.season != null || stats.tournament != null)
                    {
                        populateViewPager();
                    }
                    else
                    {
                        progressLoaderPanel.showInfo();
                    }
                }
                else
                {
                    // A failed feed shows the info panel only when no usable cached stats are
                    // held; cached stats with a season keep the pager as it is.
                    if (stats == null || (stats.season == null && stats.tournament == null))
                    {
                        progressLoaderPanel.showInfo();
                    }
                }

                break;

            case 10011:
                // Cached stats pass the same season and tournament check but are not written back.
                if (data != null && data instanceof StatsResult && ((StatsResult)data).season != null && ((StatsResult) data).tournament != null)
                {
                    stats = (StatsResult)data;
                    // Unlike the feed case, this guard is needed because the players may still be
                    // loading.
                    if (playerList != null)
                    {
                        populateViewPager();
                    }
                }
                break;


            case 10005:
                // Any ArrayList is accepted here, an empty one included; any other result shows
                // the info panel.
                if (data != null && data instanceof ArrayList)
                {
                    playerList = (ArrayList) data;

                    if (stats != null)
                    {
                        populateViewPager();
                    }
                }
                else
                {
                    progressLoaderPanel.showInfo();
                }
                break;

            case 5:
                if (data != null && data instanceof ArrayList)
                {
                    // Same reason as for the stats feed: a later cache read must not replace the
                    // fresh list.
                    getLoaderManager().destroyLoader(10005);

                    playerList = (ArrayList)data;

                    // The fresh list is handed to a task together with the "LS" argument so that
                    // stored rows are replaced.
                    LeaderboardRootPlayer.runDeleteOldDataAndSaveTask((ArrayList) data, "LS");

                    // populateViewPager checks stats itself, so no guard is needed here.
                    populateViewPager();
                }
                else
                {
                    // The info panel appears only if no cached list has been loaded.
                    if (playerList == null)
                    {
                        progressLoaderPanel.showInfo();
                    }
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader)
    {

    }
}
