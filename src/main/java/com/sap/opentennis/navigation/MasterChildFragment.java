package com.sap.opentennis.navigation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sap.opentennis.R;

/**
 * Two-pane (master/child) fragment: subclasses set fragment1 in their constructor, and it is shown
 * in the first pane.
 */
public class MasterChildFragment extends Fragment {

    /**
     * Must be set by the subclass constructor before the first onCreateView on a fresh start.
     * After recreation it is not used, because the restored pane is kept.
     */
    protected Fragment fragment1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_generic_dual_fragment, container, false);
        // On recreation the child fragment manager restores the first pane itself.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.fragment1, fragment1).commit();
        }
        return view;
    }
}
