/*
 * Shows a list of videos as tiles in two fixed containers. Tile i of the first container shows
 * video i, and once there are more than three videos, tile i of the second container shows video i
 * + 3; tiles with no video are hidden. An empty list shows a spinner while the holder is loading
 * and a message otherwise. Each filled tile gets a title, a rounded image or placeholder through
 * Picasso, and a click that launches the video player; the more-videos button navigates through
 * the holder's callback.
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
import com.sap.opentennis.adapterdelegates.dataholders.VideoCollectionDataHolder;
import com.sap.opentennis.data.news.VideoItem;
import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.util.RoundedCornerTransformation;
import com.sap.opentennis.util.UiUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoCollectionAdapterDelegate extends DataHolderAdapterDelegate<VideoCollectionDataHolder, VideoCollectionAdapterDelegate.ViewHolder> {

    /**
     * Static and created on the first construction, so every instance uses the corner radius read
     * from that first context.
     */
    private static RoundedCornerTransformation roundedCornerTransformation;

    public VideoCollectionAdapterDelegate(Context context) {
        super(context);
        if (roundedCornerTransformation == null) {
            roundedCornerTransformation = new RoundedCornerTransformation(context.getResources().getDimensionPixelSize(R.dimen.visit_singapore_pager_corner_radius));
        }
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof VideoCollectionDataHolder;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_video_collection, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final VideoCollectionDataHolder item, @NonNull ViewHolder viewHolder) {
        final List<VideoItem> videoList = item.getData();

        // Both containers are hidden first so a recycled row drops tiles from an earlier list;
        // they are shown again below only when there are videos for them.
        viewHolder.container1.setVisibility(View.GONE);
        viewHolder.container2.setVisibility(View.GONE);

        if (videoList.size() == 0) {
            // An empty list while isLoading is true shows the spinner and hides the message; once
            // loading ends with no videos, the message shows instead.
            viewHolder.progressBar.setVisibility(item.isLoading ? View.VISIBLE : View.GONE);
            viewHolder.message.setVisibility(item.isLoading ? View.GONE : View.VISIBLE);
        } else {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.message.setVisibility(View.GONE);

            if (videoList.size() > 0) {
                viewHolder.container1.setVisibility(View.VISIBLE);
                final Context context = viewHolder.itemView.getContext();

                // With two videos and a container of three tiles, tiles 0 and 1 are filled and
                // tile 2 is made invisible. INVISIBLE keeps the tile's space so the others do not
                // shift, and clearing the listener drops the stale video it captured.
                for (int i = 0; i < viewHolder.container1.getChildCount(); i++) {
                    ViewGroup viewGroup = (ViewGroup) viewHolder.container1.getChildAt(i);

                    if (i < videoList.size()) {
                        populateItem(context, viewGroup, videoList.get(i));
                    } else {
                        viewGroup.setVisibility(View.INVISIBLE);
                        viewGroup.setOnClickListener(null);
                    }
                }

                // Five videos fill second-container tiles 0 and 1 with videos 3 and 4; with three
                // or fewer videos, the second container stays hidden.
                if (videoList.size() > 3) {
                    viewHolder.container2.setVisibility(View.VISIBLE);

                    for (int i = 0; i < viewHolder.container2.getChildCount(); i++) {
                        ViewGroup viewGroup = (ViewGroup) viewHolder.container2.getChildAt(i);

                        if (i + 3 < videoList.size()) {
                            populateItem(context, viewGroup, videoList.get(i + 3));
                        } else {
                            viewGroup.setVisibility(View.INVISIBLE);
                            viewGroup.setOnClickListener(null);
                        }
                    }
                }
            }
        }

        // The button is wired on every bind, including while the list is still empty or loading.
        viewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 401: more videos screen
                item.navigationCallback.navigateTo(NavigationCallback.FANS_VIDEOS);
            }
        });
    }

    /**
     * Fills one tile and makes it visible, since an earlier bind may have hidden it. The image is
     * cropped to fill the tile when there is a path; when there is none, the placeholder is
     * centered inside the tile instead.
     */
    private void populateItem(final Context context, final ViewGroup view, final VideoItem item) {
        view.setVisibility(View.VISIBLE);
        final TextView title = (TextView) view.findViewById(R.id.title);
        // The title is trimmed; a null title would throw here.
        title.setText(item.getTitle().trim());

        ImageView image = (ImageView) view.findViewById(R.id.image);
        if (item.introImagePath != null && item.introImagePath.length() > 0) {
            Picasso.with(context)
                    .load(item.introImagePath)
                    .transform(roundedCornerTransformation)
                    .fit()
                    .centerCrop()
                    .into(image);
        } else {
            Picasso.with(context)
                    .load(R.drawable.news_placeholder)
                    .transform(roundedCornerTransformation)
                    .fit()
                    .centerInside()
                    .into(image);
        }

        // The click captures this video, and populateItem replaces it on each bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiUtils.launchVideoPlayer(context, item);
            }
        });
    }

    /**
     * Keeps the two tile containers and the status views; populateItem looks up each tile's own
     * title and image.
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
            button = itemView.findViewById(R.id.more_videos);
            message = itemView.findViewById(R.id.message);
        }
    }

}
