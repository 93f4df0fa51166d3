/*
 * Renders the social-media tab row: it builds two icon tabs once per view, attaches the holder's
 * tab listener and routes clicks on a separate Instagram view through that same listener. All
 * three choices reach one callback, onTabSelected, so the holder tells them apart by the tab it
 * receives.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.SocialTabsDataHolder;

public class SocialTabsAdapterDelegate
    extends DataHolderAdapterDelegate<SocialTabsDataHolder, SocialTabsAdapterDelegate.ViewHolder> {

  public SocialTabsAdapterDelegate(Context context) {
    super(context);
  }

  @Override protected boolean isForViewType(@NonNull DataHolder item) {
    return item instanceof SocialTabsDataHolder;
  }

  @NonNull @Override public SocialTabsAdapterDelegate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    return new SocialTabsAdapterDelegate.ViewHolder(inflater.inflate(R.layout.view_holder_social_tabs, parent, false));
  }

  @Override protected void onBindViewHolder(@NonNull final SocialTabsDataHolder item,
      @NonNull final SocialTabsAdapterDelegate.ViewHolder viewHolder) {

    // Tabs are added only to a fresh view. A recycled view already has them, and adding them again
    // would duplicate both.
    if(viewHolder.tabs.getTabCount() == 0) {
      addTab(viewHolder.tabs, R.string.twitter, R.drawable.ic_tab_twitter);
      addTab(viewHolder.tabs, R.string.facebook, R.drawable.ic_tab_facebook);
    }

    // Replaced on every bind so a recycled view reports to the current item's listener.
    viewHolder.tabs.setOnTabSelectedListener(item.onTabSelectedListener);

    // Instagram is a separate view, not a tab. Clicking it reports getTabAt(2), which is null as
    // only two tabs are added; the listener takes a null tab as Instagram.
    viewHolder.instagram.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        item.onTabSelectedListener.onTabSelected(viewHolder.tabs.getTabAt(2));
      }
    });
  }

  /**
   * Each tab uses the tab_social layout. Its icon is set as a left compound drawable on the
   * TextView with id text1, so that layout must contain a TextView with that id, or the cast or
   * the call fails.
   */
  private void addTab(TabLayout tabLayout, @StringRes int title, @DrawableRes int icon) {
    TabLayout.Tab tab = tabLayout.newTab().setCustomView(R.layout.tab_social).setText(title);
    ((TextView) tab.getCustomView().findViewById(android.R.id.text1)).setCompoundDrawablesWithIntrinsicBounds(
        icon, 0, 0, 0);
    tabLayout.addTab(tab);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    public final TabLayout tabs;
    public final View instagram;

    public ViewHolder(View itemView) {
      super(itemView);
      tabs = (TabLayout) itemView.findViewById(R.id.tabs);
      instagram = itemView.findViewById(R.id.instagram);
    }
  }
}
