package com.sap.opentennis.util;

/**
 * Names shared across the app.
 */
public final class Constants {

    /**
     * SharedPreferences file of the application (e.g. the stored database version).
     */
    public static final String SHARED_PREFERENCES_CORE = "opentennis_core";

    /**
     * SharedPreferences file of the fan-zone polls: question id to true once answered.
     */
    public static final String SHARED_PREFERENCES_POLLS = "opentennis_polls";

    /**
     * Holds constants only and is never instantiated.
     */
    private Constants() {
    }
}
