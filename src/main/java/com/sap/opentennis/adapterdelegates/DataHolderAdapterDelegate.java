package com.sap.opentennis.adapterdelegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * A delegate that handles one item type in a RecyclerView Adapter.
 * Register multiple {@link DataHolderAdapterDelegate}s by using {@link DataHolderAdapterDelegateManager#addDelegate(DataHolderAdapterDelegate)}
 * to the
 * {@link DataHolderAdapterDelegateManager}.
 *
 * @param <I>  The {@link DataHolder} type handled by this delegate.
 * @param <VH> A subtype of {@link RecyclerView.ViewHolder} that will be used by the
 *             source {@link RecyclerView.Adapter}.
 */
public abstract class DataHolderAdapterDelegate<I extends DataHolder, VH extends RecyclerView.ViewHolder> {

    /**
     * Built once from the context given at construction, for subclasses to inflate item views.
     */
    protected final LayoutInflater inflater;

    protected DataHolderAdapterDelegate(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Create the view holder for a view type.
     *
     * @param parent       A view group being the parent of a view to created.
     * @return An ViewHolder instance for the view type.
     */
    @NonNull
    public abstract VH onCreateViewHolder(@NonNull ViewGroup parent);

    /**
     * This method is called to check if this adapter delegate holds item on provided position.
     *
     * @param items the data list to check.
     * @param position the position of the data to check.
     * @return true if delegate can handle this item type, false otherwise.
     */
    public final boolean isForViewType(@NonNull List<DataHolder> items, int position) {
        // Throws if position is outside the list.
        return isForViewType(items.get(position));
    }

    /**
     * This method internally is called from the wrapper adapter.
     *
     * @param data the data list to bind.
     * @param position the position of the data to bind.
     * @param holder the view holder corresponding to the data.
     */
    public final void onBindViewHolder(@NonNull List<DataHolder> data, int position, @NonNull RecyclerView.ViewHolder holder) {
        // Unchecked casts: the manager picks this delegate by view type, and the item must be an
        // I. A mismatch fails with ClassCastException at bind time.
        onBindViewHolder((I) data.get(position), (VH) holder);
    }

    /**
     * This method is internally called to check if this delegate can handle the data.
     *
     * @param model the model to check.
     * @return true if delegate can handle this item type, false otherwise.
     */
    protected abstract boolean isForViewType(@NonNull DataHolder model);

    /**
     * This method is called to execute binding logic of this adapter delegate.
     *
     * @param data the item to bind to the view holder.
     * @param holder a view holder in which bind the item.
     */
    protected abstract void onBindViewHolder(@NonNull I data, @NonNull VH holder);
}
