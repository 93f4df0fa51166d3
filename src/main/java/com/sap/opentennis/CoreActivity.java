/*
 * Base for the app's activities: it picks enter and exit animations from the animation field,
 * locks orientation by device class, and installs a custom action bar with a progress bar and
 * sponsor logo. Subclasses steer this through the protected fields, which onCreate reads. They
 * must therefore be set before super.onCreate runs, for example in field initialisers.
 */
package com.sap.opentennis;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Base activity handling transition animations, orientation lock and the custom action bar.
 */
public abstract class CoreActivity extends AppCompatActivity {

    /**
     * ANIMATION_DEFAULT matches no switch case, so the system's own transitions stay in place.
     */
    protected static final int ANIMATION_DEFAULT = 0;
    protected static final int ANIMATION_SLIDE_RIGHT_LEFT = 1;
    protected static final int ANIMATION_POP_UP = 2;
    protected static final int ANIMATION_FADE = 3;

    /**
     * Read from the is_tablet boolean resource in onCreate, and false until then.
     */
    protected boolean isTabletMode;
    /**
     * Read only in createActionBar, so changing it afterwards has no effect unless that method
     * runs again.
     */
    protected boolean showSponsorLogo = false;
    protected int animation = ANIMATION_SLIDE_RIGHT_LEFT;
    protected boolean skipOrientationLock;
    public boolean skipActionBarCreation;

    private ActionBar actionbar;
    private ProgressBar progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTabletMode = getResources().getBoolean(R.bool.is_tablet);
        // Sets the enter animation for this activity and the scale-out used for the activity it
        // covers.
        switch (animation) {
            case ANIMATION_SLIDE_RIGHT_LEFT:
                overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
                break;
            case ANIMATION_POP_UP:
                overridePendingTransition(R.anim.slide_in_up, R.anim.activity_close_scale);
                break;
            case ANIMATION_FADE:
                overridePendingTransition(android.R.anim.fade_in, R.anim.activity_close_scale);
                break;
        }
        if (!skipOrientationLock) {
            // Tablets are held in landscape, following the sensor between the two landscape sides;
            // phones stay in portrait.
            setRequestedOrientation(isTabletMode ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (!skipActionBarCreation) {
            createActionBar();
        }
    }

    /**
     * Public so a subclass that set skipActionBarCreation can build the bar later. When there is
     * no support action bar, nothing is set and progressbar stays null.
     */
    public void createActionBar() {
        actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setCustomView(R.layout.actionbar_custom_view);
            View customView = actionbar.getCustomView();
            actionbar.setDisplayShowCustomEnabled(true);
            actionbar.setDisplayShowHomeEnabled(true);
            // The custom view layout must contain both ids, since imgSponsor is used without a
            // null check.
            progressbar = (ProgressBar) customView.findViewById(R.id.actionbar_progressbar);
            ImageView imgSponsor = (ImageView) customView.findViewById(R.id.actionbar_img_sponsor);
            imgSponsor.setVisibility(showSponsorLogo ? View.VISIBLE : View.GONE);
        }
    }

    public void showProgressBar() {
        // Does nothing until createActionBar has found the progress bar; hideProgressBar follows
        // the same rule.
        if (progressbar != null) {
            progressbar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        if (progressbar != null) {
            progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Apply a scale behavior on both activities when changing between them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onCreate: the covered activity scales back in while this one leaves with the
        // reverse of its entry animation.
        switch (animation) {
            case ANIMATION_SLIDE_RIGHT_LEFT:
                overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
                break;
            case ANIMATION_POP_UP:
                overridePendingTransition(R.anim.activity_open_scale, R.anim.slide_out);
                break;
            case ANIMATION_FADE:
                overridePendingTransition(R.anim.activity_open_scale, android.R.anim.fade_out);
                break;
        }
    }

    protected void removeActionBarElevation() {
        // From Lollipop on, this fetches the bar if createActionBar never stored one; on older
        // versions only a bar already stored is flattened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (actionbar == null) {
                actionbar = getSupportActionBar();
            }
        }
        if (actionbar != null) {
            actionbar.setElevation(0.0f);
        }
    }

}
