/*
 * Shows one stats table as a list: a category header, an optional title, and one row per
 * StatsObject drawn by StatsDetailRecyclerAdapter, with auxiliary stats as an optional second
 * value column. newInstance packs the arguments, onCreate restores them (or the saved state) into
 * fields, and onCreateView then builds the views from those fields, so that order is required.
 * Tapping a row opens the player detail screen through NavigationHelper with the row's player and,
 * for singles rows, the opponent found by the adapter.
 */
package com.sap.opentennis.stats;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.data.stats.Stats;
import com.sap.opentennis.data.stats.StatsObject;
import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.navigation.NavigationHelper;
import com.sap.opentennis.util.StatsUtils;
import com.sap.opentennis.util.Utils;
import com.sap.opentennis.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class StatsDetailFragment extends Fragment {

    /**
     * The first four keys use the same strings as StatsDetailActivity, and the same keys are used
     * for both arguments and saved state.
     */
    private static final String KEY_STATS = "key_stats";
    private static final String KEY_AUXILIARY_STATS = "key_aux_stats";
    private static final String KEY_PLAYERS = "key_players";
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_SHOW_TITLE = "KEY_SHOW_TITLE";
    private static final String KEY_NORMAL_LAYOUT = "key_normal_layout";
    /**
     * -1 means no custom row layout, in which case the adapter picks its layout from the stats
     * data type.
     */
    private int customLayoutNormal = -1;

    private Stats stats;
    private Stats auxiliaryStats;
    private ArrayList<LeaderboardRootPlayer> players;
    private int type;
    private boolean showTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read on first creation and saved state after recreation; either way the
        // fields are set before onCreateView runs.
        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    /**
     * This variant leaves the layout key out, so restoreInstance falls back to -1 and the adapter
     * chooses the row layout.
     */
    public static StatsDetailFragment newInstance(int type, Stats stats, Stats auxiliaryStats, ArrayList<LeaderboardRootPlayer> players, boolean showTitle) {
        StatsDetailFragment frag = new StatsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_STATS, stats);
        bundle.putParcelable(KEY_AUXILIARY_STATS, auxiliaryStats);
        bundle.putParcelableArrayList(KEY_PLAYERS, players);
        bundle.putInt(KEY_TYPE, type);
        bundle.putBoolean(KEY_SHOW_TITLE, showTitle);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * layoutNormal is a layout resource used for every row, overriding the adapter's choice.
     */
    public static StatsDetailFragment newInstance(int type, Stats stats, Stats auxiliaryStats, ArrayList<LeaderboardRootPlayer> players, boolean showTitle, int layoutNormal) {
        StatsDetailFragment frag = new StatsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_STATS, stats);
        bundle.putParcelable(KEY_AUXILIARY_STATS, auxiliaryStats);
        bundle.putParcelableArrayList(KEY_PLAYERS, players);
        bundle.putInt(KEY_TYPE, type);
        bundle.putBoolean(KEY_SHOW_TITLE, showTitle);
        bundle.putInt(KEY_NORMAL_LAYOUT, layoutNormal);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stats_detail, container, false);
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);
        TextView txtHeaderCategory = (TextView) view.findViewById(R.id.txt_header_category);
        TextView title = (TextView) view.findViewById(R.id.title);

        txtHeaderCategory.setText(Utils.getTitleForStat(getContext(), stats.dataType));
        // The title is hidden for dual-table data types, and otherwise only shown when showTitle
        // was requested.
        title.setVisibility(Stats.useDualTableLayout(stats.dataType) || !showTitle ? View.GONE : View.VISIBLE);
        title.setText(getString(StatsUtils.getTitleForStatType(type)) + " - " + Utils.getTitleForStat(getContext(), stats.dataType));

        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        // Drop entries whose opponent is the player itself
        for (Iterator<StatsObject> iterator = stats.objects.iterator(); iterator.hasNext(); ) {
            StatsObject obj = iterator.next();
            // Null entries and entries without an opponent id are kept; the iterator's remove
            // edits stats.objects in place, which is the same list later written to the saved
            // state.
            if (obj != null && obj.opponentId != null) {
                if (obj.opponentId.equals(obj.playerId)) {
                    iterator.remove();
                }
            }
        }
        // setItems below then keeps only rows whose player is found in players.
        StatsDetailRecyclerAdapter adapter = new StatsDetailRecyclerAdapter(stats.dataType, players, customLayoutNormal);
        adapter.setmPlayerNameClickListener(new StatsDetailRecyclerAdapter.PlayerNameClickListener() {
                                                @Override
                                                public void onPlayerNameClicked(LeaderboardRootPlayer... players) {
                                                    // players[0] is always the tapped row's player,
                                                    // since the adapter passes it first; a singles
                                                    // opponent, when found, makes the list two entries
                                                    // long.
                                                    ArrayList<LeaderboardRootPlayer> playerList = new ArrayList<>();
                                                    Collections.addAll(playerList, players);
                                                    NavigationHelper.navigateTo(getContext(), NavigationCallback.PLAYERS_PLAYER_DETAIL, NavigationHelper.getPlayerDetailsNavigationBundle(0, playerList, players[0]));
                                                }
                                            }
        );
        adapter.setItems(stats.objects);
        // Auxiliary stats are optional; without them the adapter hides the second value column.
        if (auxiliaryStats != null) {
            adapter.setSecondaryStats(auxiliaryStats.objects);
        }
        recycler.setAdapter(adapter);
        return view;
    }

    private void restoreInstance(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey(KEY_STATS)) {
                stats = bundle.getParcelable(KEY_STATS);
            }
            if (bundle.containsKey(KEY_AUXILIARY_STATS)) {
                auxiliaryStats = bundle.getParcelable(KEY_AUXILIARY_STATS);
            }
            if (bundle.containsKey(KEY_PLAYERS)) {
                players = bundle.getParcelableArrayList(KEY_PLAYERS);
            }
            // Missing entries fall back to type 1, no title and no custom layout (-1).
            type = bundle.getInt(KEY_TYPE, 1);
            showTitle = bundle.getBoolean(KEY_SHOW_TITLE, false);
            customLayoutNormal = bundle.getInt(KEY_NORMAL_LAYOUT, -1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved state mirrors the arguments key for key, so restoreInstance reads it the same
        // way after recreation.
        outState.putParcelable(KEY_STATS, stats);
        outState.putParcelable(KEY_AUXILIARY_STATS, auxiliaryStats);
        outState.putParcelableArrayList(KEY_PLAYERS, players);
        outState.putInt(KEY_TYPE, type);
        outState.putBoolean(KEY_SHOW_TITLE, showTitle);
        outState.putInt(KEY_NORMAL_LAYOUT, customLayoutNormal);
    }
}
