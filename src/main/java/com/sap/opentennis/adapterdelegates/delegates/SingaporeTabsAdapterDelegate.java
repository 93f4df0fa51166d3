/*
 * Renders a row that shows one of three states: a TabLayout built from the holder's tags, a
 * progress bar while loading, or a message. Tab picks made by the user go to the holder as
 * positions. The holder's ignoreEvents flag is raised while tabs are rebuilt, so those changes are
 * not reported back. Binding also puts two corner bitmaps on the row. They are drawn the first
 * time they are needed and then cached on the delegate, so every row this delegate binds reuses
 * the same pair.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.SingaporeTabsDataHolder;

public class SingaporeTabsAdapterDelegate
    extends DataHolderAdapterDelegate<SingaporeTabsDataHolder, SingaporeTabsAdapterDelegate.ViewHolder> {

  /**
   * The corner bitmaps are cached per delegate instance, not per view holder, and are drawn lazily
   * on the first bind.
   */
  private Bitmap topLeftCorner;
  private Bitmap topRightCorner;

  public SingaporeTabsAdapterDelegate(Context context) {
    super(context);
  }

  @Override protected boolean isForViewType(@NonNull DataHolder item) {
    return item instanceof SingaporeTabsDataHolder;
  }

  @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    return new ViewHolder(inflater.inflate(R.layout.view_holder_singapore_tabs, parent, false));
  }

  @Override protected void onBindViewHolder(@NonNull final SingaporeTabsDataHolder item,
                                            @NonNull final ViewHolder viewHolder) {
    // A non-empty tag list wins over the loading flag, so tabs show even while isLoading is still
    // true.
    if (item.getData().tags.size() > 0) {
      viewHolder.progressBar.setVisibility(View.GONE);
      viewHolder.message.setVisibility(View.GONE);
      viewHolder.tabs.setVisibility(View.VISIBLE);
      // Tabs are rebuilt on every bind because a recycled view may still hold another item's tabs.
      viewHolder.tabs.removeAllTabs();
      // removeAllTabs and addTab with selected true can fire selection callbacks. This flag makes
      // the listener for this item skip them, so only real user picks are reported.
      item.ignoreEvents = true;
      for (String tag : item.getData().tags) {
        // A "shopping" tag gets a localized label; the selection check compares the raw tag.
        String label = tag;
        if (tag.equalsIgnoreCase("shopping")) {
          label = viewHolder.itemView.getContext().getString(R.string.shop);
        }
        // The tab whose raw tag equals the holder's selected tag is added already selected. If
        // none match, the selection is left to TabLayout's defaults.
        viewHolder.tabs.addTab(viewHolder.tabs.newTab().setText(label), tag.equals(item.getSelectedTag()));
      }
      item.ignoreEvents = false;
    } else if (item.isLoading) {
      viewHolder.progressBar.setVisibility(View.VISIBLE);
      viewHolder.tabs.setVisibility(View.GONE);
      viewHolder.message.setVisibility(View.GONE);
    } else {
      viewHolder.progressBar.setVisibility(View.GONE);
      viewHolder.tabs.setVisibility(View.GONE);
      viewHolder.message.setVisibility(View.VISIBLE);
    }
    // The listener is replaced on every bind, in all three states, so clicks always report to the
    // item bound most recently.
    viewHolder.tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        if (!item.ignoreEvents) {
          // Only the tab index is passed on. The holder has to map it back to its tags list, which
          // works because tabs were added in list order.
          item.notifyTabListener(tab.getPosition());
        }
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override public void onTabReselected(TabLayout.Tab tab) {
      }
    });

    if (topLeftCorner == null) {
      topLeftCorner = drawCutOutCorner(viewHolder.itemView.getContext(), true);
    }
    viewHolder.cornerTopLeft.setImageBitmap(topLeftCorner);
    if (topRightCorner == null) {
      topRightCorner = drawCutOutCorner(viewHolder.itemView.getContext(), false);
    }
    viewHolder.cornerTopRight.setImageBitmap(topRightCorner);
  }

  /**
   * Builds a radius-by-radius square filled with the background colour. It then clears a circle of
   * the same radius centred on a bottom corner, leaving a concave quarter-circle piece in the
   * opposite top corner. For example, with a radius of 16, the left variant clears the circle
   * centred at (16,16), so only the area near (0,0) stays opaque. The right variant centres it at
   * (0,16).
   */
  private static Bitmap drawCutOutCorner(Context context, boolean left) {
    int radius = context.getResources().getDimensionPixelOffset(R.dimen.tab_corner_radius);
    Bitmap output = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    Paint paint = new Paint();

    paint.setColor(ContextCompat.getColor(context, R.color.visit_singapore_background));
    paint.setAntiAlias(true);
    Rect rect = new Rect(0, 0, radius, radius);
    canvas.drawRect(rect, paint);

    Paint transparentPaint = new Paint();
    transparentPaint.setAntiAlias(true);
    transparentPaint.setColor(ContextCompat.getColor(context, android.R.color.transparent));
    // CLEAR mode erases the pixels the circle covers rather than painting over them, so those
    // pixels become fully transparent whatever colour the paint has.
    transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    canvas.drawCircle(left ? radius : 0, radius, radius, transparentPaint);

    canvas.drawBitmap(output, 0, 0, paint);

    return output;
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    public final TabLayout tabs;
    public final View progressBar;
    public final ImageView cornerTopLeft;
    public final ImageView cornerTopRight;
    public final View message;

    public ViewHolder(View itemView) {
      super(itemView);
      tabs = (TabLayout) itemView.findViewById(R.id.tabs);
      progressBar = itemView.findViewById(R.id.progress_bar);
      cornerTopLeft = (ImageView) itemView.findViewById(R.id.corner_top_left);
      cornerTopRight = (ImageView) itemView.findViewById(R.id.corner_top_right);
      message = itemView.findViewById(R.id.message);
    }
  }
}
