/*
 * Binds a list item that shows up to two rows of place cards for a
 * VisitSingaporeCollectionDataHolder, along with a progress bar, an empty-state message and a
 * button. onBindViewHolder first resets both rows and then chooses the empty or filled state. In
 * the filled state it passes each card slot and its list entry to populateItem, which loads the
 * image through a rounded-corner transformation shared by every instance. Tapping a card opens
 * GenericWebViewActivity with the entry's title and link, and the button calls the holder's
 * navigateToSingapore.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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

public class VisitSingaporeCollectionAdapterDelegate
    extends DataHolderAdapterDelegate<VisitSingaporeCollectionDataHolder, VisitSingaporeCollectionAdapterDelegate.ViewHolder> {

  /**
   * Static, so it is built once from the first context's corner-radius dimension and reused by
   * every later instance and bind.
   */
  private static RoundedCornerTransformation roundedCornerTransformation;

  public VisitSingaporeCollectionAdapterDelegate(Context context) {
    super(context);
    if (roundedCornerTransformation == null) {
      roundedCornerTransformation = new RoundedCornerTransformation(context.getResources().getDimensionPixelSize(
                                        R.dimen.visit_singapore_pager_corner_radius));
    }
  }

  @Override
  protected boolean isForViewType(@NonNull DataHolder item) {
    return item instanceof VisitSingaporeCollectionDataHolder;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    return new ViewHolder(inflater.inflate(R.layout.view_holder_visit_singapore_collection, parent, false));
  }

  @Override
  protected void onBindViewHolder(@NonNull final VisitSingaporeCollectionDataHolder item, @NonNull ViewHolder viewHolder) {
    List<VisitSingapore> visitSingaporeList = item.getData();

    // Hide both item rows until they are populated
    viewHolder.container1.setVisibility(View.GONE);
    // A recycled holder may still show rows from an earlier, longer list, so both rows start
    // hidden on every bind.
    viewHolder.container2.setVisibility(View.GONE);

    // Handling of empty state
    if (visitSingaporeList.size() == 0) {
      // With no entries, a holder that is still loading shows only the progress bar, and a
      // finished one shows only the message.
      viewHolder.progressBar.setVisibility(item.isLoading ? View.VISIBLE : View.GONE);
      viewHolder.message.setVisibility(item.isLoading ? View.GONE : View.VISIBLE);
    } else {

      viewHolder.progressBar.setVisibility(View.GONE);
      viewHolder.message.setVisibility(View.GONE);

      if (visitSingaporeList.size() > 0) {
        viewHolder.container1.setVisibility(View.VISIBLE);

        Context context = viewHolder.itemView.getContext();
        // First-row children take entries from index 0 upward. A slot with no entry is made
        // INVISIBLE so the row keeps its width, and its click listener is cleared so a recycled
        // slot cannot open a previous entry.
        for (int i = 0; i < viewHolder.container1.getChildCount(); i++) {
          ViewGroup child = (ViewGroup) viewHolder.container1.getChildAt(i);
          if (i < visitSingaporeList.size()) {
            populateItem(context, child, visitSingaporeList.get(i));
          } else {
            child.setVisibility(View.INVISIBLE);
            child.setOnClickListener(null);
          }
        }

        // The second row continues after the first two items
        if (visitSingaporeList.size() > 2) {
          viewHolder.container2.setVisibility(View.VISIBLE);
          for (int i = 0; i < viewHolder.container2.getChildCount(); i++) {
            ViewGroup child = (ViewGroup) viewHolder.container2.getChildAt(i);
            // Second-row child i takes entry i + 2. With three entries, child 0 shows entry 2, and
            // child 1 is hidden because 3 < 3 fails.
            if (i + 2 < visitSingaporeList.size()) {
              populateItem(context, child, visitSingaporeList.get(i + 2));
            } else {
              child.setVisibility(View.INVISIBLE);
              child.setOnClickListener(null);
            }
          }
        }
      }
    }

    // Set on every bind, replacing any listener left from an earlier item, so the button always
    // acts on the holder currently bound.
    viewHolder.button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        item.navigateToSingapore();
      }
    });
  }

  private void populateItem(final Context context, ViewGroup view, final VisitSingapore item) {
    // Undoes any INVISIBLE that an earlier bind set on this recycled slot.
    view.setVisibility(View.VISIBLE);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        context.startActivity(GenericWebViewActivity.getCallingIntent(context, item.title, item.link));
      }
    });
    // fit() sizes the request to the ImageView's measured bounds and centerCrop() fills them; the
    // shared rounded-corner transformation then runs on the cropped image.
    Picasso.with(context).load(item.imagePath).transform(roundedCornerTransformation)
    .fit().centerCrop().into((ImageView) view.findViewById(R.id.image));
    ((TextView) view.findViewById(R.id.title)).setText(item.title);
    ((TextView) view.findViewById(R.id.description)).setText(item.description);

    TextView tag = (TextView) view.findViewById(R.id.tag);

    // Null and empty tags are handled the same way.
    if (item.tags != null && item.tags.length() > 0) {
      tag.setText(item.tags);
      tag.setVisibility(View.VISIBLE);
    } else {
      // Hide the tag but keep its space when there is none
      tag.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Looks up the rows, progress bar, button and message once per inflated layout, so binds avoid
   * repeated findViewById calls.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {

    public final ViewGroup container1;
    public final ViewGroup container2;
    public final View progressBar;
    public final View button;
    public final View message;

    public ViewHolder(View itemView) {
      super(itemView);
      container1 = (ViewGroup) itemView.findViewById(R.id.container1);
      container2 = (ViewGroup) itemView.findViewById(R.id.container2);
      progressBar = itemView.findViewById(R.id.progress_bar);
      button = itemView.findViewById(R.id.more_on_singapore);
      message = itemView.findViewById(R.id.message);
    }
  }
}
