package com.sap.opentennis.schedule;

import android.widget.TextView;

/**
 * Holds the time or "followed by" label and the up to four player names of one match row.
 */
class ScheduleMatchViewHolder {
    /**
     * Fields are package-private so the schedule adapters in this package set them directly.
     */
    TextView mFollowedBy;
    TextView mMatchPlayerName1;
    TextView mMatchPlayerName2;
    TextView mMatchPlayerName3;
    TextView mMatchPlayerName4;
}
