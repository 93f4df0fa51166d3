/*
 * Fills the inherited fragment1 slot with the list returned by
 * CategoryListFragment.newInstance(1).
 */
package com.sap.opentennis.draws.old;

import com.sap.opentennis.common.CategoryListFragment;
import com.sap.opentennis.navigation.MasterChildFragment;

public class DrawsChildFragment extends MasterChildFragment {

    public DrawsChildFragment() {

        // Load category list
        fragment1 = CategoryListFragment.newInstance(1);
    }
}
