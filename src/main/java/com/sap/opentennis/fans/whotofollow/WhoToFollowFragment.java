/*
 * Shows the Twitter accounts to follow, fed by two loaders that onStart starts together: id 28
 * parses the account list from a server URL, and id 10028 reads the copy kept in the local
 * database. A database result fills the list only until the server answers. The server result
 * destroys the database loader, replaces the users and rewrites the stored table on a background
 * task. showTwitterUsers rebuilds the user rows in front of a footer-logos row that stays last; it
 * shows a spinner while the server load is pending and a no-data message once it is done with no
 * users. Users are written to the saved-instance bundle, and onStart skips both loads while any
 * are held.
 */
package com.sap.opentennis.fans.whotofollow;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.uk.rushorm.core.RushCore;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.FooterLogosDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.MessageDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.ProgressSpinnerDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.WhoToFollowDataHolder;
import com.sap.opentennis.data.twitter.TwitterUser;
import com.sap.opentennis.data.twitter.TwitterUserList;
import com.sap.opentennis.loader.GenericDatabaseLoader;
import com.sap.opentennis.loader.GenericJsonLoader;

import java.util.ArrayList;
import java.util.List;

public class WhoToFollowFragment extends Fragment implements LoaderManager.LoaderCallbacks
{
    private static final String TAG = WhoToFollowFragment.class.getSimpleName();
    /**
     * Prefixed with the class name so the key stays distinct within the saved bundle.
     */
    private static final String BUNDLE_KEY_TWITTER_USERS = TAG + ".BUNDLE_KEY_TWITTER_USERS";

    /**
     * Rows shown by the adapter. The footer-logos holder is kept as the last entry, and
     * showTwitterUsers rebuilds everything in front of it.
     */
    private final List<DataHolder> dataHolders = new ArrayList<>();
    /**
     * Created in onCreateView; showTwitterUsers notifies it, so loader results rely on the view
     * having been built.
     */
    private WhoToFollowAdapter adapter;

    /** flag indicating whether WTF load from server is complete */
    private boolean loadComplete;
    /** user data */
    private ArrayList<TwitterUser> twitterUsers = new ArrayList<>();

    public static Fragment newInstance()
    {
        return new WhoToFollowFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Saved state wins after recreation. Otherwise the arguments are read, but newInstance
        // never sets any, so restoreInstance gets null and the users list stays empty.
        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new WhoToFollowAdapter(getContext(), dataHolders);
        recyclerView.setAdapter(adapter);

        // Runs after the adapter exists because it ends in showTwitterUsers, which notifies the
        // adapter.
        addDefaultDataHolders();

        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Users already held, from saved state or from an earlier load in this instance, skip both
        // loaders.
        if (twitterUsers == null || twitterUsers.size() == 0)
        {
            // users not already loaded, kick off load request
            loadComplete = false;

            // load twitter users from server
            getLoaderManager().restartLoader(28, new Bundle(), this).forceLoad();

            // load twitter users from database
            getLoaderManager().restartLoader(10028, new Bundle(), this).forceLoad();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(BUNDLE_KEY_TWITTER_USERS, twitterUsers);
    }

    @Override
    public Loader onCreateLoader(final int id, final Bundle args)
    {
        // An unknown id falls through and returns null.
        AsyncTaskLoader loader = null;
        switch (id)
        {

            case 28:
                // Fetches the URL held in the account-list string resource and parses it as a
                // TwitterUserList.
                loader = new GenericJsonLoader(
                        getActivity(),
                        getActivity().getString(R.string.url_twitter_account_list),
                        TwitterUserList.class,
                        false);
                break;

            case 10028:
                // Reads the stored TwitterUser rows; onLoadFinished accepts this result only as an
                // ArrayList.
                loader = new GenericDatabaseLoader(
                        getActivity(),
                        TwitterUser.class);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data)
    {
        switch(loader.getId())
        {

            case 28:
                // Set before the data is checked, so a null or unexpected server result still ends
                // the spinner. With no users held, showTwitterUsers then shows the no-data
                // message.
                this.loadComplete = true;
                // A result that is not a TwitterUserList keeps any users the database loader
                // already supplied.
                if (data != null && data instanceof TwitterUserList)
                {
                    // Ensure any unfinished query is terminated
                    getLoaderManager().destroyLoader(10028);

                    // Kept as an ArrayList because onSaveInstanceState writes it with
                    // putParcelableArrayList.
                    twitterUsers = (ArrayList<TwitterUser>) ((TwitterUserList) data).getUsers();

                    // save to db
                    new AsyncTask<Void, Void, Void>(){
                        @Override
                        protected Void doInBackground(Void... params)
                        {
                            try
                            {
                                // The whole table is cleared first so the stored rows match this
                                // server list, with no accounts left from earlier loads.
                                RushCore.getInstance().deleteAll(TwitterUser.class);
                                for (TwitterUser item : twitterUsers)
                                {
                                    item.save();
                                }
                            }
                            catch (Exception e)
                            {
                                // Errors are printed and dropped; the list on screen neither waits
                                // for nor depends on this write.
                                e.printStackTrace();
                            }
                            return null;
                        }
                    }.execute();
                }

                // Runs for every server result, including a failed one, so the spinner is always
                // replaced.
                showTwitterUsers();
                break;

            case 10028:
                // loadComplete is left unchanged here, so an empty stored table keeps the spinner
                // until the server answers.
                if (data != null && data instanceof ArrayList)
                {
                    twitterUsers = (ArrayList<TwitterUser>) data;
                }
                showTwitterUsers();
                break;

            default:
        }
    }

    @Override
    public void onLoaderReset(Loader loader)
    {

    }

    /**
     * Trims the list down to its last entry, then inserts either one row per user at positions 0
     * to n-1 or a single message or spinner row at 0. With 3 users the list becomes user, user,
     * user, footer. With none it is spinner, footer until the server load ends, then message,
     * footer.
     */
    private void showTwitterUsers()
    {
        //remove twitter user data holders
        while (dataHolders.size() > 1)
        {
            // Removing from the front keeps the last entry, the footer.
            dataHolders.remove(0);
        }

        if (twitterUsers.size() > 0)
        {
            for (int i = 0; i < twitterUsers.size(); i++)
            {
                dataHolders.add(i, new WhoToFollowDataHolder(twitterUsers.get(i)));
            }
        }
        else
        {
            if (loadComplete)
            {
                dataHolders.add(0, new MessageDataHolder(getString(R.string.app_no_data_message)));
            }
            else
            {
                dataHolders.add(0, new ProgressSpinnerDataHolder());
            }
        }

        // TODO: animate addition of twitterUsers
        adapter.notifyDataSetChanged();
    }

    /**
     * With no bundle, or no saved key, twitterUsers keeps its current value.
     */
    private void restoreInstance(final Bundle bundle)
    {
        if (bundle != null)
        {
            if (bundle.containsKey(BUNDLE_KEY_TWITTER_USERS))
            {
                twitterUsers = bundle.getParcelableArrayList(BUNDLE_KEY_TWITTER_USERS);
            }
        }
    }

    private void addDefaultDataHolders()
    {
        // Added first so it becomes the last entry, which showTwitterUsers keeps and builds in
        // front of.
        dataHolders.add(new FooterLogosDataHolder());

        showTwitterUsers();
    }
}
