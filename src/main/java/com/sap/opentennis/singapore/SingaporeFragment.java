/*
 * Shows the Singapore visitor guide as a RecyclerView of holders: an intro (on tablets, views in
 * the fragment layout filled directly), a tabs holder, the entries matching the selected tab, then
 * a footer of logos. On start, if nothing is loaded, two loaders run at once: one reads cached
 * VisitSingapore rows from the database, the other fetches the JSON list at url_visit_singapore.
 * The database result is used only while nothing is loaded yet; a network result replaces the
 * list, is saved, and destroys the database loader. Every new list and every tab change goes
 * through filterVisitSingapore, which rebuilds the entry holders between the tabs holder and the
 * footer. The loaded list is parcelled into the saved state and restored in onCreate, before any
 * view exists.
 */
package com.sap.opentennis.singapore;

import android.content.Intent;
import android.net.Uri;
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
import android.widget.TextView;

import co.uk.rushorm.core.RushSearch;

import com.sap.opentennis.CoreApplication;
import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.FooterLogosDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.SingaporeIntroDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.SingaporeTabsDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.VisitSingaporeDataHolder;
import com.sap.opentennis.adapterdelegates.models.SingaporeTabsModel;
import com.sap.opentennis.data.yoursingapore.VisitSingapore;
import com.sap.opentennis.data.yoursingapore.VisitSingaporeList;
import com.sap.opentennis.loader.GenericDatabaseLoader;
import com.sap.opentennis.loader.GenericJsonLoader;

import java.util.ArrayList;
import java.util.List;

