/*
 * Binds one tweet into a RecyclerView row. The tweet text has its line breaks turned into HTML
 * breaks and is rendered, and hashtags, mentions and web URLs are recolored; the profile picture,
 * handle, name, relative time and first media image are filled in. Each web URL found while
 * binding is recorded on the Tweet through addUrl. A click on the text checks getLinksList: with
 * entries it lists them in a dialog plus a final entry that opens the tweet, and with none it
 * opens the tweet directly.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.TwitterDataHolder;
import com.sap.opentennis.data.twitter.Media;
import com.sap.opentennis.data.twitter.Tweet;
import com.sap.opentennis.util.DateUtils;
import com.sap.opentennis.util.HtmlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwitterAdapterDelegate extends DataHolderAdapterDelegate<TwitterDataHolder, TwitterAdapterDelegate.ViewHolder> {

    /**
     * Shared across all instances and loaded on the first construction; 0 marks it as not loaded
     * yet, so a color whose value is exactly 0 would be read again on each construction.
     */
    private static int textColor = 0;

    public TwitterAdapterDelegate(Context context) {
        super(context);
        if (textColor == 0) {
            textColor = ContextCompat.getColor(context, R.color.twitter_main);
        }
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof TwitterDataHolder;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_twitter, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TwitterDataHolder item, @NonNull ViewHolder viewHolder) {
        final Tweet entry = item.getData();

        if (entry.getText() != null) {
            // Raw newlines become <br/> before HTML parsing, since HTML treats a newline as plain
            // whitespace and the line breaks would be lost.
            String temp = entry.getText().replace("\n", "<br/>");
            final SpannableString span = new SpannableString(HtmlUtils.fromHtml(temp));

            // linkedText is the same object as span, so the color spans set below are visible in
            // the text set on the view.
            final CharSequence linkedText = span;
            // A hashtag is # followed by letters, digits, underscores or hyphens; in "Go
            // #final_2!" the span covers "#final_2".
            Matcher tags = Pattern.compile("#([A-Za-z0-9_-]+)").matcher(linkedText);
            while (tags.find()) {
                span.setSpan(new ForegroundColorSpan(textColor), tags.start(), tags.end(), 0);
            }
            Matcher people = Pattern.compile("@([A-Za-z0-9_-]+)").matcher(linkedText);
            while (people.find()) {
                span.setSpan(new ForegroundColorSpan(textColor), people.start(), people.end(), 0);
            }
            // Patterns.WEB_URL also matches bare domain-like text without a scheme, not just http
            // links.
            Matcher urls = Patterns.WEB_URL.matcher(linkedText);
            while (urls.find()) {
                String url = urls.group();
                // Matches that begin with a digit from 1 to 9 followed by a dot, such as "6.4",
                // are neither colored nor recorded.
                if (!url.startsWith("1.") && !url.startsWith("2.") && !url.startsWith("3.") && !url.startsWith("4.") && !url.startsWith("5.")
                        && !url.startsWith("6.") && !url.startsWith("7.") && !url.startsWith("8.") && !url.startsWith("9.")) {
                    span.setSpan(new ForegroundColorSpan(textColor), urls.start(), urls.end(), 0);
                    entry.addUrl(url);
                }
            }

            viewHolder.text.setText(entry.getText() == null ? "" : linkedText);
        } else {
            viewHolder.text.setText("");
        }

        final Context context = viewHolder.itemView.getContext();
        Picasso.with(context)
                .load(entry.getUser().getProfile_image_url())
                .into(viewHolder.profileImage);

        viewHolder.profileTwitter.setText("@" + entry.getUser().getScreen_name());
        viewHolder.profileName.setText(entry.getUser().getName());
        // The timestamp is a string of epoch milliseconds; text that is not a number makes
        // Long.parseLong throw NumberFormatException.
        viewHolder.dateTime.setText(entry.getTimestampMs() != null ? DateUtils.getTimeAgo(context, new Date(Long.parseLong(entry.getTimestampMs()))) : "");

        // Only the first media entry is shown; the image view is hidden when there is none, so a
        // recycled row does not keep an earlier tweet's picture.
        if (entry.getEntities().getMedia().size() > 0) {
            Picasso.with(context)
                    .load(((Media) entry.getEntities().getMedia().get(0)).getMedia_url())
                    .into(viewHolder.image);

            viewHolder.image.setVisibility(View.VISIBLE);
        } else {
            viewHolder.image.setVisibility(View.GONE);
        }

        // The listener captures this bind's Tweet and is replaced on each bind.
        viewHolder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entry.getLinksList().size() > 0) {
                    ArrayList<String> entries = entry.getLinksList();
                    // The "to tweet" label goes last, which is why the dialog handler treats the
                    // final index as the open-tweet choice.
                    entries.add(context.getString(R.string.txt_twitter_to_tweet));
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    final String[] arrayOptions = entries.toArray(new String[entry.getLinksList().size()]);

                    builder.setItems(arrayOptions, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            String link;
                            // An entry containing "@" is treated as a mention and its first
                            // character is dropped to get the handle, so "@abc" opens the profile
                            // URL for "abc"; this test runs before the "#" test.
                            if (arrayOptions[item].contains("@")) {
                                link = context.getString(R.string.url_twitter, arrayOptions[item].substring(1));
                            } else if (arrayOptions[item].contains("#")) {
                                link = context.getString(R.string.url_twitter_hashtag, arrayOptions[item].substring(1));
                            } else if (item == arrayOptions.length - 1) {
                                // The last entry is the "go to tweet" label appended above; it
                                // builds the tweet URL from the user's handle and the tweet id.
                                link = context.getString(R.string.url_twitter_to_tweet, entry.getUser().getScreen_name(), entry.getId());
                            } else {
                                //Url.
                                link = arrayOptions[item];
                            }
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(link));
                            context.startActivity(i);
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // With no links, the tweet URL is built from the handle and tweet id, the same
                    // way as the dialog's last entry.
                    String link = context.getString(R.string.url_twitter_to_tweet, entry.getUser().getScreen_name(), entry.getId());
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(link));
                    context.startActivity(i);
                }
            }
        });
    }

    /**
     * Looks up the row's views once per inflation, so binding never calls findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView profileImage;
        public final TextView profileName;
        public final TextView profileTwitter;
        public final TextView dateTime;
        public final TextView text;
        public final ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);

            profileImage = (ImageView) itemView.findViewById(R.id.profile_image);
            profileName = (TextView) itemView.findViewById(R.id.profile_name);
            profileTwitter = (TextView) itemView.findViewById(R.id.profile_twitter);
            dateTime = (TextView) itemView.findViewById(R.id.date_time);
            text = (TextView) itemView.findViewById(R.id.text);
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }

}
