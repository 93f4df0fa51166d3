/*
 * Builds a fans feed in a RecyclerView. The feed has a header on phones only, a row of social
 * tabs, and under it the rows of the selected tab. Twitter and Facebook posts come from loaders 0
 * and 1, which onStart starts only for feeds with no posts held. onLoadFinished stores the result,
 * marks that feed as complete, and redraws it if its tab is selected. dataHolders is the one list
 * shared with FansAdapter, and dataHolderIndexTabs marks the tabs row. Everything after that row
 * is removed by removeSocialDataHolders and rebuilt by showTwitter or showFacebook, with matching
 * range notifications. The posts and the background offset survive recreation through the
 * saved-state bundle.
 */
package com.sap.opentennis.fans;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.FacebookDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.FansHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.MessageDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.NavigationButtonDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.ProgressSpinnerDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.SocialTabsDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.TwitterDataHolder;
import com.sap.opentennis.adapterdelegates.models.NavigationButtonModel;
import com.sap.opentennis.data.facebook.FacebookEntry;
import com.sap.opentennis.data.facebook.FacebookFeed;
import com.sap.opentennis.data.twitter.Tweet;
import com.sap.opentennis.loader.GenericJsonLoader;
import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class FansFragment extends Fragment implements LoaderManager.LoaderCallbacks, TabLayout.OnTabSelectedListener {

    private static final String TAG = FansFragment.class.getSimpleName();
    private static final String BUNDLE_KEY_TWITTER_POSTS = TAG + ".BUNDLE_KEY_TWITTER_POSTS";
    private static final String BUNDLE_KEY_FACEBOOK_POSTS = TAG + ".BUNDLE_KEY_FACEBOOK_POSTS";
    private static final String BUNDLE_KEY_BG_OFFSET = TAG + ".key_bg_offset";

    private static final int DATA_HOLDER_INDEX_NOT_SET = -1;
    private boolean isTablet;

    private final List<DataHolder> dataHolders = new ArrayList<>();
    private FansAdapter adapter;
    private NavigationCallback navigationCallback;
    private int selectedTab = 0;
    /**
     * Index of the tabs row in dataHolders: 0 on tablets and 1 on phones, where the header comes
     * first. It stays -1 until addDefaultDataHolders runs, and removeSocialDataHolders does
     * nothing while it is -1.
     */
    private int dataHolderIndexTabs = DATA_HOLDER_INDEX_NOT_SET;

    private static final int TAB_TWITTER = 0;
    private static final int TAB_FACEBOOK = 1;
    private static final int TAB_INSTAGRAM = 2;

    /**
     * Null or empty means no posts are held yet. onStart then starts a load and the show methods
     * show a placeholder row.
     */
    private ArrayList<Tweet> twitterPosts;
    private ArrayList<FacebookEntry> facebookPosts;

    /**
     * These flags pick the placeholder row for a feed with no posts: false shows a progress
     * spinner, true shows the no-data message.
     */
    private boolean loadCompleteTwitter;
    private boolean loadCompleteFacebook;
    private View background;
    /**
     * Vertical position of the background, restored from saved state and applied in onCreateView.
     */
    private float bgOffset;

    public static Fragment newInstance() {
        return new FansFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        background = view.findViewById(R.id.background);
        // Tablets hide the background. Phones put it back at its saved offset and move it with
        // scrolling for a parallax effect.
        if (isTablet) {
            background.setVisibility(View.GONE);
        } else {
            background.setVisibility(View.VISIBLE);
            background.setY(bgOffset);
            recyclerView.setOnScrollListener(new UiUtils.BackgroundParallaxScroll(background));
        }
        adapter = new FansAdapter(getContext(), dataHolders);
        recyclerView.setAdapter(adapter);
        // If the fragment instance outlives its view, dataHolders keeps its rows, and the defaults
        // are added only the first time.
        if (dataHolders.isEmpty()) {
            addDefaultDataHolders();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only feeds with no posts are fetched, so posts restored from saved state are not
        // downloaded again. The complete flag is cleared first so the tab shows a spinner, not the
        // no-data message, while loading.
        if (twitterPosts == null || twitterPosts.size() == 0) {
            loadCompleteTwitter = false;
            getLoaderManager().restartLoader(0, new Bundle(), FansFragment.this).forceLoad();
        }
        if (facebookPosts == null || facebookPosts.size() == 0) {
            loadCompleteFacebook = false;
            getLoaderManager().restartLoader(1, new Bundle(), FansFragment.this).forceLoad();
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement NavigationCallback. The header, the follow button
            // and the Instagram action all navigate through it.
            navigationCallback = (NavigationCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement NavigationCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationCallback = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(BUNDLE_KEY_TWITTER_POSTS, twitterPosts);
        outState.putParcelableArrayList(BUNDLE_KEY_FACEBOOK_POSTS, facebookPosts);
        // The background's current Y is saved so the parallax position returns after recreation.
        outState.putFloat(BUNDLE_KEY_BG_OFFSET, background.getY());
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        GenericJsonLoader loader = null;
        switch (id) {
            case 0:
                // Loader 0 fetches the Twitter feed URL and parses it as a list of tweets. Loader
                // 1 parses the Facebook feed as one FacebookFeed object, whose getData gives the
                // posts.
                loader = new GenericJsonLoader(getActivity(), getString(R.string.feed_url_twitter), new TypeToken<ArrayList<Tweet>>() {
                }.getType(), true);
                break;
            case 1:
                loader = new GenericJsonLoader(getActivity(), getString(R.string.feed_url_facebook), FacebookFeed.class, false);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        switch (loader.getId()) {
            case 0:
                // If the result is not a list (for example null), the old posts are kept. The load
                // is still marked complete, so an empty feed shows the no-data message instead of
                // a spinner.
                if (data instanceof ArrayList) {
                    twitterPosts = (ArrayList<Tweet>) data;
                }
                loadCompleteTwitter = true;
                showTwitter();
                break;
            case 1:
                if (data instanceof FacebookFeed) {
                    FacebookFeed feed = (FacebookFeed) data;
                    facebookPosts = feed.getData();
                }
                loadCompleteFacebook = true;
                showFacebook();
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The Instagram button is no tab and passes none; it only navigates away, so the
        // selected tab stays the same.
        if (tab == null) {
            showInstagram();
            return;
        }
        // selectedTab is set before the show methods run, because each of them does nothing unless
        // its own tab is selected. Choosing the Instagram tab only navigates away, so the rows of
        // the previous tab stay in the list.
        selectedTab = tab.getPosition();
        switch (tab.getPosition()) {
            case TAB_TWITTER:
                showTwitter();
                break;
            case TAB_FACEBOOK:
                showFacebook();
                break;
            case TAB_INSTAGRAM:
                showInstagram();
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void showTwitter() {
        // A load result for a tab that is not selected is only stored. It appears once its tab is
        // selected again.
        if (selectedTab == TAB_TWITTER) {
            removeSocialDataHolders();
            dataHolders.add(new NavigationButtonDataHolder(new NavigationButtonModel(R.string.who_to_follow_on_twitter, NavigationCallback.FANS_WHO_TO_FOLLOW, R.drawable.button_twitter, 0, R.drawable.twitter_button), navigationCallback));
            int added;
            if (twitterPosts != null && twitterPosts.size() != 0) {
                for (int i = 0; i < twitterPosts.size(); i++) {
                    dataHolders.add(new TwitterDataHolder(twitterPosts.get(i)));
                }
                // The follow button is counted along with the posts. With 20 tweets, for example,
                // 21 rows are inserted starting right after the tabs row.
                added = twitterPosts.size() + 1;
            } else {
                if (loadCompleteTwitter) {
                    dataHolders.add(new MessageDataHolder(getString(R.string.app_no_data_message)));
                } else {
                    dataHolders.add(new ProgressSpinnerDataHolder());
                }
                // The follow button and one placeholder row count as two insertions.
                added = 2;
            }
            if (added > 0) {
                adapter.notifyItemRangeInserted(dataHolderIndexTabs + 1, added);
            }
        }
    }

    private void showFacebook() {
        if (selectedTab == TAB_FACEBOOK) {
            removeSocialDataHolders();
            int added;
            if (facebookPosts != null && facebookPosts.size() != 0) {
                for (int i = 0; i < facebookPosts.size(); i++) {
                    dataHolders.add(new FacebookDataHolder(facebookPosts.get(i)));
                }
                // Facebook has no follow button, so only the posts are counted.
                added = facebookPosts.size();
            } else {
                if (loadCompleteFacebook) {
                    dataHolders.add(new MessageDataHolder(getString(R.string.app_no_data_message)));
                } else {
                    dataHolders.add(new ProgressSpinnerDataHolder());
                }
                // One placeholder row, either the message or the spinner.
                added = 1;
            }
            if (added > 0) {
                adapter.notifyItemRangeInserted(dataHolderIndexTabs + 1, added);
            }
        }
    }

    private void showInstagram() {
        navigationCallback.navigateTo(NavigationCallback.FANS_INSTAGRAM);
    }

    private void removeSocialDataHolders() {
        // Removes every row after the tabs row. Example: header at 0, tabs at 1 and size 6 give
        // removed = 6 - 1 - 1 = 4, so rows 2 to 5 go, and the notification starts at index 2 with
        // count 4.
        if (dataHolderIndexTabs != DATA_HOLDER_INDEX_NOT_SET && dataHolders.size() > dataHolderIndexTabs) {
            final int removed = dataHolders.size() - dataHolderIndexTabs - 1;
            while (dataHolders.size() > dataHolderIndexTabs + 1) {
                dataHolders.remove(dataHolders.size() - 1);
            }

            adapter.notifyItemRangeRemoved(dataHolderIndexTabs + 1, removed);
        }
    }

    private void restoreInstance(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey(BUNDLE_KEY_TWITTER_POSTS)) {
                twitterPosts = bundle.getParcelableArrayList(BUNDLE_KEY_TWITTER_POSTS);
            }
            if (bundle.containsKey(BUNDLE_KEY_FACEBOOK_POSTS)) {
                facebookPosts = bundle.getParcelableArrayList(BUNDLE_KEY_FACEBOOK_POSTS);
            }
            if (bundle.containsKey(BUNDLE_KEY_BG_OFFSET)) {
                bgOffset = bundle.getFloat(BUNDLE_KEY_BG_OFFSET);
            }
        }
    }

    private void addDefaultDataHolders() {
        dataHolders.clear();
        if (!isTablet) {
            dataHolders.add(new FansHeaderDataHolder(navigationCallback));
        }
        // Recording the index before the tabs row is added makes it point at that row.
        dataHolderIndexTabs = dataHolders.size();
        dataHolders.add(new SocialTabsDataHolder(FansFragment.this));
        // selectedTab starts at 0, so the Twitter rows fill the list first.
        showTwitter();
    }
}
