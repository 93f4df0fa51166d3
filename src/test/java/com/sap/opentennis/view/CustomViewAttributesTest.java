package com.sap.opentennis.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sap.opentennis.R;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.data.player.LeaderboardSingles;
import com.sap.opentennis.testing.TestHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The custom views read their styleables by index: the leaderboard rows' button takes its text and
 * right-hand drawable from the layout, and each LeaderboardLayout its push columns and its type.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomViewAttributesTest {

    @Test
    public void layoutAttributesReachTheViews() throws IOException {
        Activity activity = Robolectric.buildActivity(TestHostActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        List<LeaderboardRootPlayer> players = readSingles();

        View withPush = LayoutInflater.from(activity).inflate(R.layout.view_holder_two_tab_with_notif_leaderboard, parent, false);
        View withoutPush = LayoutInflater.from(activity).inflate(R.layout.view_holder_two_tab_leaderboard, parent, false);

        TextView button = (TextView) withPush.findViewById(R.id.call_to_action).findViewById(R.id.text);
        assertEquals("FULL LEADERBOARD", button.getText().toString());
        Drawable[] drawables = button.getCompoundDrawables();
        assertNull(drawables[0]);
        assertNotNull(drawables[2]);

        LeaderboardLayout pushTable = (LeaderboardLayout) withPush.findViewById(R.id.leaderboard_singles);
        LeaderboardLayout plainTable = (LeaderboardLayout) withoutPush.findViewById(R.id.leaderboard_singles);
        pushTable.addPlayers(players, 3, false);
        plainTable.addPlayers(players, 3, false);
        View pushRow = ((TableLayout) pushTable.findViewById(R.id.leaderboard)).getChildAt(2);
        View plainRow = ((TableLayout) plainTable.findViewById(R.id.leaderboard)).getChildAt(2);
        assertEquals(View.VISIBLE, ((Switch) pushRow.findViewById(R.id.notifications)).getVisibility());
        assertNull(plainRow.findViewById(R.id.notifications));

        // the doubles table (leaderboardType="doubles") has the partner's columns
        LeaderboardLayout doublesTable = (LeaderboardLayout) withoutPush.findViewById(R.id.leaderboard_doubes);
        assertNull(plainRow.findViewById(R.id.player_partner));
        doublesTable.addPlayers(players, 1, false);
        assertNotNull(((TableLayout) doublesTable.findViewById(R.id.leaderboard)).getChildAt(2).findViewById(R.id.player_partner));
    }

    private static List<LeaderboardRootPlayer> readSingles() throws IOException {
        try (Reader reader = new FileReader("stubs/feeds/data/players/singles.json")) {
            List<LeaderboardSingles> singles = new Gson().fromJson(reader, new TypeToken<List<LeaderboardSingles>>() {}.getType());
            return new ArrayList<LeaderboardRootPlayer>(singles);
        }
    }
}
