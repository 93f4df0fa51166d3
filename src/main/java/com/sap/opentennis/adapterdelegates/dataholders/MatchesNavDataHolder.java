/*
 * Matches navigation entry whose getData returns the category string. The title and icon are
 * Android string and drawable resource ids, exposed through getTitleRes and getIconRes. All three
 * values are fixed at construction.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.sap.opentennis.adapterdelegates.DataHolder;

/**
 * A DataHolder to support the MatchesNav delegate
 */
public class MatchesNavDataHolder implements DataHolder<String> {

    private final String category;
    @StringRes
    private final int title;
    @DrawableRes
    private final int iconRes;

    public MatchesNavDataHolder(String category, @StringRes int title, @DrawableRes int iconRes) {
        this.category = category;
        this.title = title;
        this.iconRes = iconRes;
    }

    @Override
    public String getData() {
        return category;
    }

    /**
     * Returns a resource id, not text; it has to be resolved through a Context before display.
     */
    public int getTitleRes() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
