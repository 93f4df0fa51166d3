/*
 * Shows singles and doubles leaderboards in a two-tab pager. Each list comes from its own JSON
 * loader unless arguments or saved state already supplied it. onCreate restores the lists, onStart
 * starts loaders 5 and 27 only for lists still null, and each onLoadFinished stores its list and
 * calls populateViewPager. The pager is built only once both lists exist, from rank-sorted copies
 * and one Stats per tab. The progress panel shows while a loader is created, shows info when a
 * load yields no list, and hides once the pager is set.
 */
package com.sap.opentennis.stats;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.sap.opentennis.R;
import com.sap.opentennis.data.player.LeaderboardDoubles;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.data.player.LeaderboardSingles;
import com.sap.opentennis.data.stats.Stats;
import com.sap.opentennis.data.stats.StatsObject;
import com.sap.opentennis.loader.GenericJsonLoader;
import com.sap.opentennis.view.ProgressLoaderPanel;
import com.sap.opentennis.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class StatsLeaderboardFragment extends Fragment implements LoaderManager.LoaderCallbacks<Object> {

	private static final String TAG = StatsLeaderboardFragment.class.getSimpleName();

	/**
	 * Keys shared by newInstance arguments and saved state, so restoreInstance reads either source
	 * the same way.
	 */
	private static final String KEY_PLAYERS_SINGLES = "key_players_singles";
	private static final String KEY_PLAYERS_DOUBLES = "key_players_doubles";
	private static final String KEY_START_AT_DOUBLES = "key_start_at_doubles";

	private ArrayList<LeaderboardRootPlayer> playersSingles;
	private ArrayList<LeaderboardRootPlayer> playersDoubles;
	/**
	 * When true, the first pager build selects the doubles tab, then the flag is cleared so it
	 * applies only once.
	 */
	private boolean startAtDoubles;
	/**
	 * Stays null until both lists are present; moveToDoubles and moveToSingles check it before
	 * touching the pager.
	 */
	private StatsLeaderboardPagerAdapter adapter;

	private SlidingTabLayout indicator;
	private ViewPager pager;
	private ProgressLoaderPanel progressLoaderPanel;

	@Override
	public void onStart() {
		super.onStart();
		// Ids 5 and 27 select the singles or doubles feed in onCreateLoader and onLoadFinished;
		// restartLoader replaces any earlier loader with that id and forceLoad starts a fresh
		// fetch.
		if (playersSingles == null) {
			getLoaderManager().restartLoader(5, new Bundle(), this).forceLoad();
		}

		if (playersDoubles == null) {
			getLoaderManager().restartLoader(27, new Bundle(), this).forceLoad();
		}
	}

	/**
	 * Either list may be null; a null list is fetched in onStart instead.
	 */
	public static StatsLeaderboardFragment newInstance(ArrayList<LeaderboardRootPlayer> playerSingles, ArrayList<LeaderboardRootPlayer> playerDoubles,
			boolean startAtDoubles) {
		StatsLeaderboardFragment fragment = new StatsLeaderboardFragment();
		Bundle arguments = new Bundle();
		arguments.putParcelableArrayList(KEY_PLAYERS_SINGLES, playerSingles);
		arguments.putParcelableArrayList(KEY_PLAYERS_DOUBLES, playerDoubles);
		arguments.putBoolean(KEY_START_AT_DOUBLES, startAtDoubles);
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * A missing list key leaves that field unchanged, while a missing start flag reads as false.
	 */
	private void restoreInstance(Bundle bundle) {
		if (bundle != null) {
			if (bundle.containsKey(KEY_PLAYERS_SINGLES)) {
				playersSingles = bundle.getParcelableArrayList(KEY_PLAYERS_SINGLES);
			}
			if (bundle.containsKey(KEY_PLAYERS_DOUBLES)) {
				playersDoubles = bundle.getParcelableArrayList(KEY_PLAYERS_DOUBLES);
			}

			startAtDoubles = bundle.getBoolean(KEY_START_AT_DOUBLES);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving the lists lets a recreated fragment skip fetching in onStart; a list that was
		// still null is saved as null and fetched again.
		outState.putParcelableArrayList(KEY_PLAYERS_SINGLES, playersSingles);
		outState.putParcelableArrayList(KEY_PLAYERS_DOUBLES, playersDoubles);
		outState.putBoolean(KEY_START_AT_DOUBLES, startAtDoubles);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Saved state takes priority over arguments, so lists loaded after creation survive
		// recreation.
		restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_stats_leaderboard, container, false);

		pager = (ViewPager) v.findViewById(R.id.pager);
		indicator = (SlidingTabLayout) v.findViewById(R.id.indicator);

		progressLoaderPanel = ProgressLoaderPanel.init(v, getResources().getColor(R.color.black_light), getResources().getColor(R.color.white));

		indicator.setCustomTabView(R.layout.template_tab_text, R.id.tabText);
		indicator.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

			@Override
			public int getIndicatorColor(int position) {
				return getResources().getColor(R.color.tertiary);
			}

			@Override
			public int getDividerColor(int position) {
				return getResources().getColor(R.color.black_transparency_80);
			}
		});

		// Lists from arguments or saved state can build the pager at once, though
		// populateViewPager still waits until both are non-null.
		if (playersSingles != null || playersDoubles != null) {
			populateViewPager();
		}
		return v;
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		Loader loader = null;

		// The panel shows progress whenever either loader is created and is hidden only by
		// populateViewPager.
		progressLoaderPanel.showProgress();

		switch (id) {
		case 5:
			// Both feeds pass 10 as the format argument of their URL string, and the Gson type
			// token sets the element class of the parsed list.
			loader = new GenericJsonLoader(getActivity(), getString(R.string.feed_player_url_singles, 10), new TypeToken<List<LeaderboardSingles>>() {
			}.getType());
			break;

		case 27:
			loader = new GenericJsonLoader(getActivity(), getString(R.string.feed_player_url_doubles, 10), new TypeToken<List<LeaderboardDoubles>>() {
			}.getType());
			break;

		default:
			break;
		}

		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Object> loader, Object data) {
		Log.i(TAG, "finished loader #" + loader.getId());
		switch (loader.getId()) {
		case 5:
			// Anything that is not a list, including null, shows the info state instead of storing
			// a result.
			if (data != null && data instanceof ArrayList<?>) {
				playersSingles = (ArrayList<LeaderboardRootPlayer>) data;
				populateViewPager();
			} else {
				progressLoaderPanel.showInfo();
			}
			break;
		case 27:
			if (data != null && data instanceof ArrayList<?>) {
				playersDoubles = (ArrayList<LeaderboardRootPlayer>) data;
				populateViewPager();
			} else {
				progressLoaderPanel.showInfo();
			}
			break;
		default:
			break;
		}
	}

	private void populateViewPager() {
		// The first loader to finish only stores its list; the pager is built when the second one
		// arrives.
		if (playersSingles != null && playersDoubles != null) {
			Stats stats = new Stats();
			Stats doubleStats = new Stats();

			stats.objects = new ArrayList<StatsObject>();
			doubleStats.objects = new ArrayList<StatsObject>();

			stats.dataType = "ROAD_TO_SINGAPORE";
			doubleStats.dataType = "ROAD_TO_SINGAPORE";

			// Copies are sorted by rank for the tabs, while the stored lists keep their loaded
			// order.
			ArrayList<LeaderboardRootPlayer> singles = new ArrayList<LeaderboardRootPlayer>();
			ArrayList<LeaderboardRootPlayer> doubles = new ArrayList<LeaderboardRootPlayer>();

			singles.addAll(playersSingles);
			doubles.addAll(playersDoubles);

			LeaderboardSingles.sortPlayersByRank(singles);
			LeaderboardDoubles.sortPlayersByRank(doubles);

			if (playersSingles != null) {
				for (LeaderboardRootPlayer p : playersSingles) {

					// Only players whose singles info has a finals rank above zero enter the
					// singles stats, valued at their finals points as a float.
					if (p.getFirstCompetitor() != null && p.getFirstCompetitor().info != null
							&& p.getFirstCompetitor().info.informationAboutSingles != null
							&& p.getFirstCompetitor().info.informationAboutSingles.finalsRank > 0) {

						StatsObject obj = new StatsObject();
						obj.playerId = p.getFirstCompetitor().getWtaId();
						obj.value = (float) p.getFirstCompetitor().info.informationAboutSingles.finalsPoints;

						stats.objects.add(obj);
					}
				}

				for (LeaderboardRootPlayer p : doubles) {

					if (p.getFirstCompetitor() != null && p.getFirstCompetitor().info != null
							&& p.getFirstCompetitor().info.informationAboutDoubles != null
							&& p.getFirstCompetitor().info.informationAboutDoubles.finalsRank > 0) {

						// Doubles entries carry both competitors' ids and take the points from the
						// team ranking; the cast expects LeaderboardDoubles elements, as loader 27
						// parses.
						LeaderboardDoubles pDoubles = (LeaderboardDoubles) p;

						StatsObject obj = new StatsObject();
						obj.playerId = p.getFirstCompetitor().getWtaId();
						obj.opponentId = p.getSecondCompetitor().getWtaId();
						obj.value = (float) pDoubles.ranking.finalsPoints;

						doubleStats.objects.add(obj);
					}
				}
			}

			// The child fragment manager is used because the pages are fragments nested inside
			// this one.
			adapter = new StatsLeaderboardPagerAdapter(getChildFragmentManager(), getActivity(), singles, doubles, stats, doubleStats);
			pager.setAdapter(adapter);
			indicator.setViewPager(pager);

			progressLoaderPanel.hide();

			// For example, newInstance with startAtDoubles true selects page 1 on the first build
			// only, because the flag is then cleared.
			if (startAtDoubles) {
				pager.setCurrentItem(1);
				startAtDoubles = false;
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Object> loader) {

	}

	/**
	 * Switch to doubles tab
	 */
	public void moveToDoubles() {
		// Calls made before the pager is built are ignored because adapter is still null.
		if (adapter != null && adapter.getCount() > 1) {
			pager.setCurrentItem(1, true);
		}
	}

	/**
	 * Switch to singles tab
	 */
	public void moveToSingles() {
		if (adapter != null && adapter.getCount() > 0) {
			pager.setCurrentItem(0, true);
		}
	}
}
