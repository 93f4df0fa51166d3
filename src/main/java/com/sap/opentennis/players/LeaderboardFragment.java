package com.sap.opentennis.players;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.uk.rushorm.core.RushSearch;

import com.google.gson.reflect.TypeToken;
import com.sap.opentennis.R;
import com.sap.opentennis.data.LeaderboardInfo;
import com.sap.opentennis.data.player.LeaderboardDoubles;
import com.sap.opentennis.data.player.LeaderboardRisingStarsSingles;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.data.player.LeaderboardSingles;
import com.sap.opentennis.loader.GenericDatabaseLoader;
import com.sap.opentennis.loader.GenericJsonLoader;
import com.sap.opentennis.loader.RisingStarsLoader;
import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.util.PushHelper;
import com.sap.opentennis.view.LeaderboardLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that handles the leaderboard, which we use for singles, doubles, and rising star leaderboards
 */
public class LeaderboardFragment extends Fragment implements LoaderManager.LoaderCallbacks, PushHelper.PushSubscriptionChangeListener {
    // Used as the first part of our bundle keys
    private static final String TAG = LeaderboardFragment.class.getSimpleName();

    // Bundle keys for our data
    private static final String BUNDLE_KEY_TYPE = TAG + ".BUNDLE_KEY_TYPE";
    /**
     * The loaded list is saved under this key, so a re-created fragment can show players without
     * loading them again.
     */
    private static final String BUNDLE_KEY_LEADERBOARD = TAG + ".BUNDLE_KEY_LEADERBOARD";

    // Our navigation callback to handle when the user clicks on items in our leaderboard
    private NavigationCallback navigationCallback;

    // The type of leaderboard displayed (0 singles, 1 doubles, 2 rising stars)
    private int leaderboardType;

    // Flag that tracks whether we are still waiting for the server to respond with data
    private boolean isLoading;

    // List of the leaderboard players that we have loaded
    private ArrayList<LeaderboardRootPlayer> leaderboard;

    // The layout that displays our leaderboard, we keep a reference to it so we can update its player details
    private LeaderboardLayout leaderboardLayout;

    // The url from where we get the leaderboard data from
    @StringRes
    private int feedUrlResId;

    // Type of our database class, will be the class of the singles, doubles, or rising stars leaderboard
    private Class dbClass;
    // String category for which this leaderboard is
    private String dbCategory;
    // ID for the loader that loads the data, used as the base and then add 10,000 for database loaders with the same ID
    private int loaderId;
    // Type info to handle the json data and build objects of the right type
    private Type listType;

    /**
     * Creates a new fragment for the given leaderboard type
     *
     * @param type The leaderboard type that the leaderboard shown by this fragment should be
     *
     * @return Returns a new leaderboard fragment instance to display a leaderboard of the given type
     */
    public static LeaderboardFragment newInstance(int type) {
        // The type goes in the arguments, which survive re-creation. onCreate reads it back from
        // there.
        LeaderboardFragment f = new LeaderboardFragment();
        Bundle b = new Bundle();
        b.putInt(BUNDLE_KEY_TYPE, type);
        f.setArguments(b);
        return f;
    }

