package com.sap.opentennis.adapterdelegates;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * Manager to handle multiple {@link DataHolderAdapterDelegate}s
 * so multiple item types are supported in an adapter.
 */
public class DataHolderAdapterDelegateManager {

    /**
     * A collection of {@link DataHolderAdapterDelegate}s.
     */
    private final SparseArrayCompat<DataHolderAdapterDelegate> delegates = new SparseArrayCompat<>();

    /**
     * Add a {@link DataHolderAdapterDelegate}.
     * The purpose of this method is to make it easier for a developer to add a delegate,
     * not caring about which view type integer it is associated with.
     * <p>
     * Internally it creates an association between an int (viewType) and the {@link DataHolderAdapterDelegate} in a {@link SparseArrayCompat}
     *
     * @param delegate the {@link DataHolderAdapterDelegate} to add
     * @throws IllegalArgumentException if no free view type is left
     */
    public void addDelegate(@NonNull DataHolderAdapterDelegate delegate) {
        // Starts at the current count, so delegates added only through this method get view types
        // 0, 1, 2 in order. The probe loop skips keys that are already taken.
        int viewType = delegates.size();
        while (delegates.get(viewType) != null) {
            // Stops before running out of int view types and rejects the delegate.
            if (++viewType == 2147483646) {
                throw new IllegalArgumentException("Cannot add another DataHolderAdapterDelegate.");
            }
        }
        addDelegate(viewType, delegate);
    }

    /**
     * Add an {@link DataHolderAdapterDelegate} association to a specific viewType.
     * An exception is thrown if there is already an associate {@link DataHolderAdapterDelegate}.
     *
     * @param viewType the view type associated with the delegate
     * @param delegate the adapter delegate
     * @throws IllegalArgumentException if there is already a delegate for this viewType
     */
    private void addDelegate(int viewType, @NonNull DataHolderAdapterDelegate delegate) {
        // Duplicate view types are rejected, so one type always maps to exactly one delegate.
        if (delegates.get(viewType) != null) {
            throw new IllegalArgumentException(
                    "A DataHolderAdapterDelegate is already registered for the viewType = " + viewType
                            + ". Already registered DataHolderAdapterDelegate is " + delegates.get(viewType));
        }
        delegates.put(viewType, delegate);
    }

    /**
     * Return the viewType for a position of an element in the DataSource
     * used to get the viewType based on the position before calling onCreateViewHolder
     *
     * @param items the data source
     * @param position the position of the item in the data source
     * @return the view type
     */
    public int getItemViewType(@NonNull List<DataHolder> items, int position) {
        // Delegates are checked in ascending view-type order and the first match wins. When
        // several match, registration order decides.
        int delegatesCount = delegates.size();
        for (int i = 0; i < delegatesCount; i++) {
            DataHolderAdapterDelegate delegate = delegates.valueAt(i);
            if (delegate.isForViewType(items, position)) {
                return delegates.keyAt(i);
            }
        }
        // An item with no matching delegate is a hard failure and is never skipped.
        throw new NullPointerException("No DataHolderAdapterDelegate added that matches position=" + position + " in data source");
    }

    /**
     * Must be called from {@link RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)
     * RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)}
     * to create a RecyclerView.ViewHolder for the viewType.
     *
     * @param parent the parent
     * @param viewType the view type
     * @return the ViewHolder corresponding to the viewType
     */
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DataHolderAdapterDelegate delegate = getDelegateForViewType(viewType);
        if (delegate == null) {
            throw new NullPointerException("No DataHolderAdapterDelegate added for ViewType " + viewType);
        }
        return delegate.onCreateViewHolder(parent);
    }

    /**
     * Must be called from {@link RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)
     * RecyclerView.Adapter#onBindViewHolder(ViewHolder, int)}
     * to bind the item on a specific position to the given viewHolder
     *
     * @param data the DataSource
     * @param position the position of the item to bind
     * @param viewHolder the ViewHolder
     * @throws NullPointerException if no adapter delegate is found
     */
    public void onBindViewHolder(@NonNull List<DataHolder> data,
                                 int position,
                                 @NonNull RecyclerView.ViewHolder viewHolder) {

        // Uses the type the holder was created with, not a new isForViewType check on the item.
        DataHolderAdapterDelegate delegate = getDelegateForViewType(viewHolder.getItemViewType());

        if (delegate == null) {
            throw new NullPointerException("No DataHolderAdapterDelegate found for item at position = "
                    + position + " for viewType = " + viewHolder.getItemViewType());
        }

        delegate.onBindViewHolder(data, position, viewHolder);
    }

    /**
     * Returns the {@link DataHolderAdapterDelegate} added for
     * a particular viewType via {@link #addDelegate(DataHolderAdapterDelegate)}.
     * <p>
     * Returns null if no {@link DataHolderAdapterDelegate} are found for this viewType
     * Returns the {@link DataHolderAdapterDelegate} added for this viewType otherwise
     *
     * @param viewType the viewType for which we want the {@link DataHolderAdapterDelegate}
     * @return <ul>
     * <li>null if no {@link DataHolderAdapterDelegate} is found</li>
     * <li>the {@link DataHolderAdapterDelegate} associated with this viewType. Can not be null in that case.</li>
     * </ul>
     */
    @Nullable
    private DataHolderAdapterDelegate getDelegateForViewType(int viewType) {
        return delegates.get(viewType);
    }

}
