package com.sap.opentennis.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * An empty page, for sections and tabs that have no screen of their own.
 */
public class PlaceholderFragment extends Fragment {

    /**
     * Takes no arguments, so every instance looks the same.
     */
    public static Fragment newInstance() {
        return new PlaceholderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A bare container needs no layout file and has no state to restore.
        return new FrameLayout(getActivity());
    }
}
