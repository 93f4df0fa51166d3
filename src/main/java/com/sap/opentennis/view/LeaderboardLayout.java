/*
 * Shows a leaderboard as a table: init inflates a table layout and picks a row layout by
 * leaderboard type and push setting, then addPlayers fills the inner table with one inflated row
 * per player, normally followed by a divider view, reusing rows from earlier calls and hiding
 * surplus ones. Each row is tagged with its competitors' wtaId values, which setLoadingState uses
 * to find the row whose notification switch should trade places with its progress bar.
 * refreshNotificationsState re-reads subscriptions from PushHelper through the channel name kept
 * in each switch's tag, and row taps go through navigationCallback when it is set.
 */
package com.sap.opentennis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.data.LeaderboardInfo;
import com.sap.opentennis.data.player.LeaderboardCompetitor;
import com.sap.opentennis.data.player.LeaderboardDoubles;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.navigation.NavigationHelper;
import com.sap.opentennis.util.PlayerUtils;
import com.sap.opentennis.util.PushHelper;
import com.sap.opentennis.util.RoundedCornerTransformation;
import com.sap.opentennis.util.UiUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardLayout extends TableLayout {

    /**
     * Optional; while null, taps on players do nothing.
     */
    private NavigationCallback navigationCallback;
    /**
     * Optional source of per-wtaId loading state; while null, populatePlayer shows each switch
     * instead of its progress bar and no loading start is reported.
     */
    private LoadingStateProvider loadingStateProvider;
    /**
     * 1 selects the doubles layouts and doubles data paths, 2 collapses one table column, and all
     * values other than 1 use the singles layouts.
     */
    private int leaderboardType;
    private boolean hasAlternatingBackgroundColors;
    private boolean showBottomRowDivider;
    /**
     * Inner table (R.id.leaderboard) holding the rows; addPlayers never touches its first two
     * children, keeps row i at child index i*2+2 and that row's divider at i*2+3.
     */
    private TableLayout tableLayout;
    private View progressBar;
    private View noDataMessage;
    /**
     * Row layout inflated for each new row, chosen in init together with the table layout.
     */
    private
    @LayoutRes
    int rowLayoutId;

    /**
     * Holds the latest list given to addPlayers; this same instance is handed to navigation on a
     * tap, so at tap time it holds the most recent call's players.
     */
    private final ArrayList<LeaderboardRootPlayer> players = new ArrayList<>();

    /**
     * Static resources read from the first context that reaches init and then shared by every
     * instance; a null roundedCornerTransformation means none are loaded yet.
     */
    private static RoundedCornerTransformation roundedCornerTransformation;
    private static int dividerHeight;
    private static int dividerColor;
    private static int alternateBackgroundColor;

    public LeaderboardLayout(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Programmatic path that bypasses XML attributes and passes the settings straight to init.
     */
    public LeaderboardLayout(Context context, int leaderboardType, boolean pushEnabled, boolean hasAlternatingBackgroundColors, boolean showBottomRowDivider) {
        super(context);
        init(context, leaderboardType, pushEnabled, hasAlternatingBackgroundColors, showBottomRowDivider);
    }

    public LeaderboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void setLoadingStateProvider(LoadingStateProvider loadingStateProvider) {
        this.loadingStateProvider = loadingStateProvider;
    }

    public void setNavigationCallback(NavigationCallback navigationCallback) {
        this.navigationCallback = navigationCallback;
    }

    /**
     * Defaults are push off, alternating backgrounds on and bottom divider on; without attributes
     * the type is 0, which init handles as singles.
     */
    private void init(final Context context, AttributeSet attrs) {
        int leaderboardType;
        boolean pushEnabled = false;
        boolean hasAlternatingBackgroundColors = true;
        boolean showBottomRowDivider = true;
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LeaderboardLayout, 0, 0);
            try {
                pushEnabled = a.getBoolean(0, false);
                hasAlternatingBackgroundColors = a.getBoolean(2, true);
                showBottomRowDivider = a.getBoolean(1, true);
                // The raw integer at styleable index 3 is mapped through LeaderboardInfo, reading
                // 0 when the attribute is absent.
                leaderboardType = LeaderboardInfo.getLeaderboardTypeFromInteger(a.getInt(3, 0));
            } finally {
                // Recycled in finally so the TypedArray is released even if a read throws.
                a.recycle();
            }
        } else {
            leaderboardType = 0;
        }
        init(context, leaderboardType, pushEnabled, hasAlternatingBackgroundColors, showBottomRowDivider);
    }

    private void init(final Context context, int leaderboardType, boolean pushEnabled, boolean hasAlternatingBackgroundColors, boolean showBottomRowDivider) {
        // Only the first init loads these statics; later instances reuse them even when created
        // with another context.
        if (roundedCornerTransformation == null) {
            roundedCornerTransformation = new RoundedCornerTransformation(context.getResources().getDimensionPixelSize(R.dimen.image_default_corner_radius));
            dividerHeight = context.getResources().getDimensionPixelOffset(R.dimen.leaderboard_divider_height);
            dividerColor = ContextCompat.getColor(context, R.color.divider);
            alternateBackgroundColor = ContextCompat.getColor(context, R.color.grey_f7);
        }

        this.leaderboardType = leaderboardType;
        this.hasAlternatingBackgroundColors = hasAlternatingBackgroundColors;
        this.showBottomRowDivider = showBottomRowDivider;

        int layoutId;
        if (leaderboardType == 1) {
            layoutId = pushEnabled ? R.layout.view_leaderboard_table_doubles_notifications_on : R.layout.view_leaderboard_table_doubles_notifications_off;
            rowLayoutId = pushEnabled ? R.layout.view_leaderboard_table_doubles_notifications_on_row : R.layout.view_leaderboard_table_doubles_notifications_off_row;
        } else {
            layoutId = pushEnabled ? R.layout.view_leaderboard_table_singles_notifications_on : R.layout.view_leaderboard_table_singles_notifications_off;
            rowLayoutId = pushEnabled ? R.layout.view_leaderboard_table_singles_notifications_on_row : R.layout.view_leaderboard_table_singles_notifications_off_row;
        }
        // Inflates the chosen layout as children of this view; the three lookups below depend on
        // it containing views with those ids.
        inflate(context, layoutId, this);
        tableLayout = (TableLayout) findViewById(R.id.leaderboard);
        progressBar = findViewById(R.id.progress_bar);
        noDataMessage = findViewById(R.id.message);

        // For type 2 one column is collapsed: index 3 when push is enabled, otherwise index 4.
        if (leaderboardType == 2) {
            tableLayout.setColumnCollapsed(pushEnabled ? 3 : 4, true);
        }

    }

    /**
     * Replaces the displayed players and shows at most rows entries, fewer if the list is shorter.
     */
    public void addPlayers(List<LeaderboardRootPlayer> players, int rows, boolean isLoading) {
        this.players.clear();
        this.players.addAll(players);

        // Progress bar and no-data message appear only for an empty list: the bar while isLoading
        // is true, the message when it is false; a non-empty list hides both.
        progressBar.setVisibility(players.size() == 0 && isLoading ? VISIBLE : GONE);
        noDataMessage.setVisibility(players.size() == 0 && !isLoading ? VISIBLE : GONE);

        if (players.size() > 0) {
            Context context = tableLayout.getContext();

            TableRow tableRow;
            for (int i = 0; i < rows && i < players.size(); i++) {
                final LeaderboardRootPlayer data = players.get(i);
                LeaderboardCompetitor leaderboardCompetitor = data.getFirstCompetitor();
                // An entry without a first competitor gets no row work at this index, so whatever
                // row already sits in that slot keeps its earlier content.
                if (leaderboardCompetitor == null) {
                    continue;
                }

                // reuse existing row
                if (i*2+2 < tableLayout.getChildCount()) {
                    // Row i is read from child i*2+2, e.g. i=3 reads child 8, and its divider at
                    // child 9 is shown again if present, undoing an earlier hide.
                    tableRow = (TableRow) tableLayout.getChildAt(i*2+2);
                    tableRow.setVisibility(VISIBLE);
                    if (i*2+3 < tableLayout.getChildCount()) {
                        tableLayout.getChildAt(i*2+3).setVisibility(VISIBLE);
                    }
                } else {
                    // New rows are appended at the end of the table; their layout params are
                    // replaced further down.
                    tableRow = (TableRow) inflate(getContext(), rowLayoutId, null);
                    tableLayout.addView(tableRow);

                    // add divider if enabled
                    if (showBottomRowDivider || i < rows - 1) {
                        // The divider is left out only for the last requested row when
                        // showBottomRowDivider is false, e.g. rows=10 gives dividers after rows 0
                        // to 8 only.
                        View divider = new View(context);
                        divider.setBackgroundColor(dividerColor);
                        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight);
                        divider.setLayoutParams(layoutParams);
                        tableLayout.addView(divider);
                    }
                }

                // setLoadingState matches a wtaId against this tag.
                tableRow.setTag(R.id.tag_key_player, leaderboardCompetitor.getWtaId());

                // Doubles rows with a partner get four click targets: the first competitor's name
                // and country open data, the partner's open a copy with the competitors swapped.
                // The casts require data to be a LeaderboardDoubles here.
                if (leaderboardType == 1 && data.getSecondCompetitor() != null) {
                    setPlayerOnClickListener(tableRow.findViewById(R.id.player), data);
                    setPlayerOnClickListener(tableRow.findViewById(R.id.country), data);

                    // The copy keeps ranking, isDoubles and both player ids, so it differs from
                    // data only in which competitor is first.
                    LeaderboardDoubles partnerDoublesPlayer = new LeaderboardDoubles();
                    partnerDoublesPlayer.firstCompetitor = data.getSecondCompetitor();
                    partnerDoublesPlayer.secondCompetitor = data.getFirstCompetitor();
                    partnerDoublesPlayer.ranking = data.getRanking();
                    partnerDoublesPlayer.isDoubles = ((LeaderboardDoubles) data).isDoubles;
                    partnerDoublesPlayer.firstPlayerId = ((LeaderboardDoubles) data).firstPlayerId;
                    partnerDoublesPlayer.secondPlayerId = ((LeaderboardDoubles) data).secondPlayerId;
                    setPlayerOnClickListener(tableRow.findViewById(R.id.player_partner), partnerDoublesPlayer);
                    setPlayerOnClickListener(tableRow.findViewById(R.id.country_partner), partnerDoublesPlayer);
                } else {
                    // Otherwise the whole row is a single click target.
                    setPlayerOnClickListener(tableRow, data);
                }

                // Params are set on every pass, for reused and new rows alike.
                TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                tableRow.setLayoutParams(layoutParams);

                // Rank shown is the list position plus one, not a value from the data, e.g. the
                // fourth entry shows 4.
                TextView rank = (TextView) tableRow.findViewById(R.id.rank);
                TextView points = (TextView) tableRow.findViewById(R.id.points);

                // rank
                rank.setText(String.valueOf(i + 1));

                //ranking.finalsPoints is used for Doubles and informationAboutSingles for Singles
                populatePlayer(context, tableRow, leaderboardCompetitor, R.id.image, R.id.qualified,
                        R.id.player, R.id.country, R.id.notifications, R.id.notifications_progress_bar, leaderboardType);

                try {
                    // Type 1 reads points from the doubles entry's ranking, other types from the
                    // first competitor's singles info; any exception, such as a null along that
                    // chain, is only logged and leaves the points text as it was.
                    points.setText(String.valueOf(leaderboardType == 1 ? ((LeaderboardDoubles) data).ranking.finalsPoints : leaderboardCompetitor.info.informationAboutSingles.finalsPoints));
                } catch (Exception e) {
                    Log.d("GTTAG", e.toString());
                }

                // alternate background colors
                if (hasAlternatingBackgroundColors && i % 2 == 1) {
                    // Only odd positions get the alternate colour, e.g. positions 1, 3 and 5 are
                    // shaded.
                    tableRow.setBackgroundColor(alternateBackgroundColor);
                }

                if (leaderboardType == 1 && data.getSecondCompetitor() != null) {
                    // This second tag lets setLoadingState also find the row by the partner's
                    // wtaId.
                    tableRow.setTag(R.id.tag_key_player_partner, data.getSecondCompetitor().getWtaId());

                    populatePlayer(context, tableRow, data.getSecondCompetitor(), R.id.image_partner, R.id.qualified_partner,
                            R.id.player_partner, R.id.country_partner, R.id.notifications_partner, R.id.notifications_partner_progress_bar, leaderboardType);

                    // The two halves of a doubles row are made equally tall once they have been
                    // measured.
                    final View player = tableRow.findViewById(R.id.player_container);
                    if (player != null) {
                        final View playerPartner = tableRow.findViewById(R.id.player_partner_container);
                        final ViewTreeObserver viewTreeObserver = player.getViewTreeObserver();
                        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // set same height to player and player partner
                                UiUtils.removeOnGlobalLayoutListener(player, this);
                                // The listener removes itself first so it acts on a single layout
                                // pass. The shorter container takes the taller one's height, e.g.
                                // 120 and 96 pixels set the partner container to 120.
                                int playerHeight = player.getMeasuredHeight();
                                int playerPartnerHeight = playerPartner.getMeasuredHeight();
                                if (playerHeight != playerPartnerHeight) {
                                    View smallestView;
                                    int otherHeight;
                                    if (playerHeight < playerPartnerHeight) {
                                        smallestView = player;
                                        otherHeight = playerPartnerHeight;
                                    } else {
                                        smallestView = playerPartner;
                                        otherHeight = playerHeight;
                                    }
                                    ViewGroup.LayoutParams params = smallestView.getLayoutParams();
                                    params.height = otherHeight;
                                    smallestView.setLayoutParams(params);
                                }
                            }
                        });
                    }
                }
            }
        }

        // Hides every row from players.size() onward, together with its divider. A trailing row
        // without a divider is hidden on its own.
        for (int i = players.size()*2+2; i < tableLayout.getChildCount(); i+=2) {
            // With 5 players and 14 children, i starts at 12 and hides children 12 and 13; the
            // start depends on players.size(), not on rows.
            tableLayout.getChildAt(i).setVisibility(GONE);
            if (i+1 < tableLayout.getChildCount()) {
                tableLayout.getChildAt(i+1).setVisibility(GONE);
            }
        }
    }

    /**
     * A tap builds the navigation bundle from the current type, the shared players list and the
     * tapped entry, and does nothing while no callback is set.
     */
    private void setPlayerOnClickListener(View view, final LeaderboardRootPlayer data) {
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // call navigation callback when available only
                if (navigationCallback != null) {
                    navigationCallback.navigateTo(NavigationCallback.PLAYERS_PLAYER_DETAIL,
                            NavigationHelper.getPlayerDetailsNavigationBundle(leaderboardType, players, data));
                }
            }
        });
    }

    /**
     * Fills one competitor's image, qualification marker, name, flag, country code and optional
     * notification switch; the id parameters pick the main or partner set of views, so the same
     * code serves both halves of a doubles row.
     */
    private void populatePlayer(final Context context, final ViewGroup tableRow, final LeaderboardCompetitor leaderboardCompetitor,
                                @IdRes final int imageId, @IdRes final int qualifiedID, @IdRes final int playerId, @IdRes final int countryId,
                                @IdRes final int notificiationId, @IdRes final int progressBarId, final int leaderboardType) {
        final ImageView image = (ImageView) tableRow.findViewById(imageId);
        final TextView player = (TextView) tableRow.findViewById(playerId);
        final TextView country = (TextView) tableRow.findViewById(countryId);
        final TextView qualified = (TextView) tableRow.findViewById(qualifiedID);
        final Switch notifications = (Switch) tableRow.findViewById(notificiationId);
        // The thumbnail loads asynchronously into the image with the shared rounded-corner
        // transformation.
        Picasso.with(context).
                load(leaderboardCompetitor.getThumbnailUrl()).
                transform(roundedCornerTransformation).
                into(image);
        // qualification marker is only shown before a fixed cutoff time
        if (System.currentTimeMillis() < 1476572400000L) {
            // A row layout without this view skips the marker. It shows only when the info block
            // for the current type exists and is flagged as qualified for finals, and is hidden
            // otherwise.
            if (qualified != null) {
                if (leaderboardCompetitor.info == null) {
                    qualified.setVisibility(GONE);
                } else {
                    if (leaderboardType == 1) {
                        qualified.setVisibility(leaderboardCompetitor.info.informationAboutDoubles != null && leaderboardCompetitor.info.informationAboutDoubles.isQualifiedForFinals ? VISIBLE : GONE);
                    } else {
                        qualified.setVisibility(leaderboardCompetitor.info.informationAboutSingles != null && leaderboardCompetitor.info.informationAboutSingles.isQualifiedForFinals ? VISIBLE : GONE);
                    }
                }
            }
        } else if (qualified != null) {
            // After the cutoff the marker is hidden whenever the view exists.
            qualified.setVisibility(View.GONE);
        }
        player.setText(PlayerUtils.getStyledFirstAndLastName(leaderboardCompetitor.getFirstName(),
                leaderboardCompetitor.getLastName()));

        int drawableResId = leaderboardCompetitor.getFlagResource();
        // A transparent colour resource stands for no flag; 0 clears the left compound drawable.
        if (drawableResId == R.color.transparent) {
            drawableResId = 0;
        }
        country.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
        country.setText(leaderboardCompetitor.nationalityThreeLetterIOC);

        if (notifications != null) {
            final View progressBar = tableRow.findViewById(progressBarId);
            // The old listener is removed before setChecked so restoring the stored state does not
            // run the previous toggle handler and change a subscription.
            notifications.setOnCheckedChangeListener(null);
            // refreshNotificationsState reads this channel name back from the tag.
            notifications.setTag(leaderboardCompetitor.getPushChannelName());
            notifications.setChecked(PushHelper.get().isSubscribed(leaderboardCompetitor.getPushChannelName()));
            notifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Loading is marked as begun for this wtaId before PushHelper handles the
                    // change, so a rebind during that time shows the progress bar.
                    if (loadingStateProvider != null) {
                        loadingStateProvider.setLoadingBegin(leaderboardCompetitor.getWtaId());
                    }
                    PushHelper.get().onSubscriptionChanged(buttonView, leaderboardCompetitor.getPushChannelName(), leaderboardCompetitor.getFullName(), isChecked);
                }
            });

            // On rebind, a change still pending for this competitor shows the progress bar in
            // place of the switch.
            if (loadingStateProvider != null && loadingStateProvider.isLoading(leaderboardCompetitor.getWtaId())) {
                progressBar.setVisibility(VISIBLE);
                notifications.setVisibility(GONE);
            } else {
                progressBar.setVisibility(GONE);
                notifications.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Finds the first row tagged with wtaId, as main player or partner, and swaps its switch and
     * progress bar; dividers are plain Views and fail the ViewGroup check. An unknown wtaId
     * changes nothing because progressBarId stays 0.
     */
    public void setLoadingState(@NonNull String wtaId, boolean loading) {
        ViewGroup tableRow = null;
        int progressBarId = 0;
        int notificationsId = 0;
        for (int i = 0; i < tableLayout.getChildCount(); i++) {
            if (tableLayout.getChildAt(i) instanceof ViewGroup) {
                tableRow = (ViewGroup)tableLayout.getChildAt(i);
                if (tableRow != null) {
                    if (wtaId.equals(tableRow.getTag(R.id.tag_key_player))) {
                        progressBarId = R.id.notifications_progress_bar;
                        notificationsId = R.id.notifications;
                        break;
                    } else if (wtaId.equals(tableRow.getTag(R.id.tag_key_player_partner))) {
                        progressBarId = R.id.notifications_partner_progress_bar;
                        notificationsId = R.id.notifications_partner;
                        break;
                    }
                }
            }
        }
        if (progressBarId != 0) {
            tableRow.findViewById(progressBarId).setVisibility(loading ? VISIBLE : GONE);
            tableRow.findViewById(notificationsId).setVisibility(loading ? GONE : VISIBLE);
        }
    }

    /**
     * Re-syncs each row's main and partner switches with PushHelper using the channel name stored
     * in the switch tag; switches without a String tag are left alone.
     */
    public void refreshNotificationsState() {
        for (int i = 0; i < tableLayout.getChildCount(); i++) {
            if (tableLayout.getChildAt(i) instanceof ViewGroup) {
                ViewGroup tableRow = (ViewGroup)tableLayout.getChildAt(i);
                if (tableRow != null) {
                    Switch notifications = (Switch)tableRow.findViewById(R.id.notifications);
                    if (notifications != null && notifications.getTag() instanceof String) {
                        notifications.setChecked(PushHelper.get().isSubscribed((String)notifications.getTag()));
                    }
                    notifications = (Switch)tableRow.findViewById(R.id.notifications_partner);
                    if (notifications != null && notifications.getTag() instanceof String) {
                        notifications.setChecked(PushHelper.get().isSubscribed((String)notifications.getTag()));
                    }
                }
            }
        }
    }

    /**
     * Tracks, by wtaId, which competitors have a subscription change in progress; this layout
     * reads it in populatePlayer and reports a start when a switch is toggled.
     */
    public interface LoadingStateProvider {
        boolean isLoading(String wtaId);
        void setLoadingBegin(String wtaId);
    }
}
