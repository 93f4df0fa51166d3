/*
 * Builds the event info rows once into a list that the adapter shares and that survives view
 * rebuilds. onStart starts two loaders together while no Visit Singapore items are held: 10031
 * reads the stored items and 31 fetches the feed. Either result goes through
 * SingaporeUtils.filterVisitSingapore with visitSingaporeList as its target, and that same list
 * instance backs the collection row. onCreateView must run before onStart and onLoadFinished,
 * because they index dataHolders by the position that addDefaultDataHolders records. The list is
 * kept in instance state, so a recreated fragment with items does not load again.
 */
package com.sap.opentennis.eventinfo;

import android.content.Context;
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

import co.uk.rushorm.core.RushSearch;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.EventInfoHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.FooterLogosDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.NavigationButtonDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.SectionHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.VisitSingaporeCollectionDataHolder;
import com.sap.opentennis.adapterdelegates.models.NavigationButtonModel;
import com.sap.opentennis.adapterdelegates.models.SectionHeaderModel;
import com.sap.opentennis.data.yoursingapore.VisitSingapore;
import com.sap.opentennis.data.yoursingapore.VisitSingaporeList;
import com.sap.opentennis.loader.GenericDatabaseLoader;
import com.sap.opentennis.loader.GenericJsonLoader;
import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.util.SingaporeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Event info page: the venue header, navigation buttons to the event info screens, a Visit
 * Singapore strip filled from the database and then from the feed, and the footer logos.
 */
public class EventInfoFragment extends Fragment implements LoaderManager.LoaderCallbacks {

    private static final String TAG = EventInfoFragment.class.getSimpleName();
    /**
     * Prefixed with the class name so this bundle key cannot clash with keys that other classes
     * build the same way.
     */
    private static final String KEY_VISIT_SINGAPORE = TAG + ".KEY_VISIT_SINGAPORE";
    /**
     * Sentinel for "collection row not added yet"; addDefaultDataHolders replaces it with the real
     * position.
     */
    private static final int DATA_HOLDER_INDEX_NOT_SET = -1;

    /**
     * Final and owned by the fragment, so it outlives a destroyed view; each new adapter is given
     * this same list.
     */
    private final List<DataHolder> dataHolders = new ArrayList<>();
    private EventInfoAdapter adapter;
    private NavigationCallback navigationCallback;
    /**
     * Handed to the collection data holder at creation and used as the filter's target list, so
     * replacing this reference after onCreateView would leave the row showing the old list.
     */
    private ArrayList<VisitSingapore> visitSingaporeList = new ArrayList<>();
    /**
     * Position of the Visit Singapore collection row. With the current rows it is 14: header 0,
     * section 1, five buttons 2 to 6, section 7, five buttons 8 to 12, section 13.
     */
    private int dataHolderIndexVisitSingapore = DATA_HOLDER_INDEX_NOT_SET;
    private boolean isTablet;

