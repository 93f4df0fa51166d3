/*
 * Holds a court row's name label and match container so reused rows skip view lookups.
 */
package com.sap.opentennis.schedule;

import android.widget.LinearLayout;
import android.widget.TextView;

class ScheduleCourtViewHolder {
    TextView mCourtName;
    LinearLayout mMatchLayout;
}
