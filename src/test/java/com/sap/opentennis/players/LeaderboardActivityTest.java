/*
 * Robolectric tests of the leaderboard screens opened through LeaderboardActivityFactory. For
 * types 0, 1 and 2 they check that the factory intent names the expected activity, compare the
 * action bar title and count the visible player rows. They also follow clicks to the player detail
 * intent. start builds an activity and settles it, and table finds the leaderboard table inside
 * the container's second child. visibleRows counts the visible children at even indexes from 2,
 * and openedPlayer reads the first competitor's id from whichever extra holds a
 * LeaderboardRootPlayer.
 */
package com.sap.opentennis.players;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import com.sap.opentennis.R;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.testing.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardActivityTest {

    @Before
    public void setUp() {
        TestSupport.startFeeds();
    }

    @Test
    public void eachLeaderboardTypeShowsItsPlayersUnderItsTitle() {
        // The titles and the expected player counts line up by index with the leaderboard type: 0
        // is singles with 8 players, 1 is doubles with 4 and 2 is future stars with 4.
        int[] titles = {R.string.singles, R.string.doubles, R.string.future_stars};
        int[] players = {8, 4, 4};
        for (int type = 0; type < 3; type++) {
            BaseLeaderboardActivity activity = start(LeaderboardActivity.class, type);
            assertEquals(activity.getString(titles[type]), activity.getSupportActionBar().getTitle());
            assertEquals(players[type], visibleRows(table(activity)));
        }
    }

    @Test
    public void aRecreatedDoublesLeaderboardKeepsItsTitle() {
        Intent intent = LeaderboardActivityFactory.getCallingIntent(RuntimeEnvironment.getApplication(), 1);
        // recreate destroys the activity and rebuilds it from its saved state, so the doubles
        // title must survive being rebuilt.
        BaseLeaderboardActivity activity = Robolectric.buildActivity(LeaderboardActivity.class, intent)
                .setup().recreate().get();
        assertEquals(activity.getString(R.string.doubles), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void aSinglesRowOpensItsPlayerAndADoublesRowEitherPartner() {
        BaseLeaderboardActivity singles = start(LeaderboardActivity.class, 0);
        // Child 4 is the second player's row, because children 0 and 1 are fixed, 2 is the first
        // row and 3 is its divider.
        table(singles).getChildAt(4).performClick();
        assertEquals("310002", openedPlayer(singles, PlayerDetailActivity.class));

        BaseLeaderboardActivity doubles = start(LeaderboardActivity.class, 1);
        View team = table(doubles).getChildAt(2);
        // A click on the doubles team row itself starts nothing. Only the player and
        // player_partner views inside it open a player, each with its own id.
        team.performClick();
        assertNull(shadowOf(doubles).getNextStartedActivity());
        team.findViewById(R.id.player).performClick();
        assertEquals("320001", openedPlayer(doubles, PlayerDetailActivity.class));
        team.findViewById(R.id.player_partner).performClick();
        assertEquals("320002", openedPlayer(doubles, PlayerDetailActivity.class));
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletsShowTheLeaderboardInADialogSizedActivity() {
        BaseLeaderboardActivity activity = start(LeaderboardTabletActivity.class, 2);
        assertEquals(4, visibleRows(table(activity)));
        table(activity).getChildAt(2).performClick();
        openedPlayer(activity, PlayerDetailTabletActivity.class);
    }

    private static BaseLeaderboardActivity start(Class<? extends BaseLeaderboardActivity> type, int leaderboardType) {
        Intent intent = LeaderboardActivityFactory.getCallingIntent(RuntimeEnvironment.getApplication(), leaderboardType);
        // start fails early if the factory's choice of class differs from the type asked for.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        BaseLeaderboardActivity activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    /** The LeaderboardLayout's table: two fixed children, then a row and a divider per player. */
    private static TableLayout table(Activity activity) {
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.container);
        // The table is looked up inside the container's second child rather than from the activity
        // root.
        return (TableLayout) container.getChildAt(1).findViewById(R.id.leaderboard);
    }

    private static int visibleRows(TableLayout table) {
        int rows = 0;
        // Starting at 2 and stepping by 2 visits only rows and skips dividers. With 8 players the
        // table has 18 children, so i runs 2, 4, … 16.
        for (int i = 2; i < table.getChildCount(); i += 2) {
            rows += table.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return rows;
    }

    private static String openedPlayer(Activity activity, Class<?> detail) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(detail.getName(), intent.getComponent().getClassName());
        Bundle extras = intent.getExtras();
        // Every extra is scanned because the key doesn't matter. Without a LeaderboardRootPlayer
        // the method returns null, and the caller's equals check then fails.
        for (String key : extras.keySet()) {
            if (extras.get(key) instanceof LeaderboardRootPlayer) {
                return ((LeaderboardRootPlayer) extras.get(key)).getFirstCompetitor().getWtaId();
            }
        }
        return null;
    }
}