    public static Fragment newInstance() {
        return new EventInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_VISIT_SINGAPORE)) {
            // Runs before onCreateView, so the restored list is the one that addDefaultDataHolders
            // gives to the collection row.
            visitSingaporeList = savedInstanceState.getParcelableArrayList(KEY_VISIT_SINGAPORE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        // Read here rather than in onCreate; getSingaporeItemCount depends on it, so loader
        // results are only handled correctly after the view exists.
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter keeps a reference to dataHolders, so later changes show once the matching
        // notify call is made.
        adapter = new EventInfoAdapter(getContext(), dataHolders, isTablet);
        recyclerView.setAdapter(adapter);
        // The rows outlive the view, so a rebuilt view reuses them.
        if (dataHolders.isEmpty()) {
            addDefaultDataHolders();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cache and the feed are read only while nothing is shown yet.
        if (visitSingaporeList == null || visitSingaporeList.size() == 0) {
            // restartLoader discards any earlier loader with the same id, and forceLoad starts it
            // at once. Both loaders then race, and onLoadFinished decides which result shows.
            getLoaderManager().restartLoader(10031, null, this).forceLoad();
            getLoaderManager().restartLoader(31, null, this).forceLoad();
            ((VisitSingaporeCollectionDataHolder) dataHolders.get(dataHolderIndexVisitSingapore)).isLoading = true;
            adapter.notifyItemChanged(dataHolderIndexVisitSingapore);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement NavigationCallback, because every navigation row is
            // built with this reference.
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
        // Saving the list lets onStart skip both loaders after recreation whenever the list is
        // non-empty.
        outState.putParcelableArrayList(KEY_VISIT_SINGAPORE, visitSingaporeList);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // An id other than 31 or 10031 yields a null loader.
        AsyncTaskLoader loader = null;
        switch (id) {
            case 31:
                loader = new GenericJsonLoader(getActivity(), getString(R.string.url_visit_singapore), VisitSingaporeList.class);
                break;
            case 10031:
                // A RushSearch with no conditions added, used to read the stored VisitSingapore
                // rows.
                loader = new GenericDatabaseLoader(getActivity(), VisitSingapore.class, new RushSearch());
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        switch (loader.getId()) {
            case 31:
                ((VisitSingaporeCollectionDataHolder) dataHolders.get(dataHolderIndexVisitSingapore)).isLoading = false;
                // A failed load delivers something other than a VisitSingaporeList, for example
                // null, and falls through to the notify below, which only drops the loading state.
                if (data instanceof VisitSingaporeList) {
                    // The feed wins, so a late cache result cannot replace it.
                    getLoaderManager().destroyLoader(10031);
                    VisitSingaporeList newVisitSingaporeList = (VisitSingaporeList) data;
                    if (newVisitSingaporeList.visitSingaporeList != null && newVisitSingaporeList.visitSingaporeList.size() > 0) {
                        newVisitSingaporeList.save(true);
                        // The filter takes items out of the list it is given, so it gets a copy of
                        // the list being saved.
                        SingaporeUtils.filterVisitSingapore(visitSingaporeList, new ArrayList<>(newVisitSingaporeList.visitSingaporeList),
                                getSingaporeItemCount(), adapter, dataHolderIndexVisitSingapore);
                        // Leaves the case here without the notify below; the filter is given the
                        // adapter and the row index instead.
                        break;
                    }
                }
                // Reached when the feed failed or came back empty, so the row is redrawn without
                // its loading state.
                adapter.notifyItemChanged(dataHolderIndexVisitSingapore);
                break;
            case 10031:
                if (data instanceof ArrayList) {
                    ArrayList<VisitSingapore> newList = (ArrayList<VisitSingapore>) data;
                    // The cache is used only when it has items and nothing is shown yet. After the
                    // feed has filled the list, a cache result is ignored even if it still
                    // arrives.
                    if (newList.size() > 0 && visitSingaporeList.size() == 0) {
                        SingaporeUtils.filterVisitSingapore(visitSingaporeList, newList, getSingaporeItemCount(),
                                adapter, dataHolderIndexVisitSingapore);
                    }
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Phones show the Visit Singapore strip as a pager of three, tablets as a collection of four.
     */
    private int getSingaporeItemCount() {
        return isTablet ? 4 : 3;
    }

    /**
     * Every button shares the same arrow drawable and callback; only the label and the target
     * location differ.
     */
    private void addNavigationButton(int text, int location) {
        dataHolders.add(new NavigationButtonDataHolder(new NavigationButtonModel(text, location, 1, R.drawable.ic_button_right_arrow),
                navigationCallback));
    }

    /**
     * The order of the adds fixes the row positions. Inserting a row above the collection is safe,
     * because its index is taken from the list size at that moment.
     */
    private void addDefaultDataHolders() {
        dataHolders.add(new EventInfoHeaderDataHolder(navigationCallback));

        dataHolders.add(new SectionHeaderDataHolder(new SectionHeaderModel(R.string.event_info_plan_your_visit)));
        addNavigationButton(R.string.getting_there, NavigationCallback.EVENT_INFO_GETTING_THERE);
        addNavigationButton(R.string.ticket_information, NavigationCallback.EVENT_INFO_TICKETS_INFO);
        addNavigationButton(R.string.opening_times, NavigationCallback.EVENT_INFO_OPENING_TIMES);
        addNavigationButton(R.string.international_visitors, NavigationCallback.EVENT_INFO_INTERNATIONAL_VISITORS);
        addNavigationButton(R.string.wta_finals_guide, NavigationCallback.EVENT_INFO_WTA_FINALS_GUIDE);

        dataHolders.add(new SectionHeaderDataHolder(new SectionHeaderModel(R.string.event_info_at_the_event)));
        addNavigationButton(R.string.fan_village, NavigationCallback.EVENT_INFO_FAN_VILLAGE);
        addNavigationButton(R.string.tennis_coaches_conference, NavigationCallback.EVENT_INFO_COACHES_CONF);
        addNavigationButton(R.string.hospitality, NavigationCallback.EVENT_INFO_HOSPITALITY);
        addNavigationButton(R.string.partners, NavigationCallback.EVENT_INFO_PARTNERS);
        addNavigationButton(R.string.draw_ceremony, NavigationCallback.EVENT_INFO_DRAW_CEREMONRY);

        dataHolders.add(new SectionHeaderDataHolder(new SectionHeaderModel(R.string.visit_singapore)));
        // Taken before the add, so it equals the position the collection row is about to occupy.
        dataHolderIndexVisitSingapore = dataHolders.size();
        dataHolders.add(new VisitSingaporeCollectionDataHolder(visitSingaporeList, navigationCallback));

        dataHolders.add(new FooterLogosDataHolder(true));
    }
}
