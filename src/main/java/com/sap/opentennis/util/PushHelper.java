package com.sap.opentennis.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.sap.opentennis.CoreApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The push service that would deliver notifications is not part of this build: the subscribed
 * channels are kept on the device in the app's SharedPreferences, so the switches hold across
 * restarts while nothing is delivered.
 */
public class PushHelper {

    private static final String KEY_PUSH_CHANNELS = "key_push_channels";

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
        subscribedChannels = new ArrayList<Object>(preferences().getStringSet(KEY_PUSH_CHANNELS, new HashSet<String>()));
    }

    private static SharedPreferences preferences() {
        return CoreApplication.getInstance().getSharedPreferences(Constants.SHARED_PREFERENCES_CORE, Context.MODE_PRIVATE);
    }


    public boolean isSubscribed(String channelName) {
        // Reports only what is in subscribedChannels, the kept channels as last read back.
        return subscribedChannels.contains(channelName);
    }

    public void addListener(PushSubscriptionChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PushSubscriptionChangeListener listener) {
        listeners.remove(listener);
    }

    public void onSubscriptionChanged(View view, final String tag, String name, boolean isEnabled) {
        // Channels are named "ID" and the player's id; the listeners are told the player's id.
        String playerId = tag.substring(2);
        notifyListenersOnSubscriptionChangeBegin(playerId);
        Set<String> channels = new HashSet<>(preferences().getStringSet(KEY_PUSH_CHANNELS, new HashSet<String>()));
        if (isEnabled) {
            channels.add(tag);
        } else {
            channels.remove(tag);
        }
        preferences().edit().putStringSet(KEY_PUSH_CHANNELS, channels).apply();
        refreshPushChannels();
        notifyListenersOnSubscriptionChangeComplete(playerId);
    }

    private void notifyListenersOnSubscriptionChangeBegin(String tag) {
        for (PushSubscriptionChangeListener listener : listeners) {
            listener.onSubscriptionChangeBegin(tag);
        }
    }

    private void notifyListenersOnSubscriptionChangeComplete(String tag) {
        for (PushSubscriptionChangeListener listener : listeners) {
            listener.onSubscriptionChangeComplete(tag);
        }
    }

    public  interface PushSubscriptionChangeListener {

         void onSubscriptionChangeBegin(String tag);
         void onSubscriptionChangeComplete(String tag);

    }

}
