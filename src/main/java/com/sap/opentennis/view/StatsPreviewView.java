/*
 * Shows a single statistic preview card. init inflates view_stats_preview into the card, sets a
 * light grey background and keeps references to its title, image, player and stat views, which the
 * setters then fill. setImage loads a thumbnail with Picasso through one rounded-corner
 * transformation shared by all instances.
 */
package com.sap.opentennis.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.data.player.LeaderboardCompetitor;
import com.sap.opentennis.util.Flags;
import com.sap.opentennis.util.PlayerUtils;
import com.sap.opentennis.util.RoundedCornerTransformation;
import com.squareup.picasso.Picasso;

public class StatsPreviewView extends CardView {

    /**
     * Static and created on the first init, so its corner radius comes from the resources of the
     * first context that builds this view.
     */
    private static RoundedCornerTransformation roundedCornerTransformation = null;

    private TextView title;

    private TextView player;

    private TextView stat;

    private ImageView image;

    public StatsPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public StatsPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public StatsPreviewView(Context context) {
        super(context);
        init(context);
    }


    public void setTitle(String text) {
        title.setText(text);
    }

    public void setPlayer(String text, String countryCode) {
        // The name is upper-cased before styling, so text must not be null; the country flag from
        // Flags is drawn to the right of the text.
        player.setText(PlayerUtils.getStyledInitialAndLastName(text.toUpperCase()));
        player.setCompoundDrawablesWithIntrinsicBounds(0, 0, new Flags().getFlags(countryCode), 0);
    }


    public void setImage(String wtaId) {
        // fit waits until the ImageView has been measured, then scales the rounded thumbnail to
        // its bounds.
        Picasso.with(getContext()).load(LeaderboardCompetitor._getThumbnailUrl(wtaId))
                .transform(roundedCornerTransformation)
                .fit()
                .into(image);
    }

    public void setStat(String text) {
        stat.setText(text);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_stats_preview, this);
        setBackgroundColor(ContextCompat.getColor(context, R.color.grey_f7));

        title = (TextView) findViewById(R.id.title);
        image = (ImageView) findViewById(R.id.image);
        player = (TextView) findViewById(R.id.player);
        stat = (TextView) findViewById(R.id.stat);
        if (roundedCornerTransformation == null) {
            roundedCornerTransformation = new RoundedCornerTransformation(context.getResources().getDimensionPixelSize(R.dimen.image_default_corner_radius));
        }

    }

}
