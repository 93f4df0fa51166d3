/*
 * Shows one category's group table in a ListView, filled from both the local database cache and
 * network feeds. onStart restarts up to four loaders. Ids 10 and 19 fetch draw groups and a
 * singles leaderboard from the network, and run only when connected. Ids 10010 and 10019 read
 * cached draw group players for the category and cached leaderboard players. A network result
 * destroys the matching database loader, feeds the adapter and rewrites the stored rows. A cached
 * result only feeds the adapter. The category comes from the arguments or from saved state and is
 * saved back.
 */
package com.sap.opentennis.draws.old;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.uk.rushorm.core.RushCallback;
import co.uk.rushorm.core.RushCore;
import co.uk.rushorm.core.RushSearch;
import co.uk.rushorm.core.RushSearchCallback;

import com.google.gson.reflect.TypeToken;
import com.sap.opentennis.R;
import com.sap.opentennis.data.draws.DrawGroupPlayer;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.data.player.LeaderboardSingles;
import com.sap.opentennis.loader.DrawGroupLoader;
import com.sap.opentennis.loader.GenericDatabaseLoader;
import com.sap.opentennis.loader.GenericJsonLoader;
import com.sap.opentennis.util.NetWorkInfo;

import java.util.ArrayList;
import java.util.List;

public class DrawsGroupTableFragment extends Fragment implements LoaderManager.LoaderCallbacks<Object> {
    /**
     * Key under which the category travels in both the arguments and the saved state bundle.
     */
    public static final String KEY_CATEGORY = "key_category";

    private static final String TAG = DrawsGroupTableFragment.class.getSimpleName();
    private View mLoadingView;
    private TextView txtNoData;
    private ListView list;
    private GroupTableAdapter adapter;

