/*
 * Supplies the five main pages, their titles and their tab icons, all keyed by the same TAB_*
 * position. getItem builds a new fragment each time it is asked. As a FragmentStatePagerAdapter,
 * the pager may drop pages that are off screen and ask for them again later. A position outside 0
 * to 4 gives an empty page, an empty title and icon 0, although getCount keeps the pager within 0
 * to 4.
 */
package com.sap.opentennis.main;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sap.opentennis.R;
import com.sap.opentennis.eventinfo.EventInfoFragment;
import com.sap.opentennis.fans.FansFragment;
import com.sap.opentennis.home.HomePhoneFragment;
import com.sap.opentennis.matches.MatchesFragment;
import com.sap.opentennis.players.PlayersFragment;

/**
 * Pager of the phone start: the TAB_* constants are the page positions NavigationHelper opens.
 */
public class MainPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * These positions must stay in step with getCount and with the three switches; a new tab needs
     * a constant, a case in each switch and a higher count.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_MATCHES = 1;
    public static final int TAB_PLAYERS = 2;
    public static final int TAB_EVENT_INFO = 3;
    public static final int TAB_FANS = 4;

    /**
     * The context is kept only to resolve the tab title strings.
     */
    private final Context context;

    public MainPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case TAB_HOME:
                return HomePhoneFragment.newInstance();
            case TAB_MATCHES:
                return MatchesFragment.newInstance();
            case TAB_PLAYERS:
                return PlayersFragment.newInstance();
            case TAB_EVENT_INFO:
                return EventInfoFragment.newInstance();
            case TAB_FANS:
                return FansFragment.newInstance();
            default:
                return PlaceholderFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // There is one page for each TAB_* constant, 0 to 4.
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case TAB_HOME:
                return context.getString(R.string.menu_home);
            case TAB_MATCHES:
                return context.getString(R.string.menu_matches);
            case TAB_PLAYERS:
                return context.getString(R.string.menu_players);
            case TAB_EVENT_INFO:
                return context.getString(R.string.menu_event_info);
            case TAB_FANS:
                return context.getString(R.string.menu_fans);
            default:
                return "";
        }
    }

    /**
     * Returns the icon for the tab strip. For example, position 1 gives ic_tab_matches, while any
     * unknown position gives 0, which is not a valid resource id.
     */
    @DrawableRes
    public int getIcon(int position) {
        switch (position) {
            case TAB_HOME:
                return R.drawable.ic_tab_home;
            case TAB_MATCHES:
                return R.drawable.ic_tab_matches;
            case TAB_PLAYERS:
                return R.drawable.ic_tab_players;
            case TAB_EVENT_INFO:
                return R.drawable.ic_tab_event_info;
            case TAB_FANS:
                return R.drawable.ic_tab_fans;
            default:
                return 0;
        }
    }
}
