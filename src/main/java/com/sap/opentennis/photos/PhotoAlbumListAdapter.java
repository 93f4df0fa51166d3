/*
 * Adapter for the album list screen: each DataHolder row is drawn by the registered delegate that
 * handles its type, covering albums, the no-data message, the loading spinner and the footer
 * logos. The owning fragment passes in its own row list, keeps editing that list, and calls the
 * notify methods itself.
 */
package com.sap.opentennis.photos;

import android.content.Context;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.delegates.FooterLogosAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.MessageAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.PhotoAlbumAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.ProgressSpinnerAdapterDelegate;

import java.util.List;

class PhotoAlbumListAdapter extends DataHolderListAdapter
{
    public PhotoAlbumListAdapter(Context context, List<DataHolder> dataHolders)
    {
        delegatesManager.addDelegate(new PhotoAlbumAdapterDelegate(context));
        delegatesManager.addDelegate(new MessageAdapterDelegate(context));
        delegatesManager.addDelegate(new ProgressSpinnerAdapterDelegate(context));
        delegatesManager.addDelegate(new FooterLogosAdapterDelegate(context));
        setItems(dataHolders);
    }
}
