/*
 * Maps the side menu's item ids to navigation locations in a single switch that falls back to
 * home.
 */
package com.sap.opentennis.mappers;

import com.sap.opentennis.R;
import com.sap.opentennis.navigation.NavigationCallback;

/**
 * Turns the tablet side menu's item ids into NavigationCallback location codes.
 */
public class MenuListItemToNavigationCallbackLocationMapper {

    @NavigationCallback.Location
    public static int map(int id) {
        switch (id) {
            case R.id.menu_item_matches:
                return NavigationCallback.MATCHES;
            case R.id.menu_item_players:
                return NavigationCallback.PLAYERS;
            case R.id.menu_item_event_info:
                return NavigationCallback.EVENT_INFO;
            case R.id.menu_item_fans:
                return NavigationCallback.FANS;
            // Home shares the default branch, so an id not listed here opens home instead of
            // failing; a new menu item needs its own case.
            case R.id.menu_item_home:
            default:
                return NavigationCallback.HOME;
        }
    }
}
