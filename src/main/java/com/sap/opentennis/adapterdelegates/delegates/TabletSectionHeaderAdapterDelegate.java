/*
 * Renders section headers in the tablet layout. It takes the same SectionHeaderDataHolder as
 * SectionHeaderAdapterDelegate and formats the title the same way, but does not touch the row's
 * margins.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.SectionHeaderDataHolder;

public class TabletSectionHeaderAdapterDelegate
    extends DataHolderAdapterDelegate<SectionHeaderDataHolder, TabletSectionHeaderAdapterDelegate.ViewHolder> {

  public TabletSectionHeaderAdapterDelegate(Context context) {
    super(context);
  }

  /**
   * Matches the same holder type as SectionHeaderAdapterDelegate, so one adapter needs only one of
   * the two to handle these items.
   */
  @Override protected boolean isForViewType(@NonNull DataHolder item) {
    return item instanceof SectionHeaderDataHolder;
  }

  @NonNull @Override public TabletSectionHeaderAdapterDelegate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    return new TabletSectionHeaderAdapterDelegate.ViewHolder(inflater.inflate(R.layout.view_holder_tablet_section_header,
        parent, false));
  }

  @Override protected void onBindViewHolder(@NonNull SectionHeaderDataHolder item,
      @NonNull TabletSectionHeaderAdapterDelegate.ViewHolder viewHolder) {
    // The title is formatted from a string resource with the holder's arguments. hasTopMargin is
    // ignored here.
    viewHolder.textView.setText(
        viewHolder.itemView.getContext().getResources().getString(item.getData().title, item.getData().args));
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    public final TextView textView;

    public ViewHolder(View itemView) {
      super(itemView);
      textView = (TextView) itemView.findViewById(R.id.title);
    }
  }
}