public class SingaporeFragment
      extends Fragment
      implements LoaderManager.LoaderCallbacks, SingaporeTabsDataHolder.TabListener {

   /**
    * Sentinel for the two index fields. The intro index keeps it for good on tablets, where no
    * intro holder is added.
    */
   private static final int    DATA_HOLDER_INDEX_NOT_SET = -1;
   private static final int    LOADER_ID_LEAGUE_DATABASE = 10031;
   private static final int    LOADER_ID_LEAGUE          = 31;
   private static final String KEY_VISIT_SINGAPORE       = "key_visit_singapore";

   private SingaporeAdapter                adapter;
   /**
    * Order is intro (phones only), tabs, filtered entries, footer. Entries are only inserted after
    * the tabs holder, so the stored intro and tabs indices never shift.
    */
   private final List<DataHolder>          dataHolders          = new ArrayList<>();
   /**
    * Can become null when a network response carries no list, which is why every reader checks for
    * null as well as for empty.
    */
   private       ArrayList<VisitSingapore> visitSingaporeList   = new ArrayList<>();
   /**
    * Together with the three fields below, set only on tablets by addDefaultDataHolders, from
    * views in the fragment layout rather than in the list.
    */
   private       View                      introRoot;
   private       View                      downloadView;
   private       TextView                  titleTV;
   private       TextView                  descriptionTV;
   private       int                       dataHolderIndexIntro = DATA_HOLDER_INDEX_NOT_SET;
   private       int                       dataHolderIndexTabs  = DATA_HOLDER_INDEX_NOT_SET;
   private       boolean                   isTablet             = false;


   public static Fragment newInstance() {
      return new SingaporeFragment();
   }


   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // newInstance sets no arguments, so on a first creation nothing is restored. On a new
      // instance the filter call inside restoreInstance does nothing because the tabs index is
      // still unset; the list waits for addDefaultDataHolders.
      restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
      isTablet = CoreApplication.getInstance().isTablet();
   }


   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_singapore, container, false);
      RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
      recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
      adapter = new SingaporeAdapter(getContext(), dataHolders);
      recyclerView.setAdapter(adapter);
      // When the view is rebuilt on the same fragment instance, the list already holds its
      // holders, so the defaults are added only once and the new adapter gets the existing list.
      if (dataHolders.isEmpty()) {
         addDefaultDataHolders(view);
      }
      return view;
   }


   @Override
   public void onStart() {
      super.onStart();
      // Loading runs only when no list was restored or loaded before. forceLoad starts each
      // restarted AsyncTaskLoader right away.
      if (visitSingaporeList == null || visitSingaporeList.size() == 0) {
         getLoaderManager().restartLoader(LOADER_ID_LEAGUE_DATABASE, null, this).forceLoad();
         getLoaderManager().restartLoader(LOADER_ID_LEAGUE, null, this).forceLoad();
         // Sets the spinner flag on the tabs holder until the network loader finishes.
         if (dataHolderIndexTabs != DATA_HOLDER_INDEX_NOT_SET) {
            ((SingaporeTabsDataHolder) dataHolders.get(dataHolderIndexTabs)).isLoading = true;
            adapter.notifyItemChanged(dataHolderIndexTabs);
         }
      }
   }


   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // The list may be null here, and a null value is stored as is.
      outState.putParcelableArrayList(KEY_VISIT_SINGAPORE, visitSingaporeList);
   }


   @Override
   public Loader onCreateLoader(int id, Bundle args) {
      AsyncTaskLoader loader;
      // An unknown id yields a null loader.
      switch (id) {
         case LOADER_ID_LEAGUE:
            loader = new GenericJsonLoader<>(getActivity(), getActivity().getString(R.string.url_visit_singapore), VisitSingaporeList.class);
            break;
         case LOADER_ID_LEAGUE_DATABASE:
            loader = new GenericDatabaseLoader<>(getActivity(), VisitSingapore.class, new RushSearch());
            break;
         default:
            loader = null;
            break;
      }
      return loader;
   }


   @Override
   public void onLoadFinished(Loader loader, Object data) {
      switch (loader.getId()) {
         case LOADER_ID_LEAGUE_DATABASE:
            // A cached list is taken only if it is non-empty and nothing is shown yet, so it never
            // overwrites data already on screen.
            if (data != null && data instanceof ArrayList) {
               ArrayList<VisitSingapore> newList = (ArrayList<VisitSingapore>) data;
               if (newList.size() > 0 && (visitSingaporeList == null || visitSingaporeList.size() == 0)) {
                  visitSingaporeList = newList;
                  filterVisitSingapore();
               }
            }
            break;
         case LOADER_ID_LEAGUE:
            ((SingaporeTabsDataHolder) dataHolders.get(dataHolderIndexTabs)).isLoading = false;
            if (data != null && data instanceof VisitSingaporeList) {
               // Destroying the database loader stops any late cached result from reaching the
               // database branch above.
               getLoaderManager().destroyLoader(LOADER_ID_LEAGUE_DATABASE);
               VisitSingaporeList newVisitSingaporeList = (VisitSingaporeList) data;
               if (newVisitSingaporeList.visitSingaporeList != null && newVisitSingaporeList.visitSingaporeList.size() > 0) {
                  // Only a non-empty response is written to the database, so an empty one leaves
                  // the existing cache alone.
                  newVisitSingaporeList.save(true);
               }
               // The list is replaced even when empty; filterVisitSingapore then skips it through
               // its guard.
               visitSingaporeList = (ArrayList<VisitSingapore>) newVisitSingaporeList.visitSingaporeList;
               filterVisitSingapore();
            } else if ((visitSingaporeList == null || visitSingaporeList.size() == 0) && dataHolderIndexTabs != DATA_HOLDER_INDEX_NOT_SET) {
               adapter.notifyItemChanged(dataHolderIndexTabs);
            }
            break;
      }
   }


   @Override
   public void onLoaderReset(Loader loader) {

   }


   @Override
   public void tabSelected() {
      filterVisitSingapore();
   }


   /**
    * Example: the tabs holder at index 1, the selected tag "food", and the list [A{food},
    * B{food,shop}, C untagged]. A and B are inserted at indices 2 and 3, and C becomes the intro.
    * When several entries are untagged or PDFs, the last one in list order wins.
    */
   private void filterVisitSingapore() {
      if (dataHolderIndexTabs != DATA_HOLDER_INDEX_NOT_SET && visitSingaporeList != null && visitSingaporeList.size() != 0) {
         int i;
         // the last holder is the footer and is left in place
         for (i = dataHolderIndexTabs; i < dataHolders.size() - 1; i++) {
            if (dataHolders.get(i) instanceof VisitSingaporeDataHolder) {
               dataHolders.remove(i);
               // Step back so that the holder which shifted into slot i is checked too; the bound
               // size()-1 is re-read on every pass.
               i--;
            }
         }
         SingaporeTabsDataHolder singaporeTabsDataHolder = (SingaporeTabsDataHolder) dataHolders.get(dataHolderIndexTabs);
         // Runs before the loop reads getSelectedTag, so the filter uses the tag state after the
         // update.
         singaporeTabsDataHolder.setTags(visitSingaporeList);
         // insertAt advances with each insert, so entries keep their list order right after the
         // tabs holder.
         int insertAt = (dataHolderIndexTabs + 1);
         for (i = 0; i < visitSingaporeList.size(); i++) {
            if (visitSingaporeList.get(i).tags != null && !visitSingaporeList.get(i).link.endsWith(".pdf") && visitSingaporeList.get(i).tags.contains(singaporeTabsDataHolder.getSelectedTag())) {
               dataHolders.add(insertAt, new VisitSingaporeDataHolder(visitSingaporeList.get(i)));
               insertAt++;
            }
            // untagged entries and PDF links are shown as the intro
            if (visitSingaporeList.get(i).tags == null || visitSingaporeList.get(i).link.endsWith(".pdf")) {
               if (isTablet) {
                  setIntroForTablet(visitSingaporeList.get(i));
               } else if (dataHolderIndexIntro != DATA_HOLDER_INDEX_NOT_SET) {
                  dataHolders.set(dataHolderIndexIntro, new SingaporeIntroDataHolder(visitSingaporeList.get(i)));
               }
            }
         }
         // A full refresh, because removals and insertions happen at many positions.
         adapter.notifyDataSetChanged();
      }
   }


   private void restoreInstance(Bundle b) {
      if (b != null && b.containsKey(KEY_VISIT_SINGAPORE)) {
         visitSingaporeList = b.getParcelableArrayList(KEY_VISIT_SINGAPORE);
         filterVisitSingapore();
      }
   }


   private void setIntroForTablet(final VisitSingapore visitSingapore) {
      // The listener captures this entry; each later call replaces it, so a tap opens the most
      // recently set intro link.
      introRoot.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(visitSingapore.link));
            // Starts the activity only if some app can handle the link, which avoids
            // ActivityNotFoundException.
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
               getContext().startActivity(intent);
            }
         }
      });
      downloadView.setVisibility(View.VISIBLE);
      titleTV.setText(visitSingapore.title);
      descriptionTV.setText(visitSingapore.description);
   }


   private void addDefaultDataHolders(View fragmentRoot) {
      // On tablets the intro lives in the fragment layout, not in the list, so no intro holder is
      // added.
      if (isTablet) {
         introRoot = fragmentRoot.findViewById(R.id.root);
         downloadView = fragmentRoot.findViewById(R.id.cloud);
         titleTV = (TextView) fragmentRoot.findViewById(R.id.title);
         descriptionTV = (TextView) fragmentRoot.findViewById(R.id.description);
      } else {
         dataHolderIndexIntro = dataHolders.size();
         // Uses the first entry of a restored list, otherwise null until the filter sets an intro.
         dataHolders.add(new SingaporeIntroDataHolder(visitSingaporeList != null && visitSingaporeList.size() > 0 ? visitSingaporeList.get(0) : null));
      }
      // The index is taken before the add, so it is the position of the tabs holder: 1 on phones,
      // 0 on tablets.
      dataHolderIndexTabs = dataHolders.size();
      dataHolders.add(new SingaporeTabsDataHolder(new SingaporeTabsModel(visitSingaporeList), this));
      // Filtering runs before the footer exists, so the removal loop has nothing to scan and
      // entries land ahead of the footer.
      filterVisitSingapore();
      dataHolders.add(new FooterLogosDataHolder());
   }
}
