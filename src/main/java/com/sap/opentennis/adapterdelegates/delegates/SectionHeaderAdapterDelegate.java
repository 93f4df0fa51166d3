/*
 * Renders section-header rows: it accepts only SectionHeaderDataHolder items, inflates a header
 * layout and fills its title from a string resource formatted with the holder's arguments. Binding
 * also sets the row's top margin to either a shared cached size or zero, depending on the holder's
 * hasTopMargin flag.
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

public class SectionHeaderAdapterDelegate extends DataHolderAdapterDelegate<SectionHeaderDataHolder, SectionHeaderAdapterDelegate.ViewHolder> {

  /**
   * Holds -1 until the first instance is built. It is static, so every instance shares the pixel
   * size read from the first Context's resources.
   */
  private static int topMargin = -1;

  public SectionHeaderAdapterDelegate(Context context) {
    super(context);
    // The resource is read only once; later instances keep the size already cached.
    if (topMargin == -1) {
      topMargin = context.getResources().getDimensionPixelOffset(R.dimen.standard_margin_double);
    }
  }

  @Override protected boolean isForViewType(@NonNull DataHolder item) {
    return item instanceof SectionHeaderDataHolder;
  }

  @NonNull @Override public SectionHeaderAdapterDelegate.ViewHolder onCreateViewHolder(
      @NonNull ViewGroup parent) {
    return new SectionHeaderAdapterDelegate.ViewHolder(
        inflater.inflate(R.layout.view_holder_section_header, parent, false));
  }

  @Override protected void onBindViewHolder(@NonNull SectionHeaderDataHolder item,
                                            @NonNull SectionHeaderAdapterDelegate.ViewHolder viewHolder) {
    ViewGroup.MarginLayoutParams layoutParams =
        (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
    // The top margin is written on every bind, including the zero case, because recycled views
    // keep their old layout params. Without the explicit 0, a header bound without a top margin
    // could keep one from a previous item. Left, right and bottom margins are kept.
    layoutParams.setMargins(layoutParams.leftMargin, item.hasTopMargin ? topMargin : 0,
                            layoutParams.rightMargin, layoutParams.bottomMargin);
    viewHolder.itemView.setLayoutParams(layoutParams);
    // getString(resId, args) formats the resource with the holder's arguments.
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
