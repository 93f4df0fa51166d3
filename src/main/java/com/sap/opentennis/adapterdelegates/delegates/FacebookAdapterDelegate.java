/*
 * Renders one Facebook post. onBindViewHolder fills the title, colours the hashtags and @mentions
 * in the message, shows the update time, loads the picture through Picasso, and wires a button
 * that opens the post link with an ACTION_VIEW intent. The highlight colour is a static field
 * resolved from the first context passed to a constructor and shared by every instance.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.FacebookDataHolder;
import com.sap.opentennis.data.facebook.FacebookEntry;
import com.sap.opentennis.util.DateUtils;
import com.squareup.picasso.Picasso;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FacebookAdapterDelegate
        extends DataHolderAdapterDelegate<FacebookDataHolder, FacebookAdapterDelegate.ViewHolder> {

    /**
     * Zero means not yet resolved; the value lives as long as the process, so all delegates share
     * the colour read from the first context.
     */
    private static int textColor = 0;

    public FacebookAdapterDelegate(Context context) {
        super(context);
        if (textColor == 0) {
            textColor = ContextCompat.getColor(context, R.color.facebook_main);
        }
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof FacebookDataHolder;
    }

    @NonNull
    @Override
    public FacebookAdapterDelegate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new FacebookAdapterDelegate.ViewHolder(inflater.inflate(R.layout.view_holder_facebook, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final FacebookDataHolder item, @NonNull final FacebookAdapterDelegate.ViewHolder viewHolder) {
        final FacebookEntry entry = item.getData();

        // Falls back to the sender's name when the entry has no name of its own.
        viewHolder.title.setText(entry.getName() != null ? entry.getName() : entry.getFrom().getName());

        if (entry.getMessage() != null) {
            SpannableString spannableString = new SpannableString(entry.getMessage());
            // A match is "#" followed by letters, digits, underscores or hyphens, so in "Great win
            // #final! @fans" only "#final" and the later "@fans" are coloured; each span also
            // covers the marker character.
            Matcher matcher = Pattern.compile("#([A-Za-z0-9_-]+)").matcher(spannableString);
            while (matcher.find()) {
                spannableString.setSpan(new ForegroundColorSpan(textColor), matcher.start(), matcher.end(), 0);
            }
            matcher = Pattern.compile("@([A-Za-z0-9_-]+)").matcher(spannableString);
            while (matcher.find()) {
                spannableString.setSpan(new ForegroundColorSpan(textColor), matcher.start(), matcher.end(), 0);
            }
            viewHolder.text.setText(entry.getMessage() == null ? "" : spannableString);
        } else {
            // Cleared explicitly so a recycled holder does not keep showing the previous post's
            // message.
            viewHolder.text.setText("");
        }

        final Context context = viewHolder.itemView.getContext();

        // The updated time is parsed by DateUtils.getDateFromFacebookDateTime and formatted by
        // DateUtils.getTimeAgo; a missing time leaves the field empty.
        viewHolder.dateTime.setText(entry.getUpdatedTime() != null ? DateUtils.getTimeAgo(context, DateUtils.getDateFromFacebookDateTime(entry.getUpdatedTime())) : "");

        Picasso.with(context).load(entry.getPicture()).into(viewHolder.image);

        // The button is hidden when there is no link; its listener is still set, and it reads and
        // parses the link only at click time.
        viewHolder.fullPost.setVisibility(entry.getLink() != null ? View.VISIBLE : View.GONE);
        viewHolder.fullPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(entry.getLink()));
                // Starts the activity from the item view's context captured during binding.
                context.startActivity(i);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView dateTime;
        public final TextView text;
        public final View fullPost;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            dateTime = (TextView) itemView.findViewById(R.id.date_time);
            text = (TextView) itemView.findViewById(R.id.text);
            fullPost = itemView.findViewById(R.id.full_post);
        }
    }
}
