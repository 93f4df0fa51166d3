package com.sap.opentennis.adapterdelegates.models;

import android.support.annotation.StringRes;

/**
 * A section title: a string resource and the arguments for its format placeholders.
 */
public class SectionHeaderModel {

    @StringRes
    public final int title;
    public final Object[] args;

    public SectionHeaderModel(@StringRes final int title, final Object... args) {
        this.title = title;
        // When called with no arguments, this is an empty array.
        this.args = args;
    }
}
