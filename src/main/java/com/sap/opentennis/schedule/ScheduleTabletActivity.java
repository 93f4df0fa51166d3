package com.sap.opentennis.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;
import com.sap.opentennis.data.LeaderboardInfo;
import com.sap.opentennis.data.ScheduleItems;
import com.sap.opentennis.players.PlayerDetailFragment;

/**
 * Tablet schedule with two panes: the practice and day list in fragment1 and the selected day's
 * courts in fragment2; a tapped player name opens that player in fragment2.
 */
public class ScheduleTabletActivity extends CoreActivity implements
        ScheduleDaysListFragment.OnScheduleDayListFragmentListener, CourtListAdapter.PlayerNameClickListener {

    /**
     * Opens the two-pane schedule; the intent carries no extras.
     */
    public static Intent getCallingIntent(Context ctx) {
        return new Intent(ctx, ScheduleTabletActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_dual_fragment);
        ActionBar actionbar = getSupportActionBar();
        // Checked because the activity may have no action bar.
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.schedule_title);
        // On recreation the fragment manager restores both panes itself.
        if (savedInstanceState == null) {
            // Only the left pane is filled here; the right pane stays empty until a day or the
            // practice entry is chosen.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment1, ScheduleDaysListFragment.newInstance()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Nothing is on the back stack, so up leaves the schedule.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMatchDaySelected(int position, ScheduleItems schedule) {
        // The chosen day's items fill the right pane.
        replaceChildFragment(ScheduleDayFragment.newInstance(schedule));
    }

    @Override
    public void onPracticeSelected() {
        // No feed carries a practice schedule, so its pane shows the no-data text.
        replaceChildFragment(ScheduleDayFragment.newInstance(null));
    }

    @Override
    public void onPlayerNameClicked(String id, String firstName, String lastName) {
        // The player replaces the day pane; choosing a day again puts a schedule back and resets
        // the title.
        replaceChildFragment(PlayerDetailFragment.newInstance(LeaderboardInfo.SINGLES, id, firstName, lastName));
    }

    /**
     * Each choice replaces the right pane with a fade; nothing is added to the back stack, so back
     * leaves the activity. The player pane titles the activity with the name, so the title is
     * set back first.
     */
    private void replaceChildFragment(Fragment fragment) {
        setTitle(R.string.schedule_title);
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.fragment2, fragment)
                .commit();
    }
}
