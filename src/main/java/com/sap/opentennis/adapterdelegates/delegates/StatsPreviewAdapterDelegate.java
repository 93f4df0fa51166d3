/*
 * Renders a row holding two stat previews side by side. Each preview is filled from one
 * StatsCategoryItemModel in the holder's model. A click on either preview opens the stats-item
 * screen for that entry through NavigationHelper, passing its type and category.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.StatsPreviewDataHolder;
import com.sap.opentennis.adapterdelegates.models.StatsCategoryItemModel;
import com.sap.opentennis.adapterdelegates.models.StatsPreviewModel;
import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.navigation.NavigationHelper;
import com.sap.opentennis.view.StatsPreviewView;

public class StatsPreviewAdapterDelegate
    extends DataHolderAdapterDelegate<StatsPreviewDataHolder, StatsPreviewAdapterDelegate.ViewHolder> {

  public StatsPreviewAdapterDelegate(Context context) {
    super(context);
  }

  @Override protected boolean isForViewType(@NonNull DataHolder item) {
    return item instanceof StatsPreviewDataHolder;
  }

  @NonNull @Override public StatsPreviewAdapterDelegate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    return new StatsPreviewAdapterDelegate.ViewHolder(
        inflater.inflate(R.layout.view_holder_stats_preview, parent, false));
  }

  @Override protected void onBindViewHolder(@NonNull StatsPreviewDataHolder item,
      @NonNull StatsPreviewAdapterDelegate.ViewHolder viewHolder) {
    StatsPreviewModel model = item.getData();

    // The row has two fixed slots filled from items[0] and items[1]. The items array must have at
    // least two entries, or an ArrayIndexOutOfBoundsException is thrown; entries past the second
    // are not shown.
    populateStatsPreviewView(viewHolder.preview1, model.items[0]);
    populateStatsPreviewView(viewHolder.preview2, model.items[1]);
  }

  /**
   * Copies title, photo id, player with nationality and stat into the custom view. It also
   * replaces the click listener so a recycled view navigates for its current entry.
   */
  private void populateStatsPreviewView(final StatsPreviewView view, final StatsCategoryItemModel item) {
    view.setTitle(item.title);
    view.setImage(item.wtaId);
    view.setPlayer(item.player, item.nationality);
    view.setStat(item.stat);
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Navigation uses the Context of the clicked view, so it needs no reference held by the
        // delegate.
        NavigationHelper.navigateTo(v.getContext(), NavigationCallback.STATS_ITEM,
            NavigationHelper.getStatsItemNavigationBundle(item.type, item.category));
      }
    });
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    public final StatsPreviewView preview1;
    public final StatsPreviewView preview2;

    public ViewHolder(View itemView) {
      super(itemView);
      preview1 = (StatsPreviewView) itemView.findViewById(R.id.stats_preview_1);
      preview2 = (StatsPreviewView) itemView.findViewById(R.id.stats_preview_2);
    }
  }
}
