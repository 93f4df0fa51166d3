/*
 * Shows SingaporeFragment in the activity's fragment container, titles the action bar with the
 * visit-Singapore string, and turns the home button into a back press.
 */
package com.sap.opentennis.singapore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;

/**
 * Hosts the Visit Singapore page, with an up arrow in the action bar that acts as back.
 */
public class SingaporeActivity
      extends CoreActivity {

   public static Intent getCallingIntent(Context context) {
      return new Intent(context, SingaporeActivity.class);
   }


   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_fragment_container);

      // The action bar can be absent under some themes; then there is no up arrow and no title.
      ActionBar actionbar = getSupportActionBar();
      if (actionbar != null) {
         actionbar.setDisplayHomeAsUpEnabled(true);
         actionbar.setTitle(R.string.visit_singapore);
      }

      // On recreation the fragment manager restores the fragment itself, and adding it again would
      // stack a second copy.
      if (savedInstanceState == null) {
         getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.fragment, SingaporeFragment.newInstance())
                                    .commit();
      }
   }


   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The home button only triggers back. Every other item goes to the superclass.
      switch (item.getItemId()) {
         case android.R.id.home:
            onBackPressed();
            return true;
         default:
            return super.onOptionsItemSelected(item);
      }
   }
}
