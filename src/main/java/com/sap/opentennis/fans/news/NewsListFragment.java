/*
 * Shows news rows in a RecyclerView whose adapter shares the dataHolders list, which starts with a
 * spinner row. While no list is held, onStart restarts the network and database loaders together.
 * The first non-empty result is drawn through NewsAndVideoHelper.showNews, and a non-empty network
 * result also destroys the database loader. The newsList field records what is shown: it decides
 * whether cached items may still be drawn and whether the next start loads again.
 */
package com.sap.opentennis.fans.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.uk.rushorm.core.RushSearch;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.MessageDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.ProgressSpinnerDataHolder;
import com.sap.opentennis.data.news.NewsItem;
import com.sap.opentennis.data.news.NewsList;
import com.sap.opentennis.loader.GenericDatabaseLoader;
import com.sap.opentennis.loader.NewsListLoader;
import com.sap.opentennis.util.NewsAndVideoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The latest news: loader 17 fetches the list from the network (the loader keeps and saves at most
 * 30 items), loader 10017 reads the cached items meanwhile. A row opens the news detail (404).
 */
public class NewsListFragment extends Fragment implements LoaderManager.LoaderCallbacks {

    private NewsListAdapter adapter;

    /**
     * Null until a loader delivers. It is not written to instance state, so a recreated fragment
     * loads again.
     */
    private NewsList newsList;
    private final List<DataHolder> dataHolders = new ArrayList<>();

    public static Fragment newInstance() {
        return new NewsListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter keeps the same list reference, so the notify calls made by showNews and
        // below refer to these rows.
        adapter = new NewsListAdapter(getContext(), dataHolders);
        recyclerView.setAdapter(adapter);

        // Runs on every view creation, because the old rows belonged to the destroyed view's
        // adapter.
        addDefaultDataHolders();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (newsList == null) {
            // The empty bundles are not read by onCreateLoader.
            getLoaderManager().restartLoader(17, new Bundle(), this).forceLoad();
            getLoaderManager().restartLoader(10017, new Bundle(), this).forceLoad();
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Loader loader = null;

        switch (id) {
            case 17:
                loader = new NewsListLoader(getActivity());
                break;
            case 10017:
                loader = new GenericDatabaseLoader(getActivity(), NewsItem.class, new RushSearch());
                break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        switch (loader.getId()) {
            case 17:
                if (data instanceof NewsList) {
                    // Assigned even when the list is empty. The cache branch checks the item count
                    // as well as null, so cached items can still show after an empty network
                    // result.
                    newsList = (NewsList) data;
                    if (newsList.newsList != null && newsList.newsList.size() > 0) {
                        // Network news won, so the database loader must not replace it.
                        getLoaderManager().destroyLoader(10017);
                        NewsAndVideoHelper.showNews(adapter, dataHolders, newsList, NewsAndVideoHelper.NO_HEADER);
                    }
                }

                // The spinner still heading the list means no news was ever shown.
                if ((newsList == null || newsList.newsList == null || newsList.newsList.size() == 0) && dataHolders.size() > 0 && dataHolders.get(0) instanceof ProgressSpinnerDataHolder) {
                    dataHolders.set(0, new MessageDataHolder(getString(R.string.app_no_data_message)));
                    adapter.notifyItemChanged(0);
                }
                break;
            case 10017:
                if (data instanceof ArrayList) {
                    // An unchecked raw cast; the elements are assumed to be NewsItem because the
                    // database loader was built for NewsItem.class.
                    ArrayList<NewsItem> news = (ArrayList) data;
                    // Skipped once a non-empty list is held, so a late cache result cannot
                    // overwrite network news.
                    if (news.size() > 0 && (newsList == null || newsList.newsList == null || newsList.newsList.size() == 0)) {
                        // Wrapping the cached items makes newsList non-null, so a later onStart
                        // starts no loaders.
                        newsList = new NewsList();
                        newsList.newsList = news;
                        NewsAndVideoHelper.showNews(adapter, dataHolders, newsList, NewsAndVideoHelper.NO_HEADER);
                    }
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    private void addDefaultDataHolders() {
        // dataHolders outlives the view, so without clearing it a rebuilt view would gain a second
        // spinner and duplicate news rows.
        dataHolders.clear();
        dataHolders.add(new ProgressSpinnerDataHolder());
        // Shows a list kept from an earlier view of this fragment instance.
        NewsAndVideoHelper.showNews(adapter, dataHolders, newsList, NewsAndVideoHelper.NO_HEADER);
    }
}
