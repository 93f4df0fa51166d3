package com.sap.opentennis.util;

import android.support.annotation.DrawableRes;

import com.sap.opentennis.R;

/**
 * Maps a three-letter country code to its flag. Both the IOC codes (GER, SUI, NED) and the
 * ISO 3166 alpha-3 codes (DEU, CHE, NLD) are accepted.
 */
public class Flags {

    /**
     * @return the flag drawable, or R.color.transparent when the code is unknown or null
     */
    @DrawableRes
    public int getFlags(String countryCode) {
        // Null returns the same value as an unknown code.
        if (countryCode == null) {
            return R.color.transparent;
        }
        // Trimmed and upper-cased so " ger" and "Ger" both match.
        switch (countryCode.trim().toUpperCase()) {
            case "AUS":
                return R.drawable.flag_aus;
            case "CAN":
                return R.drawable.flag_can;
            case "CZE":
                return R.drawable.flag_cze;
            case "ESP":
                return R.drawable.flag_esp;
            case "FRA":
                return R.drawable.flag_fra;
            // Two codes for the same country share one drawable.
            case "GER":
            case "DEU":
                return R.drawable.flag_ger;
            case "ITA":
                return R.drawable.flag_ita;
            case "JPN":
                return R.drawable.flag_jpn;
            case "NED":
            case "NLD":
                return R.drawable.flag_ned;
            case "POL":
                return R.drawable.flag_pol;
            case "ROU":
                return R.drawable.flag_rou;
            case "RUS":
                return R.drawable.flag_rus;
            case "SUI":
            case "CHE":
                return R.drawable.flag_sui;
            case "SVK":
                return R.drawable.flag_svk;
            case "USA":
                return R.drawable.flag_usa;
            // A valid resource id is always returned, so callers can set it without a check.
            default:
                return R.color.transparent;
        }
    }
}
