/*
 * Walks every field of the generated R.layout class by reflection. Each layout whose name has one
 * of the row or view prefixes, or is one of three named layouts, is inflated into a throwaway
 * FrameLayout. The first inflation error fails the test.
 */
package com.sap.opentennis.adapterdelegates;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.sap.opentennis.R;
import com.sap.opentennis.testing.TestHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;

/**
 * Every row layout of the delegates and every layout of the custom views inflates (the view classes
 * and attributes they name exist).
 */
@RunWith(RobolectricTestRunner.class)
public class RowLayoutsInflateTest {

    @Test
    public void rowAndViewLayoutsInflate() throws IllegalAccessException {
        Activity activity = Robolectric.buildActivity(TestHostActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        int inflated = 0;
        for (Field field : R.layout.class.getFields()) {
            String name = field.getName();
            if (name.startsWith("view_holder_") || name.startsWith("view_leaderboard_table_")
                    || name.startsWith("template_player_") || name.equals("row_head_to_head")
                    || name.equals("tab_social") || name.equals("layout_match_stats")) {
                FrameLayout parent = new FrameLayout(activity);
                // getInt(null) reads the static layout id; inflating into a fresh parent with
                // attachToRoot true also gives layouts with a merge root the parent they require.
                inflater.inflate(field.getInt(null), parent, true);
                inflated++;
            }
        }
        // The count guards against the name filters matching too few layouts and the loop passing
        // with nothing inflated.
        assertTrue(inflated > 60);
    }
}
