/*
 * Binds a news list row that is either a video or an article, each styled and routed differently,
 * plus a title and a rounded thumbnail loaded with Picasso. The date formatter and the
 * rounded-corner transformation are static and shared by every instance, and the transformation is
 * built by the first constructor call. The holder's isVideo picks the branch, after which the
 * model is cast to VideoItem or NewsItem, so the flag must match the model's real class.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.NewsItemDataHolder;
import com.sap.opentennis.data.news.NewsGenericListItem;
import com.sap.opentennis.data.news.NewsItem;
import com.sap.opentennis.data.news.VideoItem;
import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.navigation.NavigationHelper;
import com.sap.opentennis.util.RoundedCornerTransformation;
import com.sap.opentennis.util.UiUtils;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewsItemAdapterDelegate extends DataHolderAdapterDelegate<NewsItemDataHolder, NewsItemAdapterDelegate.ViewHolder> {

    /**
     * Prints the day without zero padding, the full month name in the default locale and a
     * four-digit year.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM yyyy");
    private static RoundedCornerTransformation roundedCornerTransformation;

    public NewsItemAdapterDelegate(Context context) {
        super(context);
        // Built once from the first context passed; later constructions reuse it, so the corner
        // radius comes from that first context's resources.
        if (roundedCornerTransformation == null) {
            roundedCornerTransformation = new RoundedCornerTransformation(context.getResources().getDimensionPixelSize(R.dimen.button_corner_radius));
        }
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof NewsItemDataHolder;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_news_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final NewsItemDataHolder item, @NonNull final ViewHolder viewHolder) {
        final NewsGenericListItem model = item.getData();
        final Context context = viewHolder.itemView.getContext();

        // Video rows show a pink video label, the play icon and the divider, and open the player;
        // article rows show the published date in green, hide both views and open the news
        // details. Each branch sets every property that differs, so a recycled view keeps nothing
        // of the other branch's look.
        if (item.isVideo()) {
            viewHolder.info.setText(R.string.video);
            viewHolder.info.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.hot_pink));
            viewHolder.play.setVisibility(View.VISIBLE);
            viewHolder.divider.setVisibility(View.VISIBLE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast relies on isVideo() being true only for VideoItem models.
                    UiUtils.launchVideoPlayer(context, (VideoItem) model);
                }
            });
        } else {
            // The Date constructor reads getPublishedDate as milliseconds since the epoch.
            viewHolder.info.setText(dateFormat.format(new Date(model.getPublishedDate())));
            viewHolder.info.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.green));
            viewHolder.play.setVisibility(View.GONE);
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavigationHelper.navigateTo(context, NavigationCallback.FANS_NEWS_DETAILS, NavigationHelper.getNewsDetailsNavigationBundle((NewsItem) model));
                }
            });
        }

        viewHolder.title.setText(model.getTitle().trim());
        // A null or empty image path falls back to the placeholder drawable, scaled with
        // centerInside so it is not cropped; real images use centerCrop to fill the view. Both use
        // fit, which sizes the image to the ImageView, and the shared rounded-corner
        // transformation.
        if (model.introImagePath != null && model.introImagePath.length() > 0) {
            Picasso.with(context).load(model.introImagePath).transform(roundedCornerTransformation).fit().centerCrop().into(viewHolder.image);
        } else {
            Picasso.with(context).load(R.drawable.news_placeholder).transform(roundedCornerTransformation).fit().centerInside().into(viewHolder.image);
        }
    }

    /**
     * Views are found once; play and divider are plain Views whose visibility is switched on each
     * bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final View play;
        public final TextView info;
        public final TextView title;
        public final View divider;


        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            play = itemView.findViewById(R.id.play);
            info = (TextView) itemView.findViewById(R.id.info);
            title = (TextView) itemView.findViewById(R.id.title);
            divider = itemView.findViewById(R.id.divider);
        }

    }

}
