/*
 * Shows a live-stream card: a rounded, center-cropped image, a title, and a button that opens the
 * stream link in whatever app handles ACTION_VIEW for that URI. The corner transformation is
 * static and built once by the first constructor call. LiveStreamRolexCountdownAdapterDelegate
 * reuses both this bind logic and this ViewHolder.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.LiveStreamDataHolder;
import com.sap.opentennis.data.LiveStreamObject;
import com.sap.opentennis.util.RoundedCornerTransformation;
import com.squareup.picasso.Picasso;

public class LiveStreamAdapterDelegate
        extends DataHolderAdapterDelegate<LiveStreamDataHolder, LiveStreamAdapterDelegate.ViewHolder> {

    /**
     * Shared by all instances and created only on the first construction, from that context's
     * button corner radius.
     */
    private static RoundedCornerTransformation roundedCornerTransformation;

    public LiveStreamAdapterDelegate(Context context) {
        super(context);

        if (roundedCornerTransformation == null) {
            Resources res = context.getResources();
            roundedCornerTransformation = new RoundedCornerTransformation(res.getDimensionPixelSize(R.dimen.button_corner_radius));
        }
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof LiveStreamDataHolder;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_live_stream, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull LiveStreamDataHolder item, @NonNull ViewHolder viewHolder) {
        final LiveStreamObject model = item.getData();
        // Both are final because the click listener below captures them.
        final Context context = viewHolder.itemView.getContext();

        // fit() sizes the image to the view and centerCrop() fills it without distortion, before
        // the corners are rounded.
        Picasso.with(context).load(model.imageUrl)
                .transform(roundedCornerTransformation).fit().centerCrop()
                .into(viewHolder.image);
        viewHolder.title.setText(model.title);
        // The listener is replaced on every bind, so a recycled card always opens its current
        // item's link.
        viewHolder.button.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent liveIntent = new Intent(Intent.ACTION_VIEW);
                 // linkUrl is parsed as given, so whichever app the system resolves for this URI
                 // is the one that opens.
                 liveIntent.setData(Uri.parse(model.linkUrl));
                 try {
                     context.startActivity(liveIntent);
                 } catch (ActivityNotFoundException e) {
                     // No installed app can open the link; leave the screen as it is.
                 }
             }
        });
    }

    /**
     * Holds the three views the bind fills; the countdown ViewHolder extends it, so this bind code
     * can fill that holder too.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView title;
        public final Button button;

        public ViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            button = (Button) itemView.findViewById(R.id.button);
        }
    }
}
