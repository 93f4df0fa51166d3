/*
 * Binds one visit-Singapore entry into a card: a rounded, center-cropped image loaded with
 * Picasso, the title, the description and an optional tag. A click opens the entry's link in
 * GenericWebViewActivity under its title. The rounded-corner transformation is static and created
 * on the first construction, so every instance uses the radius read from that first context.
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
import com.sap.opentennis.adapterdelegates.dataholders.VisitSingaporeDataHolder;
import com.sap.opentennis.common.GenericWebViewActivity;
import com.sap.opentennis.data.yoursingapore.VisitSingapore;
import com.sap.opentennis.util.RoundedCornerTransformation;
import com.squareup.picasso.Picasso;

public class VisitSingaporeAdapterDelegate extends DataHolderAdapterDelegate<VisitSingaporeDataHolder, VisitSingaporeAdapterDelegate.ViewHolder> {

    private static RoundedCornerTransformation roundedCornerTransformation;

    public VisitSingaporeAdapterDelegate(Context context) {
        super(context);

        // A null check keeps this to a single creation per process, whichever instance is built
        // first.
        if (roundedCornerTransformation == null) {
            roundedCornerTransformation = new RoundedCornerTransformation(context.getResources().getDimensionPixelSize(R.dimen.visit_singapore_corner_radius));
        }
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof VisitSingaporeDataHolder;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_visit_singapore, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VisitSingaporeDataHolder item, @NonNull ViewHolder viewHolder) {
        final VisitSingapore visitSingapore = item.getData();
        final Context context = viewHolder.itemView.getContext();

        // The listener captures this bind's entry and is replaced each time the row is rebound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(GenericWebViewActivity.getCallingIntent(context, visitSingapore.title, visitSingapore.link));
            }
        });

        // fit() sizes the image to the ImageView's measured bounds, and centerCrop fills it,
        // trimming the overflow.
        Picasso.with(context)
                .load(visitSingapore.imagePath)
                .transform(roundedCornerTransformation)
                .fit()
                .centerCrop()
                .into(viewHolder.image);

        viewHolder.title.setText(visitSingapore.title);
        viewHolder.description.setText(visitSingapore.description);

        // Null or empty tags make the tag INVISIBLE rather than GONE, so it keeps its space and
        // the title and description do not move; the old text stays but is hidden.
        if (visitSingapore.tags != null && visitSingapore.tags.length() > 0) {
            viewHolder.tag.setText(visitSingapore.tags);
            viewHolder.tag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Caches the card's image and text views once per inflation so each bind only sets their
     * content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView tag;
        public final TextView title;
        public final TextView description;

        public ViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.image);
            tag = (TextView) itemView.findViewById(R.id.tag);
            title = (TextView) itemView.findViewById(R.id.title);
            description = (TextView) itemView.findViewById(R.id.description);
        }
    }

}