    /**
     * Initialises the data for the leaderboard given the type (singles, doubles, rising stars)
     *
     * @param savedInstanceState If the fragment is being re-created from a previous saved state, this is the state, otherwise it is null
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // restoreInstance must run before the switch below, because the switch depends on
        // leaderboardType.
        super.onCreate(savedInstanceState);

        // Try to restore our instance from the saved bundle or the arguments used to create this instance - also sets leaderboardType
        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);

        // Fill in our data fields based on whether it's for singles, doubles or rising stars
        switch(leaderboardType) {
            // Each type has its own loader ID, feed, entity class, JSON list type and database
            // category. The same ID plus 10000 is used for the database loader. Any other type
            // leaves these fields unset.
            case 0:
                loaderId = 3;
                feedUrlResId = R.string.feed_player_url_singles;
                dbClass = LeaderboardSingles.class;
                listType = new TypeToken<List<LeaderboardSingles>>() {}.getType();
                dbCategory = "LS";
                break;
            case 1:
                loaderId = 4;
                feedUrlResId = R.string.feed_player_url_doubles;
                dbClass = LeaderboardDoubles.class;
                listType = new TypeToken<List<LeaderboardDoubles>>() {}.getType();
                dbCategory = "LD";
                break;
            case 2:
                loaderId = 32;
                feedUrlResId = R.string.feed_player_url_rising_stars;
                dbClass = LeaderboardRisingStarsSingles.class;
                listType = new TypeToken<List<LeaderboardRisingStarsSingles>>() {}.getType();
                dbCategory = "XR";
                break;
        }
    }

    /**
     * Initialise the layout, which is the LeaderboardLayout with header and footer
     *
     * @param inflater           The LayoutInflater object that can be used to inflate any views in the fragment
     * @param container          If non-null, this is the parent view that the fragment's UI should be attached to. The fragment should not add the view itself, but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     * @return Returns the root view of the inflated layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout and create our LeaderboardLayout
        View rootView = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        // The rising stars type (2) passes false for the third flag, and all other types pass
        // true.
        leaderboardLayout = new LeaderboardLayout(getContext(), leaderboardType, leaderboardType != 2, true, true);

        // Store our navigation callback with it so that when the user clicks on a player it asks us to navigate to their details
        leaderboardLayout.setNavigationCallback(navigationCallback);

        // Show any players we already have, e.g. restored from saved state after re-creation
        if(leaderboard != null && leaderboard.size() > 0) {
            leaderboardLayout.addPlayers(leaderboard, 10, isLoading);
        }

        // Add that as the second item in a vertical container, to get the header above it and the footer below
        ViewGroup v = ((ViewGroup) rootView.findViewById(R.id.container));
        // Index 1 puts the leaderboard between the header and footer already in the container. The
        // container must already have a first child for this index to be valid.
        v.addView(leaderboardLayout, 1);

        // Give the leaderboard a gap above it and pull it out slightly at the sides
        ViewGroup.MarginLayoutParams lParams = ((ViewGroup.MarginLayoutParams) leaderboardLayout.getLayoutParams());
        // The side margins are negative half margins, so the list extends slightly past the
        // container padding. The top gets a double margin as a gap.
        int margin = -getResources().getDimensionPixelOffset(R.dimen.standard_margin_half);
        lParams.setMargins(margin, getResources().getDimensionPixelOffset(R.dimen.standard_margin_double), margin, lParams.bottomMargin);
        leaderboardLayout.setLayoutParams(lParams);

        // Hide the divider in the footer
        rootView.findViewById(R.id.footer).findViewById(R.id.divider).setVisibility(View.GONE);
        // The footer divider is hidden before the root view is returned.
        return rootView;
    }

    /**
     * If we haven't got any players yet then load them from the database and fetch new ones from the server
     */
    @Override
    public void onStart() {
        // Loading only starts when nothing has been restored, so rotating with a saved leaderboard
        // makes no new request.
        super.onStart();

        // If we don't have any players yet then load them from the database and from the server
        if(leaderboard == null || leaderboard.size() == 0) {
            // The database loader is started first, so cached players can appear while the server
            // request is still running.
            isLoading = true;
            getLoaderManager().restartLoader(loaderId + 10000, null, this).forceLoad();
            getLoaderManager().restartLoader(loaderId, null, this).forceLoad();
        }
    }

    /**
     * Refresh the subscription states on resume since they might have changed while we weren't running
     */
    @Override
    public void onResume() {
        // This uses leaderboardLayout, so onCreateView must have run before this point.
        super.onResume();

        // Refresh the notification button states in case they changed while we weren't running
        leaderboardLayout.refreshNotificationsState();
    }

    /**
     * Store our data so that it can be restored from the bundle in onCreate
     *
     * @param outState Bundle to store the data in
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The type is saved along with the players. restoreInstance reads that key and then takes
        // the type from the arguments.
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(BUNDLE_KEY_LEADERBOARD, leaderboard);
        outState.putInt(BUNDLE_KEY_TYPE, leaderboardType);
    }

    /**
     * Gets the context when attached and sets our navigation callback
     *
     * @param context Context that called onAttach
     */
    @Override
    public void onAttach(Context context) {
        // The host activity must implement NavigationCallback. Otherwise attaching fails with a
        // ClassCastException that names the context.
        super.onAttach(context);
        try {
            navigationCallback = (NavigationCallback)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement NavigationCallback");
        }
        // Add ourselves as a listener for push notification state to update our states
        PushHelper.get().addListener(this);
    }

    /**
     * Clears our navigation callback when detached
     */
    @Override
    public void onDetach() {
        // The callback is cleared and the push listener removed, so that a detached fragment is
        // not called back.
        super.onDetach();
        navigationCallback = null;
        // Remove ourselves as a listener for our push notification item changes as we're not displaying anything that needs updating now
        PushHelper.get().removeListener(this);
    }

