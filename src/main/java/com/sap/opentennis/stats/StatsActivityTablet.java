/*
 * Tablet stats screen in a master/detail layout: StatsCategoriesFragment fills fragment_master,
 * and each selection replaces the content of fragment_child with a fade. The stats type and
 * category come from the base class, and type 3 also preloads the first event history detail.
 */
package com.sap.opentennis.stats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sap.opentennis.R;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.data.stats.Stats;
import com.sap.opentennis.stats.eventhistory.EventHistoryDetailFragment;

import java.util.ArrayList;

public class StatsActivityTablet
      extends BaseStatsActivity {

   private static final String TAG = StatsActivityTablet.class.getSimpleName();

   public static Intent getCallingIntent(Context context) {
      Intent intent = new Intent(context, StatsActivityTablet.class);
      return addCallingIntentExtras(intent);
   }


   public static Intent getCallingIntent(Context context, int statsType) {
      Intent intent = new Intent(context, StatsActivityTablet.class);
      return addCallingIntentExtras(intent, statsType);
   }


   public static Intent getCallingIntent(Context context, int statsType, String category) {
      Intent intent = new Intent(context, StatsActivityTablet.class);
      return addCallingIntentExtras(intent, statsType, category);
   }


   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_stats_tablet);
      // Only on first creation, because restored fragments would otherwise be duplicated.
      if (savedInstanceState == null) {
         getSupportFragmentManager()
               .beginTransaction()
               .replace(R.id.fragment_master,
                     StatsCategoriesFragment.newInstance(statsType,
                           category,
                           statsType != 3))
               .commit();
         if (statsType == 3) {
            // For type 3 the child pane opens on event history position 0, so it is not empty at
            // start.
            replaceChildFragment(EventHistoryDetailFragment.newInstance(0));
         }
      }
   }


   /**
    * No back stack entry is added, so back leaves the activity instead of stepping through earlier
    * detail panes.
    */
   private void replaceChildFragment(Fragment fragment) {
      getSupportFragmentManager()
            .beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            .replace(R.id.fragment_child, fragment)
            .commit();
   }


   @Override
   public void onEventHistorySelected(int position, String title) {
      replaceChildFragment(EventHistoryDetailFragment.newInstance(position));
   }


   @Override
   public void statsClicked(int type,
                            Stats mainStats,
                            Stats auxStats,
                            ArrayList<LeaderboardRootPlayer> playersStripped) {
      // Same branching as on phones, but the result is shown in the child pane instead of a new
      // activity; dataType must be non-null here as well.
      if (!mainStats.dataType.equals("ROAD_TO_SINGAPORE")) {
         replaceChildFragment(
               StatsDetailFragment.newInstance(type, mainStats,
                     !mainStats.shouldShowSeasonStats(type) ? null : auxStats,
                     playersStripped, true));
      }else{
         replaceChildFragment(
               StatsLeaderboardFragment.newInstance(null,null,false));
      }
   }
}
