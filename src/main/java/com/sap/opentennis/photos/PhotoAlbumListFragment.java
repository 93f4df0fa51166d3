/*
 * Lists photo albums in a RecyclerView fed by the dataHolders list, which starts as a loading
 * spinner followed by the footer logos. On start, unless an album list was restored, two loaders
 * run side by side: one fetches the album feed from the server, and the other reads cached albums
 * from the database. A non-empty server result is saved and shown. The cached result is shown only
 * while no server albums are held. If the server yields nothing and the spinner is still first, a
 * no-data message takes its place.
 */
package com.sap.opentennis.photos;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.uk.rushorm.core.RushSearch;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.FooterLogosDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.MessageDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.PhotoAlbumDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.ProgressSpinnerDataHolder;
import com.sap.opentennis.data.photos.PhotoAlbum;
import com.sap.opentennis.data.photos.PhotoAlbumList;
import com.sap.opentennis.data.requests.PhotoAlbumListRequest;
import com.sap.opentennis.loader.GenericDatabaseLoader;
import com.sap.opentennis.loader.GenericJsonLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumListFragment extends Fragment
           implements LoaderManager.LoaderCallbacks
{
    private static final String TAG                          = PhotoAlbumListFragment.class.getSimpleName();
    private static final String BUNDLE_KEY_PHOTO_ALBUM_LIST = TAG + ".BUNDLE_KEY_PHOTO_ALBUM_LIST";

    private PhotoAlbumListAdapter adapter;
    /**
     * Albums that back the rows, taken from the server, the cache or saved state. It stays null
     * until one of these supplies data, and when it is non-null at start both loads are skipped.
     */
    private PhotoAlbumList photoAlbumList;

    /**
     * Rows given to the adapter; the footer stays last and content rows are inserted in front of
     * it.
     */
    private final List<DataHolder> dataHolders = new ArrayList<>();

    public static PhotoAlbumListFragment newInstance()
    {
        return new PhotoAlbumListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        restoreInstance(savedInstanceState == null ?
                        getArguments() :
                        savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new PhotoAlbumListAdapter(getContext(), dataHolders);
        recyclerView.setAdapter(adapter);

        // Runs after the adapter is attached; if an album list was restored, the showPhotoAlbums
        // call inside it replaces the spinner at once.
        addDefaultDataHolders();

        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // restartLoader drops any earlier loader with the same id, and forceLoad starts each load
        // now; the two results can arrive in either order, and onLoadFinished handles both orders.
        if (photoAlbumList == null)
        {
            // Fire request to the server
            getLoaderManager().restartLoader(36, new Bundle(), this).forceLoad();
            // Load cached albums from the DB
            getLoaderManager().restartLoader(10036, new Bundle(), this).forceLoad();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // This stores null if nothing has loaded yet; restoreInstance then reads null back, and
        // onStart loads again.
        outState.putParcelable(BUNDLE_KEY_PHOTO_ALBUM_LIST, photoAlbumList);
    }

    // LoaderManager.LoaderCallbacks

    @Override
    public Loader onCreateLoader(int id, Bundle args)
    {
        AsyncTaskLoader loader = null;
        switch (id)
        {
            case 36:
                // Network loader: parses the album feed into a PhotoAlbumList, using the request
                // built for all albums.
                loader = new GenericJsonLoader(getContext(), getString(R.string.feed_url_photo_album_list), PhotoAlbumList.class, PhotoAlbumListRequest.getPhotoAlbumListRequestForAll());
                break;

            case 10036:
                // Cache loader: all stored PhotoAlbum rows, in descending albumId order.
                loader = new GenericDatabaseLoader(getActivity(), PhotoAlbum.class, new RushSearch().orderDesc("albumId"));
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data)
    {
        switch (loader.getId())
        {
            case 36:
                if (data != null && data instanceof PhotoAlbumList)
                {
                    getLoaderManager().destroyLoader(10017);

                    photoAlbumList = (PhotoAlbumList) data;
                    if (photoAlbumList.albumList != null && photoAlbumList.albumList.size() > 0)
                    {
                        // Only a non-empty list is written to the cache and displayed, so an empty
                        // response does not touch rows already on screen.
                        photoAlbumList.save(true);
                        showPhotoAlbums();
                    }
                }

                // Runs when no usable list came back. If row 0 is still the spinner, nothing has
                // been shown yet; this check keeps the message from replacing cached albums and
                // from being added twice. The row count does not change, so notifyItemChanged is
                // enough.
                if (   (photoAlbumList == null || photoAlbumList.albumList == null || photoAlbumList.albumList.size() == 0)
                    && dataHolders.size() > 0
                    && dataHolders.get(0) instanceof ProgressSpinnerDataHolder)
                {
                    dataHolders.remove(0);
                    dataHolders.add(0, new MessageDataHolder(getString(R.string.app_no_data_message)));
                    adapter.notifyItemChanged(0);
                }
                break;

            case 10036:
                if (data != null && data instanceof ArrayList)
                {
                    ArrayList<PhotoAlbum> newsList = (ArrayList<PhotoAlbum>) data;
                    // Cached albums are used only while no server albums are held, so a cache
                    // result that arrives after the server result is ignored.
                    if (newsList.size() > 0
                        && (photoAlbumList == null || photoAlbumList.albumList == null || photoAlbumList.albumList.size() == 0))
                    {
                        photoAlbumList = new PhotoAlbumList();
                        photoAlbumList.albumList = newsList;
                        showPhotoAlbums();
                    }
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader)
    {
        // noop
    }

    /**
     * Rebuilds the rows ahead of the footer: with three albums, [spinner, footer] becomes [footer]
     * after the while loop, then [a0, a1, a2, footer]. A null or empty list returns early and
     * leaves the spinner or message in place.
     */
    private void showPhotoAlbums()
    {
        if (photoAlbumList == null || photoAlbumList.albumList == null || photoAlbumList.albumList.size() <= 0)
        {
            return;
        }

        while (dataHolders.size() > 1)
        {
            dataHolders.remove(0);
        }

        for (int i=0; i<photoAlbumList.albumList.size(); i++)
        {
            dataHolders.add(i, new PhotoAlbumDataHolder(photoAlbumList.albumList.get(i)));
        }

        adapter.notifyDataSetChanged();
    }

    private void restoreInstance(Bundle savedInstanceState)
    {
        if (savedInstanceState == null)
        {
            return;
        }

        if (savedInstanceState.containsKey(BUNDLE_KEY_PHOTO_ALBUM_LIST))
        {
            photoAlbumList = savedInstanceState.getParcelable(BUNDLE_KEY_PHOTO_ALBUM_LIST);
        }
    }

    private void addDefaultDataHolders()
    {
        // Spinner first and footer last: showPhotoAlbums relies on this order, because it keeps
        // only the final row.
        dataHolders.add(new ProgressSpinnerDataHolder());
        dataHolders.add(new FooterLogosDataHolder(false));

        showPhotoAlbums();
    }
}
