/*
 * Gives the video screen's ViewPager five fixed category pages. Each page is a VideoListFragment
 * built for a category key, and the page title comes from a matching string resource. getItem,
 * getPageTitle and getCount must stay in step, because the pager asks for titles and fragments by
 * the same positions 0 to 4.
 */
package com.sap.opentennis.fans.videos;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sap.opentennis.R;

class VideoCategoryPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Used only to resolve the tab title strings.
     */
    private final Context ctx;

    public VideoCategoryPagerAdapter(FragmentManager fm, Context ctx) {
        super(fm);

        this.ctx = ctx;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // Each key is passed to VideoListFragment as its category. "all" is matched there and
        // produces a listing request for all videos. Any position outside 0 to 4 returns null.
        switch (position) {
            case 0:
                fragment = VideoListFragment.newInstance("all");
                break;
            case 1:
                fragment = VideoListFragment.newInstance("News");
                break;
            case 2:
                fragment = VideoListFragment.newInstance("Highlights");
                break;
            case 3:
                fragment = VideoListFragment.newInstance("Features");
                break;
            case 4:
                fragment = VideoListFragment.newInstance("Players");
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem and getPageTitle.
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions with no case get an empty title.
        String title = "";

        switch (position) {
            case 0:
                title = ctx.getString(R.string.video_category_all_videos);
                break;
            case 1:
                title = ctx.getString(R.string.video_category_news);
                break;
            case 2:
                title = ctx.getString(R.string.video_category_highlights);
                break;
            case 3:
                title = ctx.getString(R.string.video_category_features);
                break;
            case 4:
                title = ctx.getString(R.string.video_category_players);
                break;
        }

        return title;
    }
}
