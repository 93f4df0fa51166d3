/*
 * Renders the tablet home footer, a row whose two buttons, buy-tickets and selfie, forward their
 * clicks to the matching navigation methods on the holder. The holder carries no display data, so
 * binding only wires the listeners.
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
import com.sap.opentennis.adapterdelegates.dataholders.TabletHomeFooterDataHolder;

public class TabletHomeFooterAdapterDelegate
    extends DataHolderAdapterDelegate<TabletHomeFooterDataHolder, TabletHomeFooterAdapterDelegate.ViewHolder> {
  public TabletHomeFooterAdapterDelegate(Context context) {
    super(context);
  }

  @Override protected boolean isForViewType(@NonNull DataHolder item) {
    return item instanceof TabletHomeFooterDataHolder;
  }

  @NonNull @Override public TabletHomeFooterAdapterDelegate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    return new TabletHomeFooterAdapterDelegate.ViewHolder(inflater.inflate(R.layout.view_holder_tablet_home_footer,
        parent, false));
  }

  @Override protected void onBindViewHolder(@NonNull final TabletHomeFooterDataHolder item,
      @NonNull TabletHomeFooterAdapterDelegate.ViewHolder viewHolder) {
    // The listeners are set on every bind so they call the holder bound now, not one from an
    // earlier use of this recycled view.
    viewHolder.buyTickets.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        item.navigateToBuyTickets();
      }
    });
    viewHolder.selfie.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        item.navigateToSelfie();
      }
    });
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    public final View buyTickets;
    public final View selfie;

    public ViewHolder(View itemView) {
      super(itemView);
      buyTickets = itemView.findViewById(R.id.buy_tickets);
      selfie = itemView.findViewById(R.id.selfie);
    }
  }
}
