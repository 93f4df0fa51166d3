/*
 * Shows the tennis draw of one category as a pager of rounds, with a tree view for picking a
 * round. On each start two loaders run at once: one fetches draws over the network and one reads
 * cached DrawDetails rows for the category. Each result is grouped by round into roundsDrawList.
 * The pager adapter holds that same list, so refilling it and calling notifyDataSetChanged
 * rebuilds the pages, while setupDrawTree and calculateDefaultRound bring the tree and the round
 * title in line. A later non-empty result replaces an earlier one.
 */
package com.sap.opentennis.draws;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.uk.rushorm.core.RushSearch;

import com.sap.opentennis.CoreApplication;
import com.sap.opentennis.R;
import com.sap.opentennis.data.draws.DrawDetails;
import com.sap.opentennis.loader.DrawLoader;
import com.sap.opentennis.loader.GenericDatabaseLoader;
import com.sap.opentennis.util.Utils;
import com.sap.opentennis.view.DrawTreeView;

import java.util.ArrayList;
import java.util.List;

public class DrawsFragment extends Fragment implements LoaderManager.LoaderCallbacks {

    /**
     * One Bundle key serves both the factory arguments and the saved state, so mCateg survives
     * recreation.
     */
    private static final String KEY_CATEGORY = "KEY_CATEGORY";


    /**
     * The type string becomes mCateg in onCreate. setupDrawTree and the pager pages call
     * equalsIgnoreCase on it, so it must not be null.
     */
    public static DrawsFragment newInstance(String type) {
        DrawsFragment frag = new DrawsFragment();
        Bundle b = new Bundle();
        b.putString(KEY_CATEGORY, type);
        frag.setArguments(b);
        return frag;
    }

