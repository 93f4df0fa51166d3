/*
 * Names the three initial tabs, with the same values 0 to 2 as the pager's TAB_ constants, and
 * maps a raw integer onto one of them.
 */
package com.sap.opentennis.matches;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MatchesInitialTab {

    public static final int SCORES = 0;
    public static final int TABLES = 1;
    public static final int DRAWS = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SCORES, TABLES, DRAWS})
    public @interface InitialTab {
    }

    /**
     * Any value other than 1 or 2, such as -1 or 5, falls back to SCORES.
     */
    public static int getInitialTabFromInteger(int initialTab) {
        switch (initialTab) {
            case 2:
                initialTab = MatchesInitialTab.DRAWS;
                break;

            case 1:
                initialTab = MatchesInitialTab.TABLES;
                break;

            case 0:
            default:
                initialTab = MatchesInitialTab.SCORES;
                break;
        }

        return initialTab;
    }

}
