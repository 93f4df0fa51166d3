/*
 * Binds a list item showing one TwitterUser's name, @-prefixed screen name and bio, and opens a
 * link through an ACTION_VIEW intent when the item is tapped. onBindViewHolder attaches a listener
 * that passes the user to onItemClick. For a user with more than one link, onItemClick first shows
 * a dialog to pick one; otherwise it opens the profile URL built from the screen name. Two URL
 * patterns are read from string resources once and shared by every instance.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.WhoToFollowDataHolder;
import com.sap.opentennis.data.twitter.TwitterUser;

import java.util.ArrayList;

public class WhoToFollowAdapterDelegate extends DataHolderAdapterDelegate<WhoToFollowDataHolder, WhoToFollowAdapterDelegate.ViewHolder> {

  /**
   * Static. Both are filled from resources by the first constructor and used as String.format
   * patterns that take a single value.
   */
  private static String twitterUrl;
  private static String twitterUrlHashTag;

  public WhoToFollowAdapterDelegate(Context context) {
    super(context);
    // Only twitterUrl is checked, but both fields are set together, so twitterUrlHashTag is
    // non-null after the first construction as well.
    if (twitterUrl == null) {
      twitterUrl = context.getString(R.string.url_twitter);
      twitterUrlHashTag = context.getString(R.string.url_twitter_hashtag);
    }
  }

  @Override
  protected boolean isForViewType(@NonNull DataHolder item) {
    return item instanceof WhoToFollowDataHolder;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    return new ViewHolder(inflater.inflate(R.layout.view_holder_who_to_follow, parent, false));
  }

  @Override
  protected void onBindViewHolder(@NonNull WhoToFollowDataHolder item, @NonNull ViewHolder viewHolder) {
    // Here getData yields a single user, so each list item represents exactly one account.
    final TwitterUser twitterUser = item.getData();
    final Context context = viewHolder.itemView.getContext();
    viewHolder.profileName.setText(twitterUser.getName());
    viewHolder.profileTwitter.setText("@" + twitterUser.getScreenName());
    viewHolder.profileBio.setText(twitterUser.getDescription());
    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onItemClick(context, twitterUser);
      }
    });
  }

  private void onItemClick(final Context context, final TwitterUser user) {
    // With more than one link the user picks from a dialog, and the dialog's item index selects
    // the entry to open.
    if (user.getLinksList().size() > 1) {
      ArrayList<String> entries = user.getLinksList();
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      final String[] arrayOptions = entries.toArray(new String[user.getLinksList().size()]);
      builder.setItems(arrayOptions, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int item) {
          String link;
          // The '@' check comes first, so an entry containing both markers uses the profile
          // pattern. substring(1) drops the first character, so an entry '@name' puts 'name' into
          // the URL.
          if (arrayOptions[item].contains("@")) {
            link = String.format(twitterUrl, arrayOptions[item].substring(1));
          } else if (arrayOptions[item].contains("#")) {
            link = String.format(twitterUrlHashTag, arrayOptions[item].substring(1));
          } else {
            // A last entry with neither marker opens the user's own profile whatever its text. Any
            // other unmarked entry is parsed and opened as the link exactly as written.
            if (item == arrayOptions.length - 1)
              link = String.format(twitterUrl, user.getScreenName());
            else
              link = arrayOptions[item];
          }
          // ACTION_VIEW lets the system choose an app that can handle the parsed link.
          Intent i = new Intent(Intent.ACTION_VIEW);
          i.setData(Uri.parse(link));
          context.startActivity(i);
        }
      });
      AlertDialog alert = builder.create();
      alert.show();
    } else {
      // With zero or one link, the profile URL built from the screen name opens directly, without
      // a dialog.
      String link = String.format(twitterUrl, user.getScreenName());
      Intent i = new Intent(Intent.ACTION_VIEW);
      i.setData(Uri.parse(link));
      context.startActivity(i);
    }
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    public final TextView profileName;
    public final TextView profileTwitter;
    public final TextView profileBio;

    public ViewHolder(View itemView) {
      super(itemView);
      profileName = (TextView) itemView.findViewById(R.id.profile_name);
      profileTwitter = (TextView) itemView.findViewById(R.id.profile_twitter);
      profileBio = (TextView) itemView.findViewById(R.id.profile_bio);
    }
  }
}
