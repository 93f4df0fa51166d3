package com.sap.opentennis.util;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PushHelper {

    /**
     * Lazily created and never synchronized, so it is meant for use from a single thread.
     */
    private static PushHelper INSTANCE;

    private final List<PushSubscriptionChangeListener> listeners = new ArrayList<>();

    private List<Object> subscribedChannels = new ArrayList<>();

    private PushHelper() {
        // Sets the instance before refreshing, so get() called during the refresh returns this
        // object instead of building a new one.
        INSTANCE = this;
        refreshPushChannels();
    }

    public static PushHelper get() {
        if (INSTANCE == null) {
            INSTANCE = new PushHelper();
        }
        return INSTANCE;
    }

    private void refreshPushChannels() {
    }


    public boolean isSubscribed(String channelName) {
        // Reports only what is in subscribedChannels. Nothing shown adds to it, so this returns
        // false for every channel.
        return subscribedChannels.contains(channelName);
    }

    public void addListener(PushSubscriptionChangeListener listener) {
    }

    public void removeListener(PushSubscriptionChangeListener listener) {
    }

    public void onSubscriptionChanged(View view, final String tag, String name, boolean isEnabled) {
    }

    private void notifyListenersOnSubscriptionChangeBegin(String tag) {
    }

    private void notifyListenersOnSubscriptionChangeComplete(String tag) {
    }

    public  interface PushSubscriptionChangeListener {

         void onSubscriptionChangeBegin(String tag);
         void onSubscriptionChangeComplete(String tag);

    }

}
