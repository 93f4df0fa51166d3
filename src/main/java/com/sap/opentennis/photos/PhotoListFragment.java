/*
 * Lists the photos of one album, chosen by id, in a RecyclerView fed by the dataHolders list,
 * which starts as a spinner followed by the footer logos. On tablets the list is a three-column
 * grid in which only photo rows take a single column. On start, unless photos were restored, a
 * server request and a database read for that album run side by side. A non-empty server result is
 * saved and shown, and it stops the cache read; cached photos are shown only while no server
 * photos are held. If the server yields nothing and the spinner is still first, a no-data message
 * replaces it.
 */
package com.sap.opentennis.photos;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.uk.rushorm.core.RushSearch;

import com.sap.opentennis.CoreApplication;
import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.FooterLogosDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.MessageDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.PhotoDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.ProgressSpinnerDataHolder;
import com.sap.opentennis.data.photos.Photo;
import com.sap.opentennis.data.photos.PhotoList;
import com.sap.opentennis.data.requests.PhotoListRequest;
import com.sap.opentennis.loader.GenericDatabaseLoader;
import com.sap.opentennis.loader.GenericJsonLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoListFragment extends Fragment
           implements LoaderManager.LoaderCallbacks
{
    private static final String TAG                     = PhotoListFragment.class.getSimpleName();
    private static final String BUNDLE_KEY_ALBUM_ID     = TAG + ".BUNDLE_KEY_ALBUM_ID";
    private static final String BUNDLE_KEY_PHOTO_LIST   = TAG + ".BUNDLE_KEY_PHOTO_LIST";

    private PhotoListAdapter adapter;
    /**
     * Set in onCreate from the arguments or saved state; both loaders build their query from it,
     * so it must be set before onStart.
     */
    private String albumId;
    private PhotoList photoList;

    private final List<DataHolder> dataHolders = new ArrayList<>();

    /**
     * The album id goes into the arguments, which is where restoreInstance finds it on first
     * creation.
     */
    public static PhotoListFragment newInstance(String albumId)
    {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_ALBUM_ID, albumId);
        PhotoListFragment schedulesCountersFragment = new PhotoListFragment();
        schedulesCountersFragment.setArguments(bundle);
        return schedulesCountersFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Saved state comes first because it carries the loaded photo list as well as the album
        // id.
        restoreInstance(savedInstanceState == null ?
                        getArguments() :
                        savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);

        RecyclerView.LayoutManager layoutManager;

        if (CoreApplication.getInstance().isTablet())
        {
            layoutManager = new GridLayoutManager(getContext(), 3);
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
                        {
                            @Override
                            public int getSpanSize(int position)
                            {
                                // Any row that is not a photo (spinner, message, footer) spans all
                                // three columns, and each photo takes one; positions outside the
                                // list get one column.
                                return (position >= 0 && position < dataHolders.size() && !(dataHolders.get(position) instanceof PhotoDataHolder)) ? 3 : 1;
                            }
                        });

        }
        else
        {
            layoutManager = new LinearLayoutManager(getContext());
        }

        recyclerView.setLayoutManager(layoutManager);

        adapter = new PhotoListAdapter(getContext(), dataHolders);
        recyclerView.setAdapter(adapter);

        // Runs after the adapter is attached; a restored photo list replaces the spinner at once.
        addDefaultDataHolders();

        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // restartLoader drops any earlier loader with the same id, and forceLoad starts each load
        // now; the results can arrive in either order.
        if (photoList == null)
        {
            // Fire request to the server
            getLoaderManager().restartLoader(37, new Bundle(), this).forceLoad();
            // Load cached photos from the DB
            getLoaderManager().restartLoader(10037, new Bundle(), this).forceLoad();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The album id is saved with the list, so a recreated fragment can load the same album
        // again.
        outState.putString(BUNDLE_KEY_ALBUM_ID, albumId);
        outState.putParcelable(BUNDLE_KEY_PHOTO_LIST, photoList);
    }

    // LoaderManager.LoaderCallbacks

    @Override
    public Loader onCreateLoader(int id, Bundle args)
    {
        AsyncTaskLoader loader = null;
        switch (id)
        {
            case 37:
                // Network loader: parses the photo feed into a PhotoList, using a request built
                // for this album id.
                loader = new GenericJsonLoader(getContext(), getString(R.string.feed_url_photo_album_photos), PhotoList.class, PhotoListRequest.getPhotoListRequest(albumId));
                break;

            case 10037:
                // Cache loader: stored Photo rows whose albumId equals this fragment's album.
                loader = new GenericDatabaseLoader(getActivity(), Photo.class, new RushSearch().whereEqual("albumId", albumId));
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data)
    {
        switch (loader.getId())
        {
            case 37:
                if (data != null && data instanceof PhotoList)
                {
                    // Once a server result arrives, the cache loader is destroyed, so its result
                    // is not delivered on top of the server result.
                    getLoaderManager().destroyLoader(10037);

                    photoList = (PhotoList) data;
                    if (photoList.photoList != null && photoList.photoList.size() > 0)
                    {
                        // Only a non-empty list is cached under the album id and displayed, so an
                        // empty response leaves any photos on screen untouched.
                        photoList.save(true, albumId);
                        showPhotos();
                    }
                }

                // If row 0 is still the spinner, nothing has been shown yet; this check keeps the
                // message from replacing cached photos and from being added twice. The row count
                // does not change, so notifyItemChanged is enough.
                if (   (photoList == null || photoList.photoList == null || photoList.photoList.size() == 0)
                    && dataHolders.size() > 0
                    && dataHolders.get(0) instanceof ProgressSpinnerDataHolder)
                {
                    dataHolders.remove(0);
                    dataHolders.add(0, new MessageDataHolder(getString(R.string.app_no_data_message)));
                    adapter.notifyItemChanged(0);
                }
                break;

            case 10037:
                if (data != null && data instanceof ArrayList)
                {
                    ArrayList<Photo> newsList = (ArrayList<Photo>) data;
                    // Cached photos are used only while no server photos are held.
                    if (newsList.size() > 0
                        && (photoList == null || photoList.photoList == null || photoList.photoList.size() == 0))
                    {
                        photoList = new PhotoList();
                        photoList.photoList = newsList;
                        showPhotos();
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
     * Rebuilds the rows ahead of the footer: with two photos, [spinner, footer] becomes [footer]
     * after the while loop, then [p0, p1, footer]. A null or empty list leaves the rows as they
     * are.
     */
    private void showPhotos()
    {
        if (photoList == null || photoList.photoList == null || photoList.photoList.size() <= 0)
        {
            return;
        }

        while (dataHolders.size() > 1)
        {
            dataHolders.remove(0);
        }

        for (int i=0; i<photoList.photoList.size(); i++)
        {
            dataHolders.add(i, new PhotoDataHolder(photoList.photoList.get(i)));
        }

        adapter.notifyDataSetChanged();
    }

    private void restoreInstance(Bundle savedInstanceState)
    {
        if (savedInstanceState == null)
        {
            return;
        }

        if (savedInstanceState.containsKey(BUNDLE_KEY_ALBUM_ID))
        {
            albumId = savedInstanceState.getString(BUNDLE_KEY_ALBUM_ID);
        }

        if (savedInstanceState.containsKey(BUNDLE_KEY_PHOTO_LIST))
        {
            photoList = savedInstanceState.getParcelable(BUNDLE_KEY_PHOTO_LIST);
        }
    }

    /**
     * Spinner first and footer last: showPhotos relies on this order, because it keeps only the
     * final row.
     */
    private void addDefaultDataHolders()
    {
        dataHolders.add(new ProgressSpinnerDataHolder());
        dataHolders.add(new FooterLogosDataHolder(false));

        showPhotos();
    }
}
