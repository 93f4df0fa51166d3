/*
 * Reports whether the device has a connected network, using the application instance's
 * connectivity service, so no caller context is needed.
 */
package com.sap.opentennis.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sap.opentennis.CoreApplication;

public final class NetWorkInfo {

    private NetWorkInfo() {
    }

    /**
     * @return true when the device has a connected network
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) CoreApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network, as when there is no connection, counts as not connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
