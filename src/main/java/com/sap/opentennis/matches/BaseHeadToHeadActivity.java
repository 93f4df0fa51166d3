/*
 * Reads the match id and doubles flag from the intent, shows the header row and then loads the
 * head-to-head feed for that match with a loader. When the feed answers, onLoadFinished fills the
 * header's bio and win-loss tally and rebuilds every row after the header from the meeting
 * history. HeadToHeadActivity and HeadToHeadTabletActivity only add a getCallingIntent that fills
 * the extras through setCallingIntent, and the tablet one also resizes its window.
 */
package com.sap.opentennis.matches;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Toast;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.H2HMatchDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.HeadToHeadHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.MidHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.delegates.H2HMatchAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.HeadToHeadHeaderAdapterDelegate;
import com.sap.opentennis.data.headtohead.H2HHistoryItem;
import com.sap.opentennis.data.headtohead.HeadToHead;
import com.sap.opentennis.loader.GenericJsonLoader;
import com.sap.opentennis.players.HeadToHeadAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Head to head of one match on both tablets and phones, the tablet version only sizing its window
 * as a dialog: the players' header with their wins against each other, then their past meetings.
 */
abstract class BaseHeadToHeadActivity extends CoreActivity implements LoaderManager.LoaderCallbacks<Object> {

    private static final String TAG = BaseHeadToHeadActivity.class.getSimpleName();
    /**
     * The extras keys carry the class name as a prefix, so they do not clash with other extras on
     * the intent.
     */
    private static final String BUNDLE_KEY_MATCH_ID = TAG + ".BUNDLE_KEY_MATCH_ID";
    private static final String BUNDLE_KEY_IS_DOUBLES = TAG + ".BUNDLE_KEY_IS_DOUBLES";
    private static final int LOADER_ID_HEAD_TO_HEAD = 38;

    /**
     * This row list is shared with the adapter. Index 0 is always the header, and the rest is
     * rebuilt on each load.
     */
    private final List<DataHolder> dataHolders = new ArrayList<>();
    private HeadToHeadAdapter adapter;
    private String matchId;
    private boolean isDoubles;

    /**
     * Fills the two extras that onCreate reads; each subclass calls it on the intent it builds.
     */
    static void setCallingIntent(Intent intent, String matchId, boolean isDoubles) {
        intent.putExtra(BUNDLE_KEY_MATCH_ID, matchId);
        intent.putExtra(BUNDLE_KEY_IS_DOUBLES, isDoubles);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recycler_view);
        matchId = getIntent().getStringExtra(BUNDLE_KEY_MATCH_ID);
        // A missing flag is read as not doubles.
        isDoubles = getIntent().getBooleanExtra(BUNDLE_KEY_IS_DOUBLES, false);

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.head_to_head_title);

        // The header shows its progress bar until the feed answers.
        dataHolders.add(new HeadToHeadHeaderDataHolder(isDoubles));
        adapter = new HeadToHeadAdapter(this, dataHolders);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // restartLoader replaces any loader kept for this id and forceLoad makes it fetch straight
        // away, so every creation, a rotation included, requests the feed again.
        getSupportLoaderManager().restartLoader(LOADER_ID_HEAD_TO_HEAD, null, this).forceLoad();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        // The match id is put into the head-to-head feed URL, and the answer is parsed as a
        // HeadToHead.
        return new GenericJsonLoader(this, getString(R.string.feed_url_head_to_head, matchId), HeadToHead.class, null);
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
        // A failed load, or a feed without a bio, only shows a toast and leaves the header and
        // rows untouched.
        if (!(data instanceof HeadToHead) || ((HeadToHead) data).getBio() == null) {
            Toast.makeText(this, R.string.msg_network_error, Toast.LENGTH_LONG).show();
            return;
        }
        HeadToHead headToHead = (HeadToHead) data;
        String bioCsv = headToHead.getBio().getH2hCsv();
        // A missing history counts as no meetings, which gives a 0-0 tally and no past meetings
        // section.
        List<H2HHistoryItem> history = headToHead.getHistory() != null ? headToHead.getHistory() : new ArrayList<H2HHistoryItem>();

        // A past meeting counts as won by the first player when its result names her, the same
        // rule the meeting rows use to mark the winner.
        String player1LastName = bioCsv.split("~")[HeadToHeadHeaderAdapterDelegate.BIO_CSV.P1_LAST_NAME];
        int player1Wins = 0;
        for (H2HHistoryItem item : history) {
            // Each history CSV is split on ~, and its result field is searched for the last name
            // as a plain substring.
            if (item.getHistoryItemCsv().split("~")[H2HMatchAdapterDelegate.H2H_RESULTS_CSV.MATCH_RESULT].contains(player1LastName)) {
                player1Wins++;
            }
        }

        HeadToHeadHeaderDataHolder header = (HeadToHeadHeaderDataHolder) dataHolders.get(0);
        header.setBio(headToHead.getBio());
        // For example, with three meetings whose results name the first player twice, the header
        // reads 2-1.
        header.setH2hWL(player1Wins + "-" + (history.size() - player1Wins));
        header.setIsLoading(false);

        // Everything after the header is cleared first, so a second load does not add the meetings
        // twice.
        dataHolders.subList(1, dataHolders.size()).clear();
        if (history.size() > 0) {
            dataHolders.add(new MidHeaderDataHolder(getString(R.string.head_to_head_past_meetings)));
        }
        for (H2HHistoryItem item : history) {
            H2HMatchDataHolder matchDataHolder = new H2HMatchDataHolder(item, isDoubles);
            // Each row gets the whole bio CSV so it can compare the result against the first
            // player's name.
            matchDataHolder.setCsvBio(bioCsv);
            dataHolders.add(matchDataHolder);
        }
        // A single full refresh covers both the header change and the rebuilt rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Nothing is released here; the rows keep the last result.
     */
    @Override
    public void onLoaderReset(Loader<Object> loader) {
    }
}
