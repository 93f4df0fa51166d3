/*
 * Shared base for the phone and tablet stats screens. Static helpers write a stats type and an
 * optional category into the launching intent, and onCreate reads them back into package fields
 * that subclasses pass to their fragments. The action bar up arrow acts as back.
 */
package com.sap.opentennis.stats;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import co.uk.rushorm.core.annotations.RushRenamed;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.stats.eventhistory.EventHistoryFragment;

@RushRenamed(names = "StatsActivity")
abstract class BaseStatsActivity
      extends CoreActivity
      implements StatsCategoryListFragment.StatsSelectedCallback,
                 EventHistoryFragment.EventHistoryCallback {

   private static final String TAG                   = BaseStatsActivity.class.getSimpleName();
   /**
    * The keys are built from this base class's name, so both subclasses write and read the same
    * extras.
    */
   private static final String BUNDLE_KEY_STATS_TYPE = TAG + ".BUNDLE_KEY_STATS_TYPE";
   private static final String BUNDLE_KEY_STATS_CATEGORY = TAG + ".BUNDLE_KEY_STATS_CATEGORY";

   int statsType;
   String category;


   static Intent addCallingIntentExtras(Intent intent) {
      // The default type 1 matches the default onCreate uses when the extra is missing.
      return addCallingIntentExtras(intent, 1);
   }


   static Intent addCallingIntentExtras(Intent intent, int statsType) {
      intent.putExtra(BUNDLE_KEY_STATS_TYPE, statsType);
      return intent;
   }


   static Intent addCallingIntentExtras(Intent intent, int statsType, String category) {
      intent.putExtra(BUNDLE_KEY_STATS_TYPE, statsType);
      intent.putExtra(BUNDLE_KEY_STATS_CATEGORY, category);
      return intent;
   }


   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ActionBar actionbar = getSupportActionBar();
      if (actionbar != null) {
         actionbar.setDisplayHomeAsUpEnabled(true);
         removeActionBarElevation();
      }
      // A missing type reads as 1; category stays null unless the three-argument helper was used.
      statsType = getIntent().getIntExtra(BUNDLE_KEY_STATS_TYPE, 1);
      category = getIntent().getStringExtra(BUNDLE_KEY_STATS_CATEGORY);
   }


   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
         case android.R.id.home:
            // Up behaves exactly as back instead of navigating to a parent activity.
            onBackPressed();
            return true;
         default:
            return super.onOptionsItemSelected(item);
      }
   }

}
