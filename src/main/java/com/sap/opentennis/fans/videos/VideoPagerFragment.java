/*
 * Hosts a ViewPager of the five video category pages with a sliding tab strip above it. The pager
 * gets a VideoCategoryPagerAdapter built on the child fragment manager. The tab strip is styled
 * with a fading effect, a custom tab layout, a white indicator and transparent dividers, and is
 * linked to the pager last.
 */
package com.sap.opentennis.fans.videos;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sap.opentennis.R;
import com.sap.opentennis.view.SlidingTabLayout;

public class VideoPagerFragment extends Fragment {

    public VideoPagerFragment() {
    }

    public static VideoPagerFragment newInstance() {
        return new VideoPagerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_pager, container, false);

        ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
        SlidingTabLayout indicator = (SlidingTabLayout) rootView.findViewById(R.id.indicator);

        // The child fragment manager nests each category's VideoListFragment under this fragment's
        // lifecycle.
        VideoCategoryPagerAdapter adapter = new VideoCategoryPagerAdapter(getChildFragmentManager(), getActivity());

        pager.setAdapter(adapter);

        indicator.setFadingEnabled(true);
        indicator.setTabFadingEnabled(true);
        // Each tab is inflated from template_tab_text, and its text goes in the tabText view.
        indicator.setCustomTabView(R.layout.template_tab_text, R.id.tabText);
        // The same colours apply to every position: a white indicator and transparent dividers.
        indicator.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            public int getIndicatorColor(int position) {
                return ContextCompat.getColor(getContext(), R.color.white);
            }

            public int getDividerColor(int position) {
                return ContextCompat.getColor(getContext(), R.color.transparent);
            }

        });

        // Called after the adapter is set on the pager, so the pager already has its pages when
        // the tab strip is linked to it.
        indicator.setViewPager(pager);

        return rootView;
    }

    /*
        private methods
     */
    private void restoreInstance(Bundle instance) {
    }
}
