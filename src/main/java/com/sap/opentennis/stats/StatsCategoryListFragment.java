/*
 * Shows one stats type as a list of category rows followed by a footer of logos, and reports a
 * tapped category to the host activity. The type, players and stats maps arrive through the
 * newInstance arguments or saved state. onCreateView adds the footer holder, and when main stats
 * exist, populateList inserts one row per category model ahead of it. A row tap reaches onClick,
 * which looks up that category's stats, narrows the player list in itemClicked and passes the
 * result to the StatsSelectedCallback taken from the host in onAttach. A starting category or, on
 * tablets, the first row can be opened automatically once the list is filled.
 */
package com.sap.opentennis.stats;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sap.opentennis.CoreApplication;
import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.FooterLogosDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.StatsCategoryDataHolder;
import com.sap.opentennis.adapterdelegates.models.StatsCategoryItemModel;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.data.player.LeaderboardSingles;
import com.sap.opentennis.data.stats.Stats;
import com.sap.opentennis.data.stats.StatsObject;
import com.sap.opentennis.util.StatsUtils;
import com.sap.opentennis.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StatsCategoryListFragment extends Fragment implements StatsCategoryDataHolder.OnClickListener
{
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_PLAYERS = "key_players";
    private static final String KEY_MAIN_STATS = "key_main_stats";
    private static final String KEY_AUXILIARY_STATS = "key_auxiliary_stats";
    private static final String KEY_SUPPORTED_CATEGORIES = "key_supported_categories";

    private int type;
    private ArrayList<LeaderboardRootPlayer> players;
    private HashMap<String, Stats> mainStats;
    /**
     * Read only for categories that have a key here; otherwise null is passed on.
     */
    private HashMap<String, Stats> auxuliaryStats;
    /**
     * newInstance sets this field directly rather than through the arguments, so after a fresh
     * create it lives only in the field until onSaveInstanceState stores it.
     */
    private String[] supportedCategories;
    /**
     * Set before the view exists and cleared after one automatic selection.
     */
    private boolean firstSelected;

    private StatsCategoryListAdapter adapter;
    /**
     * The footer holder stays last; populateList inserts rows before it.
     */
    private final List<DataHolder> dataHolders = new ArrayList<>();
    private StatsSelectedCallback statsSelectedListener;
    private String startingCategory;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        try
        {
            // The host must implement StatsSelectedCallback, or attaching fails with this message.
            statsSelectedListener = (StatsSelectedCallback) context;
        }
        catch (ClassCastException ex)
        {
            throw new ClassCastException("Activity must implement StatsSelectedCallback.");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // Cleared so that a click after detaching does not call the old host.
        statsSelectedListener = null;
    }

    /**
     * The list is stored as LeaderboardSingles and read back in restoreInstance as
     * LeaderboardRootPlayer.
     */
    public static StatsCategoryListFragment newInstance(int type, ArrayList<LeaderboardSingles> players, HashMap<String, Stats> mainStats, HashMap<String, Stats> auxiliaryStats, String startingCategory)
    {
        StatsCategoryListFragment frag = new StatsCategoryListFragment();

        Bundle b = new Bundle();
        b.putInt(KEY_TYPE, type);
        b.putSerializable(KEY_MAIN_STATS, mainStats);
        b.putSerializable(KEY_AUXILIARY_STATS, auxiliaryStats);
        b.putParcelableArrayList(KEY_PLAYERS, players);
        frag.setArguments(b);

        // 2: tournament, 1: season
        if (type == 2)
        {
            frag.supportedCategories = new String[]{ "ACES", "FIRST_SERVE_PERCENT", "FIRST_SERVE_POINTS_WON_PERCENT",
                    "SECOND_SERVE_POINTS_WON_PERCENT", "RETURN_POINTS_WON_PERCENT", "BREAKPOINTS_CONVERTED", "FASTEST_SERVE", "FOREHAND_WINNER", "BACKHAND_WINNER", "LONGEST_RALLY"};
        }
        else if (type == 1)
        {
            frag.supportedCategories = new String[]{ "ACES", "FIRST_SERVE_PERCENT", "FIRST_SERVE_POINTS_WON_PERCENT",
                    "RETURN_POINTS_WON_PERCENT", "BREAKPOINTS_SAVED_PERCENT"};
        }

        // Kept only in the field and not in the bundle.
        frag.startingCategory = startingCategory;

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        RecyclerView recyclerView = (RecyclerView)v.findViewById(R.id.recycler);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));

        adapter = new StatsCategoryListAdapter(getContext(), dataHolders);
        recyclerView.setAdapter(adapter);

        // Called after the adapter exists, because populateList notifies it.
        addDefaultDataHolders();

        return v;
    }

    public void setFirstSelected()
    {
        firstSelected = true;
    }

    private void itemClicked(final Stats mainStats, final Stats auxiliaryStats)
    {
        // Collects each stats object's player and opponent in object order, skipping ids not found
        // in players; objects [A vs B, C] give [A, B, C]. A player who appears in several objects
        // is added once per appearance.
        ArrayList<LeaderboardRootPlayer> playersStripped = new ArrayList<>();

        if (mainStats != null)
        {
            for (StatsObject s : mainStats.objects)
            {
                LeaderboardRootPlayer p = LeaderboardRootPlayer.findPlayerById(players, s.playerId);
                LeaderboardRootPlayer o = null;

                if (s.opponentId != null)
                {
                    o = LeaderboardRootPlayer.findPlayerById(players, s.opponentId);
                }

                if (p != null)
                {
                    playersStripped.add(p);
                }

                if (o != null)
                {
                    playersStripped.add(o);
                }
            }
        }
        else
        {
            // With no stats for the category, the full player list goes to the host.
            playersStripped = players;
        }

        if (statsSelectedListener != null)
        {
            // The auxiliary stats are passed only when mainStats.shouldShowSeasonStats(type)
            // agrees.
            statsSelectedListener.statsClicked(type, mainStats,
                    mainStats != null && mainStats.shouldShowSeasonStats(type) ? auxiliaryStats : null, playersStripped);
        }
    }

    private void populateList()
    {
        final List<StatsCategoryItemModel> models = StatsUtils.getCategoryBestList(getContext(), supportedCategories,
                type, mainStats, players);

        // Removes every holder before the last one, which is the footer, so a repeat call does not
        // duplicate rows.
        while (dataHolders.size() > 1)
        {
            dataHolders.remove(0);
        }

        for (int i = 0; i < models.size(); i++)
        {
            // Inserting at size - 1 keeps the footer last; three models give [r0, r1, r2, footer].
            dataHolders.add(dataHolders.size() - 1, new StatsCategoryDataHolder(models.get(i), this));
        }

        adapter.notifyDataSetChanged();

        // A starting category takes priority over selecting the first item.
        if (startingCategory != null)
        {
            // Posted so that the click runs after the current work ends; startingCategory is
            // cleared afterwards so a later populateList does not open it again.
            new Handler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    onClick(startingCategory);
                    startingCategory = null;
                }
            });
        }
        else if (CoreApplication.getInstance().isTablet() && firstSelected && models.size() > 0)
        {
            firstSelected = false;
            new Handler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    StatsCategoryListFragment.this.onClick(models.get(0).category);
                }
            });
        }
    }

    /**
     * Each field is set only when its key is present.
     */
    private void restoreInstance(Bundle b)
    {
        if (b != null)
        {
            if (b.containsKey(KEY_TYPE))
            {
                type = b.getInt(KEY_TYPE);
            }

            if (b.containsKey(KEY_PLAYERS))
            {
                players = b.getParcelableArrayList(KEY_PLAYERS);
            }

            if (b.containsKey(KEY_MAIN_STATS))
            {
                mainStats = (HashMap<String, Stats>)b.getSerializable(KEY_MAIN_STATS);
            }

            if (b.containsKey(KEY_AUXILIARY_STATS))
            {
                auxuliaryStats = (HashMap<String, Stats>) b.getSerializable(KEY_AUXILIARY_STATS);
            }

            if (b.containsKey(KEY_SUPPORTED_CATEGORIES))
            {
                supportedCategories = b.getStringArray(KEY_SUPPORTED_CATEGORIES);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putInt(KEY_TYPE, type);
        outState.putParcelableArrayList(KEY_PLAYERS, players);
        outState.putSerializable(KEY_MAIN_STATS, mainStats);
        outState.putSerializable(KEY_AUXILIARY_STATS, auxuliaryStats);
        // Stored here because supportedCategories is not in the arguments.
        outState.putStringArray(KEY_SUPPORTED_CATEGORIES, supportedCategories);
    }

    @Override
    public void onClick(String category)
    {
        // A category missing from mainStats gives null, and itemClicked then passes the full
        // player list.
        itemClicked(mainStats.get(category), auxuliaryStats != null && auxuliaryStats.containsKey(category) ?
                auxuliaryStats.get(category) : null);
    }

    private void addDefaultDataHolders()
    {
        dataHolders.add(new FooterLogosDataHolder());

        if (mainStats != null)
        {
            populateList();
        }
    }

    /**
     * The activity hosting this fragment must implement this.
     */
    public interface StatsSelectedCallback
    {
        void statsClicked(int type, Stats mainStats, Stats auxiliaryStats, ArrayList<LeaderboardRootPlayer> players);
    }
}
