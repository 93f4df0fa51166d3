/*
 * Renders the Singapore intro row by inflating its layout and copying the VisitSingapore title and
 * description into two text views.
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
import com.sap.opentennis.adapterdelegates.dataholders.SingaporeIntroDataHolder;
import com.sap.opentennis.data.yoursingapore.VisitSingapore;

public class SingaporeIntroAdapterDelegate
    extends DataHolderAdapterDelegate<SingaporeIntroDataHolder, SingaporeIntroAdapterDelegate.ViewHolder> {

  public SingaporeIntroAdapterDelegate(Context context) {
    super(context);
  }

  @Override protected boolean isForViewType(@NonNull DataHolder item) {
    return item instanceof SingaporeIntroDataHolder;
  }

  @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    return new ViewHolder(inflater.inflate(R.layout.view_holder_singapore_intro, parent, false));
  }

  @Override protected void onBindViewHolder(@NonNull SingaporeIntroDataHolder item,
                                            @NonNull ViewHolder viewHolder) {
    // When the holder has no data, the texts are left as they are, so a recycled view keeps
    // whatever an earlier bind put there.
    if (item.getData() != null) {
      VisitSingapore visitSingapore = item.getData();
      viewHolder.title.setText(visitSingapore.title);
      viewHolder.description.setText(visitSingapore.description);
    }
  }

  /**
   * Keeps the views found once at inflation so binds avoid repeated lookups. The download view is
   * looked up here but this delegate does not bind it.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {
    public final View download;
    public final TextView title;
    public final TextView description;

    public ViewHolder(View itemView) {
      super(itemView);
      download = itemView.findViewById(R.id.cloud);
      title = (TextView) itemView.findViewById(R.id.title);
      description = (TextView) itemView.findViewById(R.id.description);
    }
  }
}
