package com.sap.opentennis.adapterdelegates.models;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.sap.opentennis.R;

/**
 * A full-width button that navigates to a NavigationCallback location.
 */
public class NavigationButtonModel {

    @StringRes
    public final int text;
    /**
     * A NavigationCallback location, not a resource id.
     */
    public final int location;
    @DrawableRes
    public final int background;
    /**
     * 0 puts the drawable on the left, any other value on the right.
     */
    public final int drawablePosition;
    @DrawableRes
    public final int drawable;

    /**
     * With the default button background.
     */
    public NavigationButtonModel(@StringRes final int text, final int location, final int drawablePosition,
                                 @DrawableRes final int drawable) {
        // R.drawable.button_navigation is the default background.
        this(text, location, R.drawable.button_navigation, drawablePosition, drawable);
    }

    public NavigationButtonModel(@StringRes final int text, final int location, @DrawableRes final int background,
                                 final int drawablePosition, @DrawableRes final int drawable) {
        this.text = text;
        this.location = location;
        this.background = background;
        this.drawablePosition = drawablePosition;
        this.drawable = drawable;
    }
}
