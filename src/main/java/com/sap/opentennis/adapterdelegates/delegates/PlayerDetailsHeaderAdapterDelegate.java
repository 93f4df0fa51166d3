/*
 * Binds one player's profile header inside a RecyclerView list: photo, flag, name, ranking,
 * push-notification switch, profile facts and left/right navigation arrows. The delegate claims
 * items whose holder is a PlayerDetailsHeaderDataHolder, inflates the header layout, and on each
 * bind copies the holder's PlayerDetailsHeaderModel into the cached views. The holder also carries
 * two things besides the model. One is per-player loading state, which the switch listener sets
 * and the next bind reads. The other is a navigation callback that the arrows call. Because views
 * are recycled, every bind resets each view's visibility, enabled state and listener rather than
 * relying on what the layout started with.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.PlayerDetailsHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.models.PlayerDetailsHeaderModel;
import com.sap.opentennis.data.player.LeaderboardCompetitor;
import com.sap.opentennis.util.PlayerUtils;
import com.sap.opentennis.util.PushHelper;
import com.sap.opentennis.util.RoundedCornerTransformation;
import com.squareup.picasso.Picasso;

public class PlayerDetailsHeaderAdapterDelegate extends DataHolderAdapterDelegate<PlayerDetailsHeaderDataHolder, PlayerDetailsHeaderAdapterDelegate.ViewHolder> {

    /**
     * Shared by all instances. It is created once, from the corner radius of whichever context
     * builds the first delegate, and reused for every photo load afterwards.
     */
    private static RoundedCornerTransformation roundedCornerTransformation;

    public PlayerDetailsHeaderAdapterDelegate(Context context) {
        super(context);
        // Later constructors skip this, so a second context with a different dimension never
        // changes the radius.
        if (roundedCornerTransformation == null) {
            roundedCornerTransformation = new RoundedCornerTransformation(
                    context.getResources().getDimensionPixelSize(R.dimen.image_default_corner_radius));
        }
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof PlayerDetailsHeaderDataHolder;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_player_details_header, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final PlayerDetailsHeaderDataHolder item, @NonNull ViewHolder viewHolder) {
        final PlayerDetailsHeaderModel model = item.getData();
        final Context context = viewHolder.itemView.getContext();

        // Picasso loads the thumbnail for the player's id, rounds its corners and fits it to the
        // ImageView's size. Loading into the same ImageView again on a recycled row replaces any
        // earlier request for that view.
        Picasso
                .with(context)
                .load(LeaderboardCompetitor._getThumbnailUrl(model.wtaId))
                .transform(roundedCornerTransformation)
                .fit()
                .into(viewHolder.image);

        viewHolder.flag.setBackgroundResource(model.flagResId);

        viewHolder.player.setText(PlayerUtils.getStyledFirstAndLastName(model.firstName, model.lastName));
        // The bold span covers the last rankNoLength + 3 characters of the formatted string. For
        // rank 12 that is 2 + 3 = 5, so the final five characters are bolded. The format must
        // leave at least that many characters, or setSpan gets a negative start.
        String currentRankStr = context.getString(R.string.current_ranking_no, model.rank);
        int rankNoLength = Integer.toString(model.rank).length();
        SpannableString styledRank = new SpannableString(currentRankStr);
        styledRank.setSpan(new StyleSpan(Typeface.BOLD), currentRankStr.length() - 3 - rankNoLength, currentRankStr.length(), 0);
        viewHolder.rank.setText(styledRank);

        // The old listener is removed before setChecked. Otherwise restoring the subscription
        // state, here or on a recycled row, would fire a listener and start a subscription change
        // the user never asked for.
        viewHolder.notifications.setOnCheckedChangeListener(null);
        viewHolder.notifications.setChecked(PushHelper.get().isSubscribed(model.pushChannelName));
        viewHolder.notifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Loading is marked for this player before the subscription call. That way the
                // next bind of this row, through isLoading below, shows the progress bar instead
                // of the switch.
                item.setLoadingBegin(model.wtaId);
                PushHelper.get().onSubscriptionChanged(buttonView, model.pushChannelName, model.firstName + " " + model.lastName, isChecked);
            }
        });

        // While loading, the switch is made INVISIBLE rather than GONE, so it keeps its space and
        // the progress bar takes its place without shifting the layout. Disabling it also blocks
        // toggles until loading clears.
        if(item.isLoading(model.wtaId)) {
            viewHolder.notificationProgressBar.setVisibility(View.VISIBLE);
            viewHolder.notifications.setVisibility(View.INVISIBLE);
            viewHolder.notifications.setEnabled(false);
        } else {
            viewHolder.notificationProgressBar.setVisibility(View.GONE);
            viewHolder.notifications.setVisibility(View.VISIBLE);
            viewHolder.notifications.setEnabled(true);
        }

        // A null, empty or whitespace-only playing style, birthplace or residence is shown as this
        // dash, so each label always has a value after it.
        final String nullMarker = "-";
        String playingStyle = model.playingStyle != null && model.playingStyle.trim().length() > 0
                ? model.playingStyle
                : nullMarker;
        // A leaderboardType of 1 picks the doubles label, and any other value picks singles.
        String playingStyleTitle = context.getString(model.leaderboardType == 1
                ? R.string.womens_doubles
                : R.string.womens_singles);
        String playingStyleStr = playingStyleTitle + " " + playingStyle;
        SpannableString styledPlayingStyle = new SpannableString(playingStyleStr);
        // Only the value after "title + space" is bolded. For a title of length 8 and the value
        // "-", the string has 10 characters and the span is 9 to 10.
        styledPlayingStyle.setSpan(new StyleSpan(Typeface.BOLD), playingStyleStr.length() - playingStyle.length(), playingStyleStr.length(), 0);
        viewHolder.playStyle.setText(styledPlayingStyle);

        String birthplace = model.birthplace != null && model.birthplace.trim().length() > 0
                ? model.birthplace
                : nullMarker;
        String birthplaceTitle = context.getString(R.string.birthplace);
        String birthplaceStr = birthplaceTitle + " " + birthplace;
        SpannableString styledBirthplace = new SpannableString(birthplaceStr);
        styledBirthplace.setSpan(new StyleSpan(Typeface.BOLD), birthplaceStr.length() - birthplace.length(), birthplaceStr.length(), 0);
        viewHolder.birthplace.setText(styledBirthplace);

        String residence = model.residence != null && model.residence.trim().length() > 0
                ? model.residence
                : nullMarker;
        String residenceTitle = context.getString(R.string.residence);
        String residenceStr = residenceTitle + " " + residence;
        SpannableString styledResidence = new SpannableString(residenceStr);
        styledResidence.setSpan(new StyleSpan(Typeface.BOLD), residenceStr.length() - residence.length(), residenceStr.length(), 0);
        viewHolder.residence.setText(styledResidence);

        viewHolder.age.setText(model.age + "\n");

        // Break the height before the parenthesised part, if any
        String formattedHeight = nullMarker + "\n";
        if (model.height != null) {
            int indexOf = model.height.indexOf("(");
            if (indexOf == -1) {
                formattedHeight = model.height.trim().length() > 0
                        ? model.height + "\n"
                        : nullMarker + "\n";
            } else {
                formattedHeight = model.height.substring(0, indexOf) + "\n" + model.height.substring(indexOf);
            }
        }
        viewHolder.height.setText(formattedHeight);

        // A missing arrow is hidden with INVISIBLE so the header layout keeps its width. Its
        // listener is cleared so a recycled row cannot navigate using a listener from an earlier
        // bind.
        if (model.hasMorePlayersLeft) {
            viewHolder.navigateLeft.setVisibility(View.VISIBLE);
            viewHolder.navigateLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.navigatePlayerDetailList.showNextPlayerLeft();
                }
            });
        } else {
            viewHolder.navigateLeft.setVisibility(View.INVISIBLE);
            viewHolder.navigateLeft.setOnClickListener(null);
        }

        if (model.hasMorePlayersRight) {
            viewHolder.navigateRight.setVisibility(View.VISIBLE);
            viewHolder.navigateRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.navigatePlayerDetailList.showNextPlayerRight();
                }
            });
        } else {
            viewHolder.navigateRight.setVisibility(View.INVISIBLE);
            viewHolder.navigateRight.setOnClickListener(null);
        }
    }

    /**
     * Looks up every child view once, when the row is inflated, so binds only assign to these
     * fields.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final ImageView flag;
        public final TextView player;
        public final TextView rank;
        public final Switch notifications;
        public final View notificationProgressBar;
        public final TextView playStyle;
        public final TextView birthplace;
        public final TextView residence;
        public final TextView age;
        public final TextView height;
        public final View navigateLeft;
        public final View navigateRight;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            flag = (ImageView) itemView.findViewById(R.id.flag);
            player = (TextView) itemView.findViewById(R.id.player);
            rank = (TextView) itemView.findViewById(R.id.rank);
            notifications = (Switch) itemView.findViewById(R.id.notifications);
            notificationProgressBar = itemView.findViewById(R.id.notifications_progress_bar);
            playStyle = (TextView) itemView.findViewById(R.id.play_style);
            birthplace = (TextView) itemView.findViewById(R.id.birthplace);
            residence = (TextView) itemView.findViewById(R.id.residence);
            age = (TextView) itemView.findViewById(R.id.age);
            height = (TextView) itemView.findViewById(R.id.height);
            navigateLeft = itemView.findViewById(R.id.arrow_left);
            navigateRight = itemView.findViewById(R.id.arrow_right);
        }
    }
}
