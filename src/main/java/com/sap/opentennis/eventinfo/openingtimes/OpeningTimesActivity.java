/*
 * Hosts OpeningTimesFragment as the whole content of the screen, with an up arrow in the action
 * bar that behaves like the back button. Other screens get their launch intent from
 * getCallingIntent.
 */
package com.sap.opentennis.eventinfo.openingtimes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.sap.opentennis.CoreActivity;

public class OpeningTimesActivity extends CoreActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        removeActionBarElevation();
        // Only on first creation; after a restore the fragment manager has already re-added the
        // fragment, and replacing it again would throw away the restored fragment and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, OpeningTimesFragment.newInstance()).commit();
        }
    }

    public static Intent getCallingIntent(Context ctx) {
        Intent intent = new Intent(ctx, OpeningTimesActivity.class);
        return intent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The action-bar up arrow closes this screen the same way the back button does.
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
