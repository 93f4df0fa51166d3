/*
 * Supplies the two leaderboard pages, singles at position 0 and doubles at position 1. Each page
 * is a StatsDetailFragment built from the matching Stats and player list. The titles array sets
 * both the page count and the tab labels.
 */
package com.sap.opentennis.stats;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sap.opentennis.R;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.data.stats.Stats;

import java.util.ArrayList;

public class StatsLeaderboardPagerAdapter extends FragmentStatePagerAdapter {
	private Context ctx;
	private ArrayList<LeaderboardRootPlayer> singles;
	private ArrayList<LeaderboardRootPlayer> doubles;
	private Stats stats;
	private Stats doubleStats;
	/**
	 * The order must match getItem, with index 0 for singles and index 1 for doubles.
	 */
	private final int[] titles = { R.string.player_detail_style_singles, R.string.player_detail_style_doubles };

	public StatsLeaderboardPagerAdapter(FragmentManager fm, Context ctx, ArrayList<LeaderboardRootPlayer> singles,
			ArrayList<LeaderboardRootPlayer> doubles, Stats stats, Stats doubleStats) {
		super(fm);
		this.ctx = ctx;
		this.singles = singles;
		this.doubles = doubles;
		this.stats = stats;
		this.doubleStats = doubleStats;
	}

	@Override
	public Fragment getItem(int position) {
		// Any position other than 0 receives the doubles data; the other arguments are passed to
		// StatsDetailFragment as they stand.
		return StatsDetailFragment.newInstance(2, position == 0 ? stats : doubleStats, null,
				position == 0 ? singles : doubles, false, R.layout.template_stats_detail_leaderboard_item);
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return ctx.getString(titles[position]);
	}
}
