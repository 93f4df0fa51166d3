package com.sap.opentennis.adapterdelegates;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base of the list adapters: a {@link RecyclerView.Adapter} whose rows are {@link DataHolder}s,
 * each drawn by the {@link DataHolderAdapterDelegate} that subclasses register in
 * {@link #delegatesManager}.
 */
public abstract class DataHolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type of each row comes from whichever delegate registered here handles that row.
     */
    protected final DataHolderAdapterDelegateManager delegatesManager = new DataHolderAdapterDelegateManager();

    private List<DataHolder> items;

    /**
     * Keeps the given list itself, not a copy: the caller edits it and sends the notify calls.
     */
    public void setItems(List<DataHolder> items) {
        this.items = items;
    }

    public List<DataHolder> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(items, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(items, position, holder);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the type and bind calls below are never made for it.
        return items == null ? 0 : items.size();
    }
}
