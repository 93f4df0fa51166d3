/*
 * Holds the three leaderboard type codes and converts a plain integer into one of them.
 */
package com.sap.opentennis.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LeaderboardInfo {

    @Retention(RetentionPolicy.SOURCE)
    public @interface LeaderboardType {}

    public static final int SINGLES = 0;
    public static final int DOUBLES = 1;
    public static final int FUTURE_STARS = 2;


    /**
     * Only 1 and 2 map to DOUBLES and FUTURE_STARS; any other input, such as 0, 5 or -1, falls
     * back to SINGLES.
     */
    public static int getLeaderboardTypeFromInteger(int input)
    {
        switch (input)
        {
            case 1:
            {
                return LeaderboardInfo.DOUBLES;
            }
            case 2:
            {
                return LeaderboardInfo.FUTURE_STARS;
            }
            default:
                return LeaderboardInfo.SINGLES;
        }
    }
}