    /**
     * Creates the appropriate loaders within the support loader manager for the given ID
     *
     * @param id ID of the loader to create
     * @param args Arguments for the loader (not used)
     * @return Returns a loader matching the given ID, or null for an unknown ID
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // If loaderId is the id passed in, then we're loading from the feed url
        if(id == loaderId) {
            // Type 2 uses RisingStarsLoader. The other types use GenericJsonLoader, with the feed
            // string formatted with the argument 10.
            return loaderId == 32 ? new RisingStarsLoader(getActivity(), getString(feedUrlResId), false) : new GenericJsonLoader(getActivity(), getString(feedUrlResId, 10), listType);
        // If loaderId + 10,000 is the id passed in, then we're loading from the database
        } else if(id == loaderId + 10000) {
            // The database loader only returns rows whose category matches this leaderboard, for
            // example "LS" for singles.
            return new GenericDatabaseLoader(getActivity(), dbClass, new RushSearch().whereEqual("category", dbCategory));
        }
        // Any other ID has no loader here.
        return null;
    }

    /**
     * Handles when a loader has completed loading the data
     *
     * @param loader The loader that has finished its load
     * @param data The data that was loaded, or null if there was an error
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // If we're the id that is the base for this leaderboard (e.g. 3 for singles), then we've fetched from the server
        if(loader.getId() == loaderId) {
            // The loading flag is cleared before the layout is updated, so addPlayers is told the
            // server has answered.
            isLoading = false;
            // If the result isn't null and is a list then we fetched successfully from the server, otherwise if there was an error just update the display
            if(data != null && data instanceof ArrayList) {
                // Destroy the loader with ID 10005
                getLoaderManager().destroyLoader(10005);

                // Store result as our leaderboard, save it to the database and add it to the leaderboard layout so it gets displayed
                leaderboard = (ArrayList<LeaderboardRootPlayer>)data;
                // Each player gets this leaderboard's category before saving, so the
                // category-filtered database load finds them next time.
                for(LeaderboardRootPlayer p: leaderboard) {
                    p.category = dbCategory;
                }
                // Cached data for this category is replaced with the fresh list before it is
                // displayed.
                LeaderboardRootPlayer.runDeleteOldDataAndSaveTask(leaderboard, dbCategory);
                leaderboardLayout.addPlayers(leaderboard, 10, isLoading);
            } else {
                // When the server fails or returns something other than a list, an empty list is
                // passed so the layout can leave its loading state. Any cached players already
                // shown are kept in the field.
                leaderboardLayout.addPlayers(new ArrayList<LeaderboardRootPlayer>(), 10, isLoading);
            }
        // If it's for loaderId + 10,000 then they're coming from the database, we store them and display while we wait for the server to respond with the newest ones
        } else if(loader.getId() == loaderId + 10000) {
            // Make sure we have data and haven't already loaded some so we don't overwrite what the server returned
            if(data != null && leaderboard == null) {
                // Cached rows are only used when no leaderboard exists yet, so a quicker server
                // result is never overwritten by older data.
                leaderboard = (ArrayList<LeaderboardRootPlayer>)data;
                leaderboardLayout.addPlayers(leaderboard, 10, isLoading);
            }
        }
    }

    /**
     * Handles when the loader is being reset (because it's being destroyed or its data is being wiped), just a callback for when that happens and we don't do anything
     *
     * @param loader Loader that is being reset
     */
    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Update our notification button states, called after a subscription is started to show a spinner in it
     *
     * @param playerId The player id it is for so that we update the correct notification button
     */
    @Override
    public void onSubscriptionChangeBegin(String playerId) {
        // The spinner is shown on the button for the player whose subscription is changing.
        leaderboardLayout.setLoadingState(playerId, true);
    }

    /**
     * Removes the loading state from the notification button once the subscription change has completed
     *
     * @param playerId The player id it is for so that we update the correct button
     */
    @Override
    public void onSubscriptionChangeComplete(String playerId) {
        // Clearing the flag with the same player ID ends that button's spinner.
        leaderboardLayout.setLoadingState(playerId, false);
    }

    /**
     * Restores our instance from the given bundle - e.g. the saved state passed to onCreate
     *
     * @param b Bundle with values in it, used to restore the instance
     */
    private void restoreInstance(Bundle b) {
        // A null bundle leaves the leaderboard null and the type at 0.
        if(b != null) {
            // If our bundle had a leaderboard in it then grab it as the leaderboard that we were showing
            if(b.containsKey(BUNDLE_KEY_LEADERBOARD)) {
                leaderboard = b.getParcelableArrayList(BUNDLE_KEY_LEADERBOARD);
            }
            // If our bundle had a type in it then take the type from the fragment arguments
            if(b.containsKey(BUNDLE_KEY_TYPE)) {
                // When the type key is present, the type is read from the fragment arguments and
                // mapped through LeaderboardInfo.
                leaderboardType = LeaderboardInfo.getLeaderboardTypeFromInteger(getArguments().getInt(BUNDLE_KEY_TYPE));
            }
        }
    }
}
