/*
 * Loads the draws of one category and shows them one round at a time: a vertical tree lists the
 * rounds, and a recycler list shows the draws of the selected round. Each onStart restarts two
 * loaders, one reading from the network and one reading the local database filtered by category.
 * Whichever finishes with draws goes through dataReceived, which groups the draws by roundId,
 * replaces roundWiseDrawList and calls renderUI. renderUI rebuilds the tree, picks the round to
 * open, fills the adapter and attaches it to the list. Tapping a round in the tree sets
 * selectedRound and reloads the list for that round.
 */
package com.sap.opentennis.draws.old;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import co.uk.rushorm.core.RushSearch;

import com.sap.opentennis.R;
import com.sap.opentennis.data.draws.DrawDetails;
import com.sap.opentennis.loader.DrawLoader;
import com.sap.opentennis.loader.GenericDatabaseLoader;
import com.sap.opentennis.util.NetWorkInfo;
import com.sap.opentennis.util.Utils;
import com.sap.opentennis.view.DrawTreeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DrawsContentFragment extends Fragment
        implements View.OnClickListener, LoaderManager.LoaderCallbacks {

    /**
     * Same key string that DrawsDetailActivity uses for its intent extra; here it names the
     * category in the arguments and in saved state.
     */
    public static final String KEY_CATEGORY = "key_Category";
    private static final String TAG = DrawsContentFragment.class.getSimpleName();

    private DrawsRecyclerAdapter mAdapter;
    private RecyclerView mListView;
    private View mLoadingView;
    private TextView mDrawsRoundPosition;
    private TextView noMatchesToDisplay;
    private TextView matchRoundDetails;

    private View layoutNoData;

    // A list of rounds with the name of the round and all the draws associated with it
    private List<Pair<String, List<DrawDetails>>> roundWiseDrawList;
    /**
     * Draws of the selected round, shared by reference with that round's entry in
     * roundWiseDrawList; it stays null until loadDataForSelectedRound first runs.
     */
    private List<DrawDetails> drawList;
    private String category;

    private DrawTreeView drawTree;

    // Default to first round
    private int selectedRound = 0;

    // ==========================================================================
    // Constructors
    // ==========================================================================

    public static DrawsContentFragment newInstance(final String category) {
        DrawsContentFragment frag = new DrawsContentFragment();

        Bundle args = new Bundle();
        args.putString(KEY_CATEGORY, category);

        frag.setArguments(args);
        return frag;
    }

    // ==========================================================================
    // Fragment implementation
    // ==========================================================================

    @Override
    public void onStart() {
        super.onStart();
        // Reset before loading; calculateDefaultRound replaces it once data arrives.
        selectedRound = 0;
        // Runs on every start, so returning to the fragment fetches the data again.
        generateList();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the arguments; with neither, category stays null and both loaders
        // query with a null category.
        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        // Inflate the layout
        View view = inflater.inflate(R.layout.fragment_draws_content, container, false);

        mListView = (RecyclerView)view.findViewById(R.id.drawListView);
        // Starts empty, so the field is not null once the view exists.
        roundWiseDrawList = new ArrayList<Pair<String, List<DrawDetails>>>();
        noMatchesToDisplay = (TextView) view.findViewById(R.id.txtvNoMatchesToDisplay);
        matchRoundDetails = (TextView) view.findViewById(R.id.matchRoundDetails);

        mLoadingView = view.findViewById(R.id.loading);

        // Reference to the vertical tree
        drawTree = (DrawTreeView) view.findViewById(R.id.drawTree);
        layoutNoData = view.findViewById(R.id.layout_no_data);

        // The message depends on what Utils.hasTournamentStarted reports; the second message gets
        // the word draws filled into its parameter.
        noMatchesToDisplay.setText(Utils.hasTournamentStarted(getActivity()) ?
                getString(R.string.app_no_data_message) : getString(R.string.app_no_data_message_parameter, "draws"));
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Not attached to mListView here; renderUI does that after the first data arrives.
        mAdapter = new DrawsRecyclerAdapter();
        mAdapter.setShowRoundName(false);
        mAdapter.setPlayerNameClickListener(new DrawsRecyclerAdapter.PlayerNameClickListener() {
            @Override
            public void onPlayerNameClicked(String playerId, String playerName) {
                if(playerId != null && !playerId.equals("")) {
                }
            }
        });

        return view;
    }


    /**
     * Pushes the selected round's draws into the adapter, hides the list when there are none, and
     * scrolls to the first draw that is not finished. If every draw is finished, or the list is
     * empty, the target stays 0; for draws [finished, finished, open, open] it scrolls to 2. The
     * target is checked against getItemCount so the scroll never aims past the adapter's rows.
     */
    private void setDataToDrawsAdapter() {
        // Set data in ListView Adapter.
        mAdapter.setItems(drawList);
        mAdapter.setMatchType(category);
        // This is the number of rounds in the grouping, not the number of draws.
        mAdapter.setRoundSize(roundWiseDrawList.size());

        if (drawList == null || drawList.isEmpty()) {
            mListView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }

        int topMostUndecidedPosition = 0;
        for (int i = 0; i < drawList.size(); i++) {
            DrawDetails draw = drawList.get(i);
            if (!draw.finished) {
                topMostUndecidedPosition = i;
                break;
            }
        }

        if (topMostUndecidedPosition < mAdapter.getItemCount()) {
            mListView.smoothScrollToPosition(topMostUndecidedPosition);
        }
    }

    /**
     * Shows the no-data layout and hides the spinner; the list's own visibility is left as it is.
     */
    private void showNodata() {
        layoutNoData.setVisibility(View.VISIBLE);
        hideLoadingIndicator();
    }

    /**
     * Needs selectedRound to be a valid index into roundWiseDrawList whenever that list is not
     * empty; calculateDefaultRound and the tree's listener supply it. Every round built by
     * dataReceived holds at least one draw, so get(0) always has an element.
     */
    private void loadDataForSelectedRound() {

        if (roundWiseDrawList != null && roundWiseDrawList.size() > 0) {
            //short cut
            drawList = roundWiseDrawList.get(selectedRound).second;

            matchRoundDetails.setText(Utils.resolveRound(getActivity(), drawList.get(0).roundId));
        } else {
            // An immutable empty list; the adapter then gets no rows and the list is hidden.
            drawList = Collections.emptyList();
        }

        setDataToDrawsAdapter();
    }

    // ==========================================================================
    // Data Loading
    // ==========================================================================

    private void generateList() {

        // Offline, only a toast is shown and neither loader starts, not even the database one.
        // Online, both loaders are restarted and forced: id 6 fetches over the network and id
        // 10006 reads the local database. restartLoader discards any earlier loader with the same
        // id, so each start loads again.
        if (!NetWorkInfo.isConnected()) {
            // Show network connectivity message if applicable
            if (!isDetached()) {
                Toast.makeText(getActivity(), R.string.msg_network_error, Toast.LENGTH_LONG)
                        .show();
            }
        } else if (!isDetached()) {
            // Draws loader
            getLoaderManager().restartLoader(6, null, this).forceLoad();
            // get the data in background.
            getLoaderManager().restartLoader(10006, null, this).forceLoad();
        }
    }

    /**
     * Order matters: the tree must hold the rounds before calculateDefaultRound selects one, and
     * selectedRound must be set before loadDataForSelectedRound reads that round.
     */
    private void renderUI() {

        setupDrawTree();

        calculateDefaultRound();

        loadDataForSelectedRound();

        // The list gets its adapter here, after the adapter already holds the round's draws.
        mListView.setAdapter(mAdapter);
    }

    /**
     * Chooses the first round that still has an unfinished draw, and falls back to the last round
     * when all are finished. For rounds [all finished, one open, all open] the result is 1; for
     * three finished rounds it is 2. The flag breaks the outer loop as soon as a round is found.
     */
    private void calculateDefaultRound() {
        selectedRound = roundWiseDrawList.size() - 1;
        for (int i = 0; i < roundWiseDrawList.size(); i++) {
            boolean isTitleResolved = false;
            Pair<String, List<DrawDetails>> round = roundWiseDrawList.get(i);
            List<DrawDetails> roundsList = round.second;
            for (DrawDetails draw : roundsList) {
                if (!draw.finished) {
                    selectedRound = i;
                    isTitleResolved = true;
                    break;
                }
            }

            if (isTitleResolved) {
                break;
            }
        }

        drawTree.setSelectedRound(selectedRound);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void setupDrawTree() {
        // Clean the Draw Tree
        drawTree.reset();
        // Replaced on each render; the index the tree reports is used directly as an index into
        // roundWiseDrawList.
        drawTree.setDrawSelectedListener(new DrawTreeView.DrawSelectionListener() {
            @Override
            public void onDrawSelected(int selectedDraw) {
                selectedRound = selectedDraw;
                loadDataForSelectedRound();
            }
        });

        // The LD and MD categories get taller round rows from a dimension resource.
        if (isDoubles()) {
            drawTree.setRoundLineHeight((int) getResources().getDimension(
                    R.dimen.draw_view_round_double_height));
        }

        // Adds one tree entry per round, in the order the rounds first appear in the data, each
        // with the number of draws in that round.
        for (int i = 0; i < roundWiseDrawList.size(); i++) {
            Pair<String, List<DrawDetails>> drawRound = roundWiseDrawList.get(i);
            int rounds = drawRound.second.size();
            drawTree.addDraw(i, rounds);

        }
    }

    private boolean isDoubles() {
        return category != null && (category.equals("LD") || category.equals("MD"));
    }

    private void refreshTitleForRound() {
        String round = getStringForRoundNumber();
        matchRoundDetails
                .setText(category + (!round.equals("") ? " - " + getStringForRoundNumber() : ""));
    }

    private String getStringForRoundNumber() {
        StringBuilder roundTitle = new StringBuilder();
        switch (selectedRound) {
            case 1:
                roundTitle.append(getString(R.string.first));
                break;
            case 2:
                roundTitle.append(getString(R.string.second));
                break;
            case 3:
                roundTitle.append(getString(R.string.third));
                break;
            case 4:
                roundTitle.append(getString(R.string.fourth));
                break;
            case 5:
                roundTitle.append(getString(R.string.fifth));
                break;
            case 6:
                roundTitle.append(getString(R.string.sixth));
                break;
            case 7:
                roundTitle.append(getString(R.string.seventh));
                break;
            default:
                return "";
        }
        roundTitle.append(" ").append(getString(R.string.round));
        return roundTitle.toString();
    }

    @Override
    public void onClick(View view) {
        mListView.setVisibility(View.VISIBLE);
        noMatchesToDisplay.setVisibility(View.GONE);
        int drawsRoundPosition = (int)view.getTag();
    }

    /**
     * Public hooks that only toggle the loading spinner.
     */
    public void onDrawsDataRefreshing() {
        showLoadingIndicator();
    }

    private void showLoadingIndicator() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void onDrawsDataRefreshed() {
        hideLoadingIndicator();
    }

    private void hideLoadingIndicator() {
        // INVISIBLE rather than GONE keeps the spinner's space in the layout.
        mLoadingView.setVisibility(View.INVISIBLE);
    }

    // ==========================================================================
    // Loader implementation
    // ==========================================================================


    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        // Any id other than 6 or 10006 returns null.
        AsyncTaskLoader loader = null;
        switch (id) {
            // The spinner appears as the network loader is created; dataReceived or showNodata
            // hides it again.
            case 6:
                // Start the loading indicator
                showLoadingIndicator();
                // Start the loader
                loader = new DrawLoader(getActivity(), category);

                break;

            case 10006:

                Log.d(TAG, "Creating GenericDatabaseLoader: " + category);
                // Matches stored rows whose category field equals this fragment's category.
                RushSearch rushSearch = new RushSearch().whereEqual("category", category);

                loader = new GenericDatabaseLoader(getActivity(), DrawDetails.class, rushSearch);
                break;

        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Log.d(TAG, "onLoadFinished");
        // Both loaders share these callbacks and are told apart by id.
        switch (loader.getId()) {
            case 6:
                Log.d(TAG, "LOADER_DRAWS");

                // A null or non-List network result shows the no-data layout only when nothing is
                // displayed yet, so draws already loaded from the database stay on screen.
                if (data != null && data instanceof List) {
                    List<DrawDetails> drawsList = (List<DrawDetails>)data;
                    Log.i(TAG, "loaded from network " + drawsList.size());
                    dataReceived(drawsList);

                    if ((drawsList.size() == 0 && drawList == null) || drawList.size() == 0) {
                        showNodata();
                    }

                } else if ((drawList == null || drawList.size() == 0)) {
                    showNodata();
                }

                break;

            case 10006:
                Log.d(TAG, "LOADER_DATABASE_FACTOR " + (data != null ? "there's data" : "there's NO data"));

                // A null or empty database result is ignored, so it never clears draws already on
                // screen and never shows the no-data layout.
                if (data != null) {
                    List<DrawDetails> drawsList = (List<DrawDetails>)data;
                    if (drawsList != null && drawsList.size() > 0) {
                        dataReceived(drawsList);
                    }
                }
                break;
        }
    }

    /**
     * Groups the draws by roundId, keeping rounds in the order their first draw appears and
     * keeping draws in their original order within a round. For roundIds R1, R2, R1 the result is
     * [(R1, [first, third]), (R2, [second])]. The new grouping replaces the old one whole, and
     * renderUI then rebuilds the tree and the list. An empty input only hides the spinner and
     * leaves the current data in place.
     */
    private void dataReceived(List<DrawDetails> drawDetails) {

        if (drawDetails.size() > 0) {
            onDrawsDataRefreshed();
            layoutNoData.setVisibility(View.GONE);

            List<Pair<String, List<DrawDetails>>> list =
                    new ArrayList<Pair<String, List<DrawDetails>>>();

            int index;
            for (DrawDetails drawDetail : drawDetails) {
                index = indexOfRound(list, drawDetail.roundId);

                // check if id is already added to the list
                if (index != -1) {
                    // Add the draw to that round
                    list.get(index).second.add(drawDetail);
                } else {
                    // otherwise, create a new round and save the draw.
                    List<DrawDetails> roundDetails = new ArrayList<DrawDetails>();
                    roundDetails.add(drawDetail);
                    list.add(new Pair<String, List<DrawDetails>>(drawDetail.roundId, roundDetails));
                }
            }

            roundWiseDrawList = list;
            // set default round tittle
            if (list.size() > 0) {
                // A provisional title from the first round; loadDataForSelectedRound overwrites it
                // with the selected round's title during renderUI.
                matchRoundDetails.setText(Utils.resolveRound(getActivity(), list.get(0).first));
            }
            Log.d(TAG, "tempAsyncTask post roundWiseDrawList: " + roundWiseDrawList.size());

            //hack for removing loading view
            if (drawDetails.size() > 0) {
                hideLoadingIndicator();
            }

            renderUI();

        } else {
            hideLoadingIndicator();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }


    /**
     * Linear search by round id that returns -1 when the id is absent; grouping n draws into r
     * rounds costs about n times r comparisons.
     */
    private int indexOfRound(List<Pair<String, List<DrawDetails>>> list, String roundNumber) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).first.equals(roundNumber)) {
                return i;
            }
        }
        return -1;
    }

    // ==========================================================================
    // Private implementation
    // ==========================================================================

    private void restoreInstance(Bundle bundle) {
        // A null bundle leaves category unchanged.
        if (bundle != null) {
            category = bundle.getString(KEY_CATEGORY);
        }
    }

    // ==========================================================================
    // Instance state
    // ==========================================================================

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keeps the category across recreation; onCreate prefers this bundle over the arguments.
        outState.putString(KEY_CATEGORY, category);
    }
}
