/*
 * Binds a list item that shows a VisitSingaporeCollectionDataHolder as a swipeable ViewPager of
 * place cards, with a progress bar, an empty-state message and a button. Each bind installs a
 * fresh VisitSingaporePagerAdapter over the holder's list and switches between the pager, the
 * progress bar and the message. The adapter inflates one card per page, fills it from the matching
 * entry and uses the page view itself as the page key. instantiateItem, destroyItem and
 * isViewFromObject must therefore keep agreeing on that key. Tapping a card opens
 * GenericWebViewActivity, and the button calls navigateToSingapore.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.VisitSingaporeCollectionDataHolder;
import com.sap.opentennis.common.GenericWebViewActivity;
import com.sap.opentennis.data.yoursingapore.VisitSingapore;
import com.sap.opentennis.util.RoundedCornerTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VisitSingaporePagerAdapterDelegate
    extends DataHolderAdapterDelegate<VisitSingaporeCollectionDataHolder, VisitSingaporePagerAdapterDelegate.ViewHolder> {

  public VisitSingaporePagerAdapterDelegate(Context context) {
    super(context);
  }

  @Override
  protected boolean isForViewType(@NonNull DataHolder item) {
    return item instanceof VisitSingaporeCollectionDataHolder;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    return new ViewHolder(inflater.inflate(R.layout.view_holder_visit_singapore_pager, parent, false));
  }

  @Override
  protected void onBindViewHolder(@NonNull final VisitSingaporeCollectionDataHolder item, @NonNull ViewHolder viewHolder) {
    List<VisitSingapore> visitSingaporeList = item.getData();

    // A new adapter on every bind keeps the pager from showing a previous item's pages. The
    // adapter keeps a reference to this same list, so getCount reads its current size.
    viewHolder.viewPager.setAdapter(new VisitSingaporePagerAdapter(viewHolder.itemView.getContext(), visitSingaporeList));

    // When empty, the progress bar shows while loading and the message shows otherwise, with the
    // pager hidden. When there are entries, only the pager shows.
    if (visitSingaporeList.size() == 0) {
      viewHolder.progressBar.setVisibility(item.isLoading ? View.VISIBLE : View.GONE);
      viewHolder.message.setVisibility(item.isLoading ? View.GONE : View.VISIBLE);
      viewHolder.viewPager.setVisibility(View.GONE);
    } else {
      viewHolder.progressBar.setVisibility(View.GONE);
      viewHolder.message.setVisibility(View.GONE);
      viewHolder.viewPager.setVisibility(View.VISIBLE);
    }

    viewHolder.button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        item.navigateToSingapore();
      }
    });
  }

  static class VisitSingaporePagerAdapter extends PagerAdapter {

    /**
     * Static and separate from the collection delegate's field. It is created from the first
     * context's corner radius and shared by every adapter made later.
     */
    private static RoundedCornerTransformation roundedCornerTransformation;

    private final Context context;
    private final List<VisitSingapore> items;
    private final LayoutInflater inflater;

    VisitSingaporePagerAdapter(Context context, List<VisitSingapore> items) {
      if (roundedCornerTransformation == null) {
        roundedCornerTransformation = new RoundedCornerTransformation(context.getResources().getDimensionPixelSize(
                                          R.dimen.visit_singapore_pager_corner_radius));
      }

      this.items = items;
      this.context = context;
      this.inflater = LayoutInflater.from(context);
    }

    @Override public Object instantiateItem(ViewGroup collection, int position) {
      // Inflated without attaching, so the addView below is the one place the page joins the
      // pager.
      ViewGroup view = (ViewGroup) inflater.inflate(R.layout.view_holder_visit_singapore_pager_item, collection, false);

      // A null list or an out-of-range position still returns an inflated but unfilled page
      // instead of throwing.
      if (items != null && position >= 0 && position < items.size()) {
        final VisitSingapore item = items.get(position);
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            context.startActivity(GenericWebViewActivity.getCallingIntent(context, item.title, item.link));
          }
        });

        Picasso.with(context).load(item.imagePath).transform(roundedCornerTransformation)
        .fit().centerCrop().into((ImageView) view.findViewById(R.id.image));
        ((TextView) view.findViewById(R.id.title)).setText(item.title);
        ((TextView) view.findViewById(R.id.description)).setText(item.description);
        TextView tag = (TextView) view.findViewById(R.id.tag);

        // A null or empty tag leaves the tag INVISIBLE, so the card layout keeps its space.
        if (item.tags != null && item.tags.length() > 0) {
          tag.setText(item.tags);
          tag.setVisibility(View.VISIBLE);
        } else {
          // Hide the tag but keep its space when there is none
          tag.setVisibility(View.INVISIBLE);
        }
      }

      collection.addView(view);

      // The view itself is the key that the pager later passes to destroyItem and
      // isViewFromObject.
      return view;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
      // Removes exactly the view that instantiateItem added and returned as the key.
      collection.removeView((View) view);
    }

    @Override
    public int getCount() {
      // A null list counts as zero pages, matching the null guard in instantiateItem.
      return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // An identity check, which works because instantiateItem returns the page view as its own
      // key.
      return view == object;
    }
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    public final ViewPager viewPager;
    public final View progressBar;
    public final View button;
    public final View message;

    public ViewHolder(View itemView) {
      super(itemView);
      viewPager = (ViewPager) itemView.findViewById(R.id.view_pager);
      // The gap between pages is half the pager's left padding; for example, a left padding of 32
      // px gives a 16 px margin.
      viewPager.setPageMargin(viewPager.getPaddingLeft() / 2);
      progressBar = itemView.findViewById(R.id.progress_bar);
      button = itemView.findViewById(R.id.more_on_singapore);
      message = itemView.findViewById(R.id.message);
    }
  }
}
