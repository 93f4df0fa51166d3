/*
 * Shows the videos of one category in a RecyclerView, filled from two loaders that run at the same
 * time. onCreate reads the category, and any saved list, from the saved state or else from the
 * arguments. onCreateView sets up the adapter and puts a progress spinner first in the shared
 * holder list. If no list was restored, onStart starts a network loader (21) and a database loader
 * (10021). Cached videos are shown only until network videos arrive. A network result destroys the
 * database loader, and if neither loader yields videos the spinner is replaced by a no-data
 * message.
 */
package com.sap.opentennis.fans.videos;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.uk.rushorm.core.RushSearch;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.MessageDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.ProgressSpinnerDataHolder;
import com.sap.opentennis.data.news.VideoItem;
import com.sap.opentennis.data.news.VideoList;
import com.sap.opentennis.data.requests.ListingRequest;
import com.sap.opentennis.loader.GenericDatabaseLoader;
import com.sap.opentennis.loader.VideoListLoader;
import com.sap.opentennis.util.NewsAndVideoHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends Fragment implements LoaderManager.LoaderCallbacks {

    private static final String TAG = VideoListFragment.class.getSimpleName();
    /**
     * The keys carry the class name as a prefix, so they are the same in the arguments and in the
     * saved state.
     */
    private static final String BUNDLE_KEY_CATEGORY = TAG + ".BUNDLE_KEY_CATEGORY";
    private static final String BUNDLE_KEY_VIDEO_LIST = TAG + ".BUNDLE_KEY_VIDEO_LIST";
    private String category;

    private VideoListAdapter adapter;

    private VideoList videoList;
    /**
     * This is the list the adapter displays. The fragment changes it directly and then notifies
     * the adapter.
     */
    private final List<DataHolder> dataHolders = new ArrayList<>();

    public VideoListFragment() {
    }

    public static VideoListFragment newInstance() {
        return newInstance("all");
    }

    public static VideoListFragment newInstance(String category) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_CATEGORY, category);

        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is preferred over arguments, so a list restored after rotation stops onStart
        // from loading again.
        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VideoListAdapter(getContext(), dataHolders);
        recyclerView.setAdapter(adapter);

        addDefaultDataHolders();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (videoList == null) {
            // restartLoader discards any earlier loader with the same id. forceLoad starts loading
            // right away, and the network request (21) and the cached database query (10021) run
            // side by side.
            getLoaderManager().restartLoader(21, new Bundle(), this).forceLoad();
            getLoaderManager().restartLoader(10021, new Bundle(), this).forceLoad();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(BUNDLE_KEY_CATEGORY, category);
        // The loaded list is kept in the saved state so that onCreate can restore it and skip
        // reloading.
        outState.putParcelable(BUNDLE_KEY_VIDEO_LIST, videoList);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Loader loader = null;

        switch (id) {
            case 21:
                ListingRequest request;
                // Only the exact key "all" uses the all-videos request. Every other value, null
                // included, goes to the per-category request.
                if (category != null && category.equals("all")) {
                    request = ListingRequest.getListingRequestForAll();
                } else {
                    request = ListingRequest.getListingRequestForCategory(category);
                }
                loader = new VideoListLoader(getActivity(), request);
                break;
            case 10021:
                // VideoList.save stores the videos under the requested category ("" for all).
                loader = new GenericDatabaseLoader(getActivity(), VideoItem.class, new RushSearch()
                        .whereEqual("category", "all".equals(category) ? "" : category).orderDesc("publishedDate"));
                break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        switch (loader.getId()) {
            case 21:
                if (data != null && data instanceof VideoList) {
                    // Once network data has arrived the cached query is no longer needed.
                    // Destroying its loader also stops its result from being delivered later.
                    getLoaderManager().destroyLoader(10021);
                    videoList = (VideoList) data;
                    if (videoList.videoList != null && videoList.videoList.size() > 0) {
                        NewsAndVideoHelper.showVideosSmall(adapter, dataHolders, videoList);
                    }
                }

                // The message replaces index 0 only while that slot still holds the spinner. For
                // example, an empty network result with nothing from the cache turns the spinner
                // into the no-data message.
                if ((videoList == null || videoList.videoList == null || videoList.videoList.size() == 0) && dataHolders.size() > 0 && dataHolders.get(0) instanceof ProgressSpinnerDataHolder) {
                    //show message that no data is available
                    dataHolders.set(0, new MessageDataHolder(getString(R.string.app_no_data_message)));
                    adapter.notifyItemChanged(0);
                }

                break;
            case 10021:
                if (data != null && data instanceof ArrayList) {
                    ArrayList<VideoItem> videos = (ArrayList) data;
                    // Cached videos are used only while no network videos are present. Wrapping
                    // them in a VideoList also lets onSaveInstanceState keep them and stops a
                    // second cache result from being applied.
                    if (videos.size() > 0 && (videoList == null || videoList.videoList == null || videoList.videoList.size() == 0)) {
                        videoList = new VideoList();
                        videoList.videoList = videos;
                        NewsAndVideoHelper.showVideosSmall(adapter, dataHolders, videoList);
                    }
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        Log.d(TAG, "Loader reset: " + loader.getId());
    }

    /*
        private methods
     */

    private void restoreInstance(Bundle bundle) {
        // Each key is read only if present; with a null bundle, category and videoList stay null.
        if (bundle != null) {
            if (bundle.containsKey(BUNDLE_KEY_CATEGORY)) {
                category = bundle.getString(BUNDLE_KEY_CATEGORY);
            }
            if (bundle.containsKey(BUNDLE_KEY_VIDEO_LIST)) {
                videoList = (VideoList) bundle.getParcelable(BUNDLE_KEY_VIDEO_LIST);
            }
        }
    }

    private void addDefaultDataHolders() {
        // The spinner goes in first. showVideosSmall is then called with the current videoList,
        // which is null unless it was restored from a saved state.
        dataHolders.add(new ProgressSpinnerDataHolder());
        NewsAndVideoHelper.showVideosSmall(adapter, dataHolders, videoList);
    }
}
