package com.sap.opentennis.testing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.navigation.NavigationCallback;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Test-only host for a fragment or a row that is not a section of MainActivity: shows the
 * fragment and records the location codes that it sends to its NavigationCallback.
 */
public class TestHostActivity extends CoreActivity implements NavigationCallback {

    public static final int CONTAINER_ID = 0x00ff0001;
    public final List<Integer> locations = new ArrayList<>();
    public final List<Bundle> bundles = new ArrayList<>();

    /** Starts a host showing the fragment, and lets its loaders finish. */
    public static TestHostActivity host(Fragment fragment) {
        TestHostActivity activity = Robolectric.buildActivity(TestHostActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().replace(CONTAINER_ID, fragment).commitNow();
        TestSupport.settle();
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
    }

    @Override
    public void navigateTo(@Location int location) {
        locations.add(location);
        bundles.add(null);
    }

    @Override
    public void navigateTo(@Location int location, Bundle bundle) {
        locations.add(location);
        bundles.add(bundle);
    }
}
