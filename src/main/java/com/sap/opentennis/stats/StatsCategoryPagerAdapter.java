/*
 * Supplies the three pages of the stats pager, in the order of statTypes: a category list for the
 * tournament and season types and an event-history page. Titles and icons are chosen from the type
 * at each position, and getTabPosition maps a type back to its position. The adapter holds the
 * players and stats result it was built with and hands them to each list page it creates. The
 * starting category and the first-item selection go to one page only, tracked by
 * hasSelectedFirstTab.
 */
package com.sap.opentennis.stats;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sap.opentennis.R;
import com.sap.opentennis.data.player.LeaderboardSingles;
import com.sap.opentennis.data.stats.StatsResult;
import com.sap.opentennis.stats.eventhistory.EventHistoryFragment;

import java.util.ArrayList;

class StatsCategoryPagerAdapter extends FragmentStatePagerAdapter
{
    // 2: tournament, 1: season, 3: event history
    private static final int[] statTypes = new int[] { 2, 1, 3 };

    private final Context ctx;
    private final ArrayList<LeaderboardSingles> players;
    private final StatsResult stats;
    private final int startingTab;
    private final String startingCategory;
    private final boolean shouldSelectFirstItem;
    /**
     * Becomes true once the page for startingTab has been made, so those settings are handed over
     * only once.
     */
    private boolean hasSelectedFirstTab = false;

    public StatsCategoryPagerAdapter(FragmentManager fm, Context ctx, ArrayList<LeaderboardSingles> players, StatsResult stats, int startingTab, String startingCategory, boolean shouldSelectFirstItem)
    {
        super(fm);

        this.ctx = ctx;
        this.players = players;
        this.stats = stats;
        this.startingTab = startingTab;
        this.startingCategory = startingCategory;
        this.shouldSelectFirstItem = shouldSelectFirstItem;
    }

    /**
     * A linear search of statTypes: 1 gives 1, 3 gives 2, and any unknown type gives 0.
     */
    public static int getTabPosition(int statType)
    {
        for (int i = 0; i < statTypes.length; i++)
        {
            if (statTypes[i] == statType)
            {
                return i;
            }
        }

        return 0;
    }

    @Override
    public Fragment getItem(int position)
    {
        Fragment fragment;

        // Type 3 gets the event-history page, and every other type gets a category list.
        if (statTypes[position] != 3)
        {
            // Season pages get stats.season and all other list pages get stats.tournament. No
            // auxiliary stats are passed. Only the first page made for the starting tab receives
            // the starting category or the first-item selection, so a page made again after
            // swiping away and back does not open a detail again.
            StatsCategoryListFragment listFragment = StatsCategoryListFragment.newInstance(statTypes[position], players,
                    statTypes[position] == 1 ? stats.season : stats.tournament, null,
                    !hasSelectedFirstTab && startingTab == position ? startingCategory : null);

            fragment = listFragment;

            if (!hasSelectedFirstTab && startingTab == position)
            {
                hasSelectedFirstTab = true;
                if (shouldSelectFirstItem)
                {
                    listFragment.setFirstSelected();
                }
            }
        }
        else
        {
            fragment = EventHistoryFragment.newInstance();
        }

        return fragment;
    }

    @Override
    public int getCount()
    {
        // Fixed at three pages, one per statTypes entry.
        return statTypes.length;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        String title;

        switch (statTypes[position])
        {
            case 2:
                title = ctx.getString(R.string.tab_tournament);
            break;

            case 1:
                title = ctx.getString(R.string.tab_season);
            break;

            case 3:
                title = ctx.getString(R.string.event_history);
            break;

            default:
                // Reached only if statTypes holds a value other than 1, 2 or 3.
                title = "";
            break;
        }

        return title;
    }

    public int getIcon(int position)
    {
        int icon;

        switch (statTypes[position])
        {
            case 2:
                icon = R.drawable.ic_stats_wta_finals;
            break;

            case 1:
                icon = R.drawable.ic_stats_season;
            break;

            case 3:
                icon = R.drawable.ic_stats_event_history;
            break;

            default:
                // 0 stands for no icon when the type is not matched.
                icon = 0;
                break;
        }

        return icon;
    }
}
