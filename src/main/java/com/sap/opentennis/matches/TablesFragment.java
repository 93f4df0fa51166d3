/*
 * Shows the group tables for one category: two fixed table rows and a footer, filled with players
 * grouped by group name. On start, with no players held, it runs a network loader (id 10) and a
 * database loader (id 10010) together. The database result fills the tables only if it has
 * players. The network result cancels the database loader, replaces the players, writes them back
 * to the database under this category and marks the tables as loaded. populateTables is the single
 * place that turns the player list into table rows.
 */
package com.sap.opentennis.matches;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.uk.rushorm.core.RushCallback;
import co.uk.rushorm.core.RushCore;
import co.uk.rushorm.core.RushSearch;
import co.uk.rushorm.core.RushSearchCallback;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.FooterLogosDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.GroupTableDataHolder;
import com.sap.opentennis.adapterdelegates.models.GroupTableModel;
import com.sap.opentennis.data.draws.DrawGroupPlayer;
import com.sap.opentennis.loader.DrawGroupLoader;
import com.sap.opentennis.loader.GenericDatabaseLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TablesFragment extends Fragment implements LoaderManager.LoaderCallbacks<Object> {

    private static final String TAG = TablesFragment.class.getSimpleName();
    private static final String KEY_CATEGORY = TAG + ".KEY_CATEGORY";
    private static final String KEY_DRAW_GROUP_PLAYERS = TAG + ".KEY_DRAW_GROUP_PLAYERS";

    private final List<DataHolder> dataHolders = new ArrayList<>();
    private TablesFragmentAdapter adapter;

    private String category;
    private ArrayList<DrawGroupPlayer> drawGroupPlayers = new ArrayList<>();
    /**
     * Stays false until the network load finishes, even while database players are shown; it is
     * copied into each table row.
     */
    private boolean hasLoadedData;

    public static Fragment newInstance(String category) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CATEGORY, category);

        TablesFragment fragment = new TablesFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the arguments carry the category; after recreation saved state carries
        // the category and the players.
        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tables, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        // The adapter must exist before the default rows are added, because populateTables
        // notifies it.
        adapter = new TablesFragmentAdapter(getContext(), dataHolders);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        if (dataHolders.size() == 0) {
            addDefaultDataHolders();
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Players restored from saved state skip both loads. Both ids are restarted, so neither
        // delivers an earlier result.
        if (drawGroupPlayers.size() == 0) {
            hasLoadedData = false;
            getLoaderManager().restartLoader(10, null, this).forceLoad();
            getLoaderManager().restartLoader(10010, null, this).forceLoad();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(KEY_CATEGORY, category);
        outState.putParcelableArrayList(KEY_DRAW_GROUP_PLAYERS, drawGroupPlayers);
    }

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        AsyncTaskLoader loader = null;

        switch (id) {
            case 10:
                loader = new DrawGroupLoader(getActivity(), getResources().getString(R.string.feed_url_draw, category,
                        getActivity().getString(R.string.url_parameter)));
                break;
            case 10010:
                loader = new GenericDatabaseLoader(getActivity(), DrawGroupPlayer.class, new RushSearch()
                        .whereEqual("category", category));
                break;
            default:
                break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
        switch (loader.getId()) {
            case 10:
                hasLoadedData = true;
                // Destroying the database loader keeps a slower cached result from overwriting the
                // network data.
                getLoaderManager().destroyLoader(10010);

                // A null or non-list result keeps the current players, but the tables are still
                // redrawn as loaded.
                if (data != null && data instanceof List) {
                    drawGroupPlayers = (ArrayList<DrawGroupPlayer>) data;

                    if (drawGroupPlayers.size() > 0) {
                        // Stored players for this category are deleted before the new ones are
                        // saved so the copy does not collect duplicates; the new ones are saved
                        // only after the delete has run.
                        final List<DrawGroupPlayer> freshPlayers = drawGroupPlayers;
                        new RushSearch().whereEqual("category", category).find(DrawGroupPlayer.class, new RushSearchCallback<DrawGroupPlayer>() {
                            @Override
                            public void complete(List<DrawGroupPlayer> list) {
                                RushCore.getInstance().delete(list);

                                for (DrawGroupPlayer drawGroupPlayer : freshPlayers) {
                                    drawGroupPlayer.category = category;
                                    drawGroupPlayer.save(new RushCallback() {
                                        @Override
                                        public void complete() {
                                            // Do nothing
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
                populateTables();
                break;
            case 10010:
                // An empty database list is ignored, so it cannot blank tables that already hold
                // data.
                if (data != null && data instanceof List) {
                    drawGroupPlayers = (ArrayList<DrawGroupPlayer>) data;

                    if (drawGroupPlayers.size() > 0) {
                        populateTables();
                    }
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {
        // Do nothing
    }

    private void restoreInstance(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey(KEY_CATEGORY)) {
                category = bundle.getString(KEY_CATEGORY);
            }
            if (bundle.containsKey(KEY_DRAW_GROUP_PLAYERS)) {
                drawGroupPlayers = bundle.getParcelableArrayList(KEY_DRAW_GROUP_PLAYERS);
            }
        }
    }

    private void populateTables() {
        // Only the category LD counts as doubles.
        boolean isDoubles = category.equals("LD");

        // Example: players in groups red and white give two lists keyed by those names.
        Map<String, List<DrawGroupPlayer>> groups = new HashMap<>();
        for (DrawGroupPlayer drawGroupPlayer : drawGroupPlayers) {
            if (!groups.containsKey(drawGroupPlayer.groupName)) {
                groups.put(drawGroupPlayer.groupName, new ArrayList<DrawGroupPlayer>());
            }

            groups.get(drawGroupPlayer.groupName).add(drawGroupPlayer);
        }

        int position = 0;
        Iterator it = groups.entrySet().iterator();
        // The footer is the last row, so only rows 0 to size-2 take groups. With the two default
        // tables at most two groups are shown, and extra groups are left out. Groups go to rows in
        // the map's iteration order.
        while (it.hasNext() && (position < dataHolders.size() - 1)) {
            Map.Entry pair = (Map.Entry) it.next();
            ((GroupTableDataHolder) dataHolders.get(position)).setData(new GroupTableModel(getContext(), isDoubles, (List<DrawGroupPlayer>) pair.getValue(),
                    getString(R.string.table, pair.getKey()), getTableColor(pair.getKey().toString()), getTableTextColor(pair.getKey().toString())));

            ((GroupTableDataHolder) dataHolders.get(position)).hasLoadedData = hasLoadedData;
            adapter.notifyItemChanged(position);
            it.remove();

            position++;
        }

        // Table rows left without a group keep their content; they are redrawn only when their
        // loaded flag changes.
        while (position < dataHolders.size() - 1) {
            if (((GroupTableDataHolder) dataHolders.get(position)).hasLoadedData != hasLoadedData) {
                ((GroupTableDataHolder) dataHolders.get(position)).hasLoadedData = hasLoadedData;
                adapter.notifyItemChanged(position);
            }

            position++;
        }
    }

    @ColorRes
    private int getTableColor(String color) {
        // Matching ignores case, so Red and RED give the red table; every other name gives white.
        return "red".equals(color.toLowerCase()) ? R.color.table_red : R.color.table_white;
    }

    @ColorRes
    private int getTableTextColor(String color) {
        // Red tables use white text; all others use grey_24.
        return "red".equals(color.toLowerCase()) ? R.color.white : R.color.grey_24;
    }

    private void addDefaultDataHolders() {
        boolean isDoubles = category.equals("LD");

        // The placeholder tables have no players until populateTables fills them.
        dataHolders.add(0, new GroupTableDataHolder(new GroupTableModel(getContext(), isDoubles, null,
                getString(R.string.table, "white"), getTableColor("white"),
                getTableTextColor("white")), hasLoadedData));
        dataHolders.add(1, new GroupTableDataHolder(new GroupTableModel(getContext(), isDoubles, null,
                getString(R.string.table, "red"), getTableColor("red"),
                getTableTextColor("red")), hasLoadedData));
        // The footer must stay last, since populateTables fills every row before it.
        dataHolders.add(new FooterLogosDataHolder());

        // Fills the tables at once from any players restored from saved state.
        populateTables();
    }

}