    /**
     * Used in three places: it is formatted into the draw feed URL, it filters the cached rows,
     * and it is stamped on rows before they are saved. It stays null if neither bundle carried it.
     */
    private String category;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments when both exist.
        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    /**
     * The category goes into the arguments so that it outlives recreation of the fragment.
     */
    public static Fragment newInstance(String category) {
        Fragment frag = new DrawsGroupTableFragment();
        Bundle b = new Bundle();
        b.putString(KEY_CATEGORY, category);
        frag.setArguments(b);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_table, container, false);
        mLoadingView = view.findViewById(R.id.loading);
        txtNoData = (TextView) view.findViewById(R.id.emptyData);
        list = (ListView) view.findViewById(R.id.list);
        adapter = new GroupTableAdapter();
        // The listener body is empty, so tapping a name in this table does nothing.
        adapter.setEventsListener(new GroupTableAdapter.GroupTableAdapterListener() {
            @Override
            public void onPlayerNameClicked(DrawGroupPlayer player, boolean partnerClicked) {
            }
        });
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The indicator stays up until a draw result hides it or showNoData runs; a leaderboard
        // result alone never hides it.
        showLoadingIndicator();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Network loaders start only when connected, while the database loaders always run, so
        // cached data still appears offline. restartLoader drops any earlier loader with the same
        // id, and forceLoad starts the load at once.
        if (NetWorkInfo.isConnected()) {
            getLoaderManager().restartLoader(19, null, this).forceLoad();
            getLoaderManager().restartLoader(10, null, this).forceLoad();
        }
        getLoaderManager().restartLoader(10019, null, this).forceLoad();
        getLoaderManager().restartLoader(10010, null, this).forceLoad();
    }

    /**
     * A null bundle leaves category unchanged.
     */
    private void restoreInstance(Bundle b) {
        if (b != null) {
            category = b.getString(KEY_CATEGORY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CATEGORY, category);
    }

    /**
     * Called when a network result is empty or is not a list; it hides the spinner as well as
     * showing the message.
     */
    private void showNoData() {
        hideLoadingIndicator();
        txtNoData.setText(getString(R.string.app_no_data_message));
        txtNoData.setVisibility(View.VISIBLE);
    }


    private void showLoadingIndicator() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoadingIndicator() {
        // INVISIBLE rather than GONE keeps the view's layout space.
        mLoadingView.setVisibility(View.INVISIBLE);
    }


    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        // An id not handled below yields a null loader.
        AsyncTaskLoader loader = null;
        switch (id) {
            case 10:
                // The draw feed URL is built from the category plus the shared url_parameter
                // string.
                loader = new DrawGroupLoader(getActivity(), getResources().getString(R.string.feed_url_draw, category, getActivity().getString(R.string.url_parameter)));
                break;

            case 19:
                // The number 40 is passed as a format argument into the singles feed URL.
                loader = new GenericJsonLoader(getActivity(), getString(R.string.feed_player_url_singles, 40),
                        new TypeToken<List<LeaderboardSingles>>() {
                        }.getType());
                break;

            case 10010:
                // Only cached rows whose category column equals this fragment's category are
                // loaded; this matches the category stamped on rows before saving in the id 10
                // branch.
                loader = new GenericDatabaseLoader<>(getActivity(), DrawGroupPlayer.class, new RushSearch().whereEqual("category", this.category));
                break;

            case 10019:
                loader = new GenericDatabaseLoader<>(getActivity(), LeaderboardRootPlayer.class);
                break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
        switch (loader.getId()) {
            case 10:
                // Fresh network data supersedes the cache, and destroying loader 10010 stops a
                // late cache result from overwriting the list.
                getLoaderManager().destroyLoader(10010);
                Log.i(TAG, "got players list");
                if (data != null && (data instanceof List)) {
                    // Unchecked cast that relies on DrawGroupLoader returning DrawGroupPlayer
                    // elements.
                    final List<DrawGroupPlayer> drawGroups = (List<DrawGroupPlayer>) data;
                    hideLoadingIndicator();
                    if (drawGroups.size() > 0) {
                        // The list is shown before the cache rewrite starts, so the display does
                        // not wait for database work.
                        adapter.setDrawsData(drawGroups);
                        adapter.notifyDataSetChanged();
                        // The saves below start only after the old rows of this category have
                        // been deleted, so the delete cannot catch the new rows.
                        new RushSearch().whereEqual("category", this.category)
                                .find(DrawGroupPlayer.class, new RushSearchCallback<DrawGroupPlayer>() {
                                    @Override
                                    public void complete(List<DrawGroupPlayer> list) {
                                        RushCore.getInstance().delete(list);
                                        // TODO delete old one only if new values are written successfully.
                                        for (DrawGroupPlayer draw : drawGroups) {
                                            // Stamping the category lets the next 10010 query find
                                            // these rows.
                                            draw.category = DrawsGroupTableFragment.this.category;
                                            // The save callback is empty, so save failures go
                                            // unnoticed.
                                            draw.save(new RushCallback() {
                                                @Override
                                                public void complete() {

                                                }
                                            });
                                        }
                                    }
                                });

                    } else {
                        // An empty result is treated the same as a failed one.
                        showNoData();
                    }
                } else {
                    showNoData();
                }
                break;

            case 10010:
                // An empty or missing cache is ignored, and the spinner stays until the network
                // answer arrives.
                if (data != null && (data instanceof List)) {
                    final List<DrawGroupPlayer> drawGroups = (List<DrawGroupPlayer>) data;
                    if (drawGroups.size() > 0) {
                        hideLoadingIndicator();
                        adapter.setDrawsData(drawGroups);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

            case 19:
                // from the server.
                getLoaderManager().destroyLoader(10019);
                Log.i(TAG, "leaderboard");
                // Only an ArrayList is accepted here, not any List.
                if (data != null && (data instanceof ArrayList)) {
                    final List<LeaderboardRootPlayer> res = (List<LeaderboardRootPlayer>) data;
                    // Stored leaderboard rows are cleared and the new list is saved before the
                    // adapter is updated.
                    RushCore.getInstance().deleteAll(LeaderboardSingles.class);
                    RushCore.getInstance().save(res);
                    adapter.setPlayers(res);
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed leaderboard fetch also shows the no-data message, even if draw rows
                    // are already on screen.
                    showNoData();
                }
                break;

            case 10019:
                // A cache miss here is silent and leaves the adapter as it was.
                if (data != null && (data instanceof ArrayList)) {
                    final List<LeaderboardRootPlayer> res = (List<LeaderboardRootPlayer>) data;
                    adapter.setPlayers(res);
                    adapter.notifyDataSetChanged();
                }
                break;

        }
    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {

    }
}