    private String mCateg;
    private View mLoadingView;
    private View layoutNoData;
    private DrawsPagerAdapter mAdapter;
    private ViewPager mDrawsPager;
    /**
     * Rounds in order of first appearance, each paired with its draws. The pager adapter receives
     * this same list object, so it is cleared and refilled in place and never reassigned.
     */
    private List<Pair<String, List<DrawDetails>>> roundsDrawList = new ArrayList<>();
    private DrawTreeView drawTree;
    private TextView roundTitleTV;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    private void restoreInstance(Bundle b) {
        if (b != null) {
            mCateg = b.getString(KEY_CATEGORY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CATEGORY, mCateg);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_draws, container, false);
        mLoadingView = v.findViewById(R.id.draws_loading_layout);
        layoutNoData = v.findViewById(R.id.draws_no_data_layout);
        mDrawsPager = (ViewPager) v.findViewById(R.id.draws_pager);
        // Keeps two pages on each side of the current one alive instead of rebuilding them while
        // swiping.
        mDrawsPager.setOffscreenPageLimit(2);
        mAdapter = new DrawsPagerAdapter(getContext(), roundsDrawList);
        mDrawsPager.setAdapter(mAdapter);
        drawTree = (DrawTreeView) v.findViewById(R.id.draws_tree_view);
        roundTitleTV = (TextView) v.findViewById(R.id.draws_round_title);

        // On tablets the pager gets side padding of one sixth of the screen width, with clipping
        // off, so neighbouring rounds show at the edges; a 1200 px wide screen gives 200 px on
        // each side. The page change listener is registered only in this branch.
        if(CoreApplication.getInstance().isTablet()) {
            Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int screenWidth = size.x;
            int paddingSize = screenWidth / 6;
            mDrawsPager.setPadding(paddingSize, 0, paddingSize, 0);
            mDrawsPager.setClipToPadding(false);
            mDrawsPager.addOnPageChangeListener(mPageChangeListener);
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 6: draws from the network, 10006: draws cached in the database
        getLoaderManager().restartLoader(6, null, this).forceLoad();
        // restartLoader discards any running loader with the same id, and forceLoad starts loading
        // at once.
        getLoaderManager().restartLoader(10006, null, this).forceLoad();
    }

    private void showLoadingIndicator() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void showNodata() {
        layoutNoData.setVisibility(View.VISIBLE);
    }

    private void hideLoadingIndicator() {
        mLoadingView.setVisibility(View.INVISIBLE);
    }

    /**
     * Groups the flat list by roundId, keeping rounds in the order first seen; round ids 1, 1, 2
     * become [(1, [a, b]), (2, [c])]. The no-data view is hidden first because any call here means
     * a result arrived, even an empty network list.
     */
    private void setDrawLists(List<DrawDetails> drawDetails) {
        roundsDrawList.clear();
        layoutNoData.setVisibility(View.GONE);

        for (DrawDetails details : drawDetails) {
            int index = indexOfRound(roundsDrawList, details.roundId);

            if (index != -1) {
                roundsDrawList.get(index).second.add(details);
            } else {
                List<DrawDetails> list = new ArrayList<>();
                list.add(details);
                roundsDrawList.add(new Pair<String, List<DrawDetails>>(details.roundId, list));
            }
        }

        if (roundsDrawList.size() > 0)
            roundTitleTV.setText(Utils.resolveRound(getActivity(), roundsDrawList.get(0).first));
        // Must run after the list is refilled. Because the adapter returns POSITION_NONE, every
        // live page is rebuilt from the new lists.
        mAdapter.notifyDataSetChanged();
        setupDrawTree();
        calculateDefaultRound();
    }

    /**
     * Linear search returning the index of the first pair whose round id equals roundId, or -1. It
     * is called once per draw, so grouping costs up to rounds times draws comparisons.
     */
    private int indexOfRound(List<Pair<String, List<DrawDetails>>> list, String roundId) {
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).first.equals(roundId)) {
                return i;
            }

        }
        return index;
    }

    private void setupDrawTree() {

        // Runs on every data refresh, so the tree is reset before the rounds are added again.
        drawTree.reset();

        // Tree selections are used as pager positions and as roundsDrawList indices. These line up
        // because addDraw below uses the same index i.
        drawTree.setDrawSelectedListener(new DrawTreeView.DrawSelectionListener() {
            @Override
            public void onDrawSelected(int selectedDraw) {
                mDrawsPager.setCurrentItem(selectedDraw);
                roundTitleTV.setText(Utils.resolveRound(getActivity(), roundsDrawList.get(selectedDraw).first));
            }
        });

        // The LD category, in any letter case, gets taller round lines, matching the two-name rows
        // that the pages show for it.
        if (mCateg.equalsIgnoreCase("LD")) {
            drawTree.setRoundLineHeight((int) getResources().getDimension(R.dimen.draw_view_round_double_height));
        }

        for (int i = 0; i < roundsDrawList.size(); i++) {
            Pair<String, List<DrawDetails>> drawRound = roundsDrawList.get(i);
            int rounds = drawRound.second.size();
            // The second argument is the number of draws in round i.
            drawTree.addDraw(i, rounds);
        }
    }


    /**
     * Moves the tree, the pager and the title to the round found by the scan below. With three
     * rounds, where round 0 is all finished and round 1 has an open draw, the result is 1; if
     * every draw is finished it is 2.
     */
    private void calculateDefaultRound() {

        int roundCount = roundsDrawList.size();
        int defaultRound = roundCount - 1;
        // An empty list leaves the selection untouched, which also keeps the -1 default from being
        // used as an index.
        if (roundCount == 0)
            return;
        // first round that still has an unfinished draw, otherwise the last round
        loop:
        for (int i = 0; i < roundsDrawList.size(); i++) {
            for (DrawDetails details : roundsDrawList.get(i).second) {
                if (!details.finished) {
                    defaultRound = i;
                    break loop;
                }
            }
        }

        drawTree.setSelectedRound(defaultRound);
        mDrawsPager.setCurrentItem(defaultRound);
        roundTitleTV.setText(Utils.resolveRound(getActivity(), roundsDrawList.get(defaultRound).first));

    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        AsyncTaskLoader loader = null;
        switch (id) {
            case 10006: {
                RushSearch rushSearch = new RushSearch()
                        .whereEqual("category", mCateg);
                // Reads stored DrawDetails rows whose category column equals mCateg.
                loader = new GenericDatabaseLoader(getActivity(), DrawDetails.class, rushSearch);
                break;
            }
            case 6: {
                // The indicator appears when the network loader is created and is hidden in
                // onLoadFinished for id 6.
                showLoadingIndicator();
                loader = new DrawLoader(getActivity(), mCateg);
                break;
            }
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        switch (loader.getId()) {
            case 6: {
                hideLoadingIndicator();
                // A null or non-list network result is treated as no data unless cached rounds are
                // shown; the indicator is hidden either way.
                if (data != null && data instanceof List) {
                    // Unchecked cast: the list is assumed to hold DrawDetails.
                    List<DrawDetails> drawDetails = (List<DrawDetails>) data;
                    setDrawLists(drawDetails);
                } else if (roundsDrawList.isEmpty()) {
                    showNodata();
                }
                break;
            }
            case 10006: {
                if (data != null) {
                    List<DrawDetails> drawDetails = (List<DrawDetails>) data;
                    // An empty cache result returns without touching the current rounds, so it
                    // cannot blank data the network loader already showed.
                    if(drawDetails == null || drawDetails.size() <= 0) return;
                    setDrawLists(drawDetails);
                }
                break;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }


    /********* view pager handlers ************/
    ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tree selection and the round title in step with the swiped page.
            drawTree.setSelectedRound(position);
            roundTitleTV.setText(Utils.resolveRound(getActivity(), roundsDrawList.get(position).first));
        }
    };


    /**
     * Pager adapter with one RecyclerView page per round. It shares roundsDrawList with the
     * fragment, so getCount follows that list directly.
     */
    public class DrawsPagerAdapter extends PagerAdapter {

        private List<Pair<String, List<DrawDetails>>> drawsPages;
        private Context mContext;

        public DrawsPagerAdapter(Context context, List<Pair<String, List<DrawDetails>>> paramList) {
            mContext = context;
            drawsPages = paramList;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the key object and the view are the
            // same.
            return view == object;
        }

        @Override
        public int getCount() {
            return drawsPages.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and recreate all
            // live pages, which is how refilled rounds reach the screen.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView mPage = new RecyclerView(mContext);
            mPage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mPage.setClipToPadding(false);
            mPage.setClipChildren(false);
            mPage.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The page adapter receives the round's own draw list, not a copy, and uses the
            // doubles layout when the category is LD in any letter case.
            DrawsPageAdapter adapter = new DrawsPageAdapter(getContext(), drawsPages.get(position).second, mCateg.equalsIgnoreCase("LD"));
            adapter.setPlayerNameClickListener(new DrawsPageAdapter.PlayerNameClickListener() {
                @Override
                public void onPlayerNameClicked(String playerId) {
                    if (playerId != null && !playerId.equals("")) {
                    }
                }
            });
            mPage.setAdapter(adapter);
            // PagerAdapter requires the page to be added to the container before it is returned.
            container.addView(mPage);
            return mPage;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }
    }

}
