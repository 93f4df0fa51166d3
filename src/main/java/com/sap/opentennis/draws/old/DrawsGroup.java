/*
 * Holds a title and the players under it; the player list starts empty.
 */
package com.sap.opentennis.draws.old;

import com.sap.opentennis.data.draws.DrawGroupPlayer;

import java.util.ArrayList;

public class DrawsGroup {

    public String title;
    public ArrayList<DrawGroupPlayer> drawGroupPlayers = new ArrayList<DrawGroupPlayer>();

}
