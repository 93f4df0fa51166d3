package com.sap.opentennis.adapterdelegates.models;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

import com.sap.opentennis.data.draws.DrawGroupPlayer;

import java.util.List;

/**
 * One group table of the draw; the colours are resolved from their resource ids here.
 */
public class GroupTableModel {

    public final boolean isDoubles;
    /**
     * Null until the group has been loaded.
     */
    public final List<DrawGroupPlayer> drawGroupPlayers;
    public final String tableName;
    public final int tableColor;
    public final int tableTextColor;

    public GroupTableModel(final Context context, final boolean isDoubles, final List<DrawGroupPlayer> drawGroupPlayers,
                           final String tableName, @ColorRes final int tableColor, @ColorRes final int tableTextColor) {
        this.isDoubles = isDoubles;
        this.drawGroupPlayers = drawGroupPlayers;
        this.tableName = tableName;
        // Resource ids are resolved to colour ints once here; both colour fields hold colours, not
        // ids. The context is not kept.
        this.tableColor = ContextCompat.getColor(context, tableColor);
        this.tableTextColor = ContextCompat.getColor(context, tableTextColor);
    }
}
