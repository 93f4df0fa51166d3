/*
 * Shows a tablet screen of buttons over a single frame. Five buttons swap a child fragment into
 * the frame, and the selfie button instead asks the hosting activity to navigate elsewhere. Each
 * child fragment is cached in a field. The field is checked first, then the child fragment manager
 * is searched by class simple name, and a new instance is created only when neither has one; it is
 * then shown through replaceFragment, which tags it with that same simple name. On a fresh
 * creation the social feed goes into the frame by default. The host activity must implement
 * NavigationCallback, which is held only between attach and detach.
 */
package com.sap.opentennis.fans;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sap.opentennis.R;
import com.sap.opentennis.fans.news.NewsListFragment;
import com.sap.opentennis.fans.polls.PollsListFragment;
import com.sap.opentennis.fans.videos.VideoListFragment;
import com.sap.opentennis.fans.videos.VideoPagerFragment;
import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.photos.PhotoAlbumListFragment;

public class FansTabletFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so the selfie listener depends on the fragment
     * being attached when the button is clicked.
     */
    private NavigationCallback navigationCallback;
    /**
     * Cached children, filled on first use by the click listeners (social also by onCreateView);
     * they outlive view recreation while this fragment instance lives, so a later click reuses the
     * same instance instead of building a new one.
     */
    private Fragment pollsFragment;
    private Fragment socialFragment;
    private Fragment newsFragment;
    private Fragment videosFragment;
    private Fragment photosFragment;

    public static Fragment newInstance() {
        return new FansTabletFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_fans_tablet, container, false);

        View selfieButton = view.findViewById(R.id.selfie);
        View pollsButton = view.findViewById(R.id.polls);
        View socialFeedButton = view.findViewById(R.id.feed);
        View newsButton = view.findViewById(R.id.news);
        View videosButton = view.findViewById(R.id.videos);
        View photosButton = view.findViewById(R.id.photos);

        selfieButton.setOnClickListener(selfieClickListener);
        pollsButton.setOnClickListener(pollsClickListener);
        socialFeedButton.setOnClickListener(socialClickListener);
        newsButton.setOnClickListener(newsClickListener);
        videosButton.setOnClickListener(videosClickListener);
        photosButton.setOnClickListener(photosClickListener);

        // Only on a first creation: after recreation the child fragment manager restores the
        // frame's fragment itself, and replacing here would force the social feed over it.
        if (savedInstanceState == null) {

            if (socialFragment == null) {
                // Looking up by simple name matches the tag replaceFragment sets, so a social
                // fragment the manager already holds is reused rather than duplicated.
                socialFragment = getChildFragmentManager().findFragmentByTag(FansFragment.class.getSimpleName());
                if (socialFragment == null) {
                    socialFragment = FansFragment.newInstance();
                }
            }

            // Remove the fragment if it is already added, then replace it into the frame
            if (socialFragment.isAdded()) {
                // Commits are queued, so this removal runs before the replace below.
                getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                        .remove(socialFragment)
                        .commit();
            }
            replaceFragment(socialFragment);
        }

        return view;
    }

    /**
     * Swaps whatever is in the frame for the given fragment with a fade, tagging it with its class
     * simple name so the findFragmentByTag calls in this class can locate it later.
     */
    private void replaceFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.fans_tablet_frame, fragment, fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time with a message naming the host, instead of failing later
        // inside a click handler.
        try {
            navigationCallback = (NavigationCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement NavigationCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment no longer references its former activity.
        navigationCallback = null;
    }

    /**
     * Unlike the other buttons, selfie leaves the frame alone and hands navigation to the activity
     * with FANS_SELFIE.
     */
    private final View.OnClickListener selfieClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            navigationCallback.navigateTo(NavigationCallback.FANS_SELFIE);
        }
    };

    private final View.OnClickListener pollsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Field first, then the manager by tag, then a new instance; for example, after the
            // view is recreated the field still holds the earlier polls fragment, so no lookup or
            // creation happens.
            if (pollsFragment == null) {
                pollsFragment = getChildFragmentManager().findFragmentByTag(PollsListFragment.class.getSimpleName());
                if (pollsFragment == null) {
                    pollsFragment = PollsListFragment.newInstance();
                }
            }
            replaceFragment(pollsFragment);
        }
    };

    private final View.OnClickListener socialClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (socialFragment == null) {
                socialFragment = getChildFragmentManager().findFragmentByTag(FansFragment.class.getSimpleName());
                if (socialFragment == null) {
                    socialFragment = FansFragment.newInstance();
                }
            }
            replaceFragment(socialFragment);
        }
    };

    private final View.OnClickListener newsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (newsFragment == null) {
                newsFragment = getChildFragmentManager().findFragmentByTag(NewsListFragment.class.getSimpleName());
                if (newsFragment == null) {
                    newsFragment = NewsListFragment.newInstance();
                }
            }
            replaceFragment(newsFragment);
        }
    };

    private final View.OnClickListener videosClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (videosFragment == null) {
                videosFragment = getChildFragmentManager().findFragmentByTag(VideoListFragment.class.getSimpleName());
                if (videosFragment == null) {
                    videosFragment = VideoPagerFragment.newInstance();
                }
            }
            replaceFragment(videosFragment);
        }
    };

    private final View.OnClickListener photosClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (photosFragment == null) {
                photosFragment = getChildFragmentManager().findFragmentByTag(PhotoAlbumListFragment.class.getSimpleName());
                if (photosFragment == null) {
                    photosFragment = PhotoAlbumListFragment.newInstance();
                }
            }
            replaceFragment(photosFragment);
        }
    };
}
