/*
 * Shows one drawable resource in a zoomable image view. The resource id goes in through the
 * arguments built by newInstance. onCreate reads it back from the saved state when there is one
 * and from the arguments otherwise, and onSaveInstanceState writes it out again so it survives
 * recreation.
 */
package com.sap.opentennis.eventinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sap.opentennis.R;
import com.sap.opentennis.view.TouchImageView;

public class ShowStaticImageFragment extends Fragment {
    private static final String KEY_ID = "KEY_ID";
    /**
     * -1 means no image id was given, and onCreateView then leaves the image view without an
     * image.
     */
    private int idImage = -1;

    public static ShowStaticImageFragment newInstance(int idImage) {
        ShowStaticImageFragment fr = new ShowStaticImageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ID, idImage);
        fr.setArguments(bundle);
        return fr;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments, so after recreation the id written in
        // onSaveInstanceState is the one read back.
        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    private void restoreInstance(Bundle bundle) {
        if (bundle.containsKey(KEY_ID)) {
            idImage = bundle.getInt(KEY_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_seating_plan, container, false);
        if (idImage != -1) {
            TouchImageView img = (TouchImageView) v.findViewById(R.id.touch_image_view);
            img.setImageResource(idImage);
            // Caps zooming at a factor of 4 of the image's base size.
            img.setMaxZoom(4f);
        }
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_ID, idImage);
    }

}
