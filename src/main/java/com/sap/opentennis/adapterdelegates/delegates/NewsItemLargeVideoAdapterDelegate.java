/*
 * Renders a large news video card in a RecyclerView. The delegate claims
 * NewsItemLargeVideoDataHolder items and inflates a ViewHolder that caches the image and title
 * views. On bind, it fills those views from the holder's VideoItem and loads the image with
 * Picasso through a rounded-corner transformation shared by every instance. Tapping the card opens
 * the video player for that item.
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
import com.sap.opentennis.adapterdelegates.dataholders.NewsItemLargeVideoDataHolder;
import com.sap.opentennis.data.news.VideoItem;
import com.sap.opentennis.util.RoundedCornerTransformation;
import com.sap.opentennis.util.UiUtils;
import com.squareup.picasso.Picasso;

public class NewsItemLargeVideoAdapterDelegate extends DataHolderAdapterDelegate<NewsItemLargeVideoDataHolder, NewsItemLargeVideoAdapterDelegate.ViewHolder> {

    /**
     * Static, so it is created by the first constructor call only; later instances reuse it, and
     * the corner radius comes from the first Context's resources.
     */
    private static RoundedCornerTransformation roundedCornerTransformation;

    public NewsItemLargeVideoAdapterDelegate(Context context) {
        super(context);
        if (roundedCornerTransformation == null) {
            roundedCornerTransformation = new RoundedCornerTransformation(context.getResources().getDimensionPixelSize(R.dimen.button_corner_radius));
        }
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return (item instanceof NewsItemLargeVideoDataHolder);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_news_item_large_video, parent, false));
    }

    @Override
    protected void onBindViewHolder(final @NonNull NewsItemLargeVideoDataHolder item, final @NonNull ViewHolder viewHolder) {

        // The cast requires the holder's data to be a VideoItem; any other type throws
        // ClassCastException here.
        final VideoItem model = (VideoItem) item.getData();
        final Context context = viewHolder.itemView.getContext();

        viewHolder.title.setText(model.getTitle().trim());

        // A null path and an empty path both take the placeholder branch. The placeholder is
        // centered inside so it shows whole, while a real image is center-cropped to fill the
        // view.
        if (model.introImagePath != null && model.introImagePath.length() > 0) {
            Picasso.with(context)
                    .load(model.introImagePath)
                    .transform(roundedCornerTransformation)
                    .fit()
                    .centerCrop()
                    .into(viewHolder.image);
        } else {
            Picasso.with(context)
                    .load(R.drawable.news_placeholder)
                    .transform(roundedCornerTransformation)
                    .fit()
                    .centerInside()
                    .into(viewHolder.image);
        }

        // The listener is set again on every bind, so a recycled row opens the video it currently
        // shows, through the captured final model and context.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.launchVideoPlayer(context, model);

            }
        });


    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
