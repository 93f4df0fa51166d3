/*
 * Phone stats screen. It hosts StatsCategoriesFragment in a single container, built from the type
 * and category read by the base class, and answers the fragment's callbacks by starting new
 * activities for stat details, the leaderboard or event history details.
 */
package com.sap.opentennis.stats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import co.uk.rushorm.core.annotations.RushRenamed;

import com.sap.opentennis.R;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.data.stats.Stats;
import com.sap.opentennis.stats.eventhistory.EventHistoryDetailActivity;

import java.util.ArrayList;

@RushRenamed(names = "StatsActivity")
public class StatsActivity
      extends BaseStatsActivity {

   private static final String TAG = StatsActivity.class.getSimpleName();

   /**
    * Each overload targets this class and delegates the extras to the matching base helper.
    */
   public static Intent getCallingIntent(Context context) {
      Intent intent = new Intent(context, StatsActivity.class);
      return addCallingIntentExtras(intent);
   }


   public static Intent getCallingIntent(Context context, int statsType) {
      Intent intent = new Intent(context, StatsActivity.class);
      return addCallingIntentExtras(intent, statsType);
   }


   public static Intent getCallingIntent(Context context, int statsType, String category) {
      Intent intent = new Intent(context, StatsActivity.class);
      return addCallingIntentExtras(intent, statsType, category);
   }


   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_fragment_container);
      // Added only on first creation; after recreation the fragment manager restores the fragment,
      // so adding again would duplicate it.
      if (savedInstanceState == null) {
         getSupportFragmentManager()
               .beginTransaction()
               .replace(R.id.fragment, StatsCategoriesFragment.newInstance(statsType, category))
               .commit();
      }
   }


   @Override
   public void statsClicked(int type,
                            Stats mainStats,
                            Stats auxStats,
                            ArrayList<LeaderboardRootPlayer> playersStripped) {
      // dataType must be non-null, because equals is called on it. "ROAD_TO_SINGAPORE" opens the
      // leaderboard, and every other type opens the detail screen.
      if (!mainStats.dataType.equals("ROAD_TO_SINGAPORE")) {
         startActivity(StatsDetailActivity.getCallingIntent(
               this,
               type,
               mainStats,
               !mainStats.shouldShowSeasonStats(type) ? null : auxStats,
               playersStripped));
      }else{
         startActivity(StatsLeaderboardActivity.getCallingIntent(
               this,
               false));
      }
   }


   @Override
   public void onEventHistorySelected(int position, String title) {
      startActivity(EventHistoryDetailActivity.getCallingIntent(this, position, title));
   }
}
