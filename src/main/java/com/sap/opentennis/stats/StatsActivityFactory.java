/*
 * Picks the tablet or phone stats activity from CoreApplication's isTablet flag. Each overload
 * forwards the same arguments to the matching getCallingIntent of the chosen class.
 */
package com.sap.opentennis.stats;

import android.content.Context;
import android.content.Intent;

import com.sap.opentennis.CoreApplication;

public class StatsActivityFactory {


   public static Intent getCallingIntent(Context context) {
      return CoreApplication.getInstance().isTablet() ? StatsActivityTablet.getCallingIntent(
            context) : StatsActivity.getCallingIntent(context);
   }


   public static Intent getCallingIntent(Context context, int statsType) {
      return CoreApplication.getInstance().isTablet() ? StatsActivityTablet.getCallingIntent(
            context, statsType) : StatsActivity.getCallingIntent(context, statsType);
   }


   /**
    * The flag is read on every call, not cached.
    */
   public static Intent getCallingIntent(Context context, int statsType, String category) {
      return CoreApplication.getInstance().isTablet() ? StatsActivityTablet.getCallingIntent(
            context, statsType, category) : StatsActivity.getCallingIntent(context, statsType,
            category);
   }

}
