/*
 * Sets the inherited fragment1 slot to a new schedule day-list fragment on construction.
 */
package com.sap.opentennis.schedule;

import com.sap.opentennis.navigation.MasterChildFragment;

public class ScheduleChildFragment extends MasterChildFragment {

    public ScheduleChildFragment() {
        fragment1 = ScheduleDaysListFragment.newInstance();
    }
}
