/*
 * Holds one stats category's leading player, fixed at construction: the category's type, key and
 * title, plus the player's id, name, nationality and stat value, each stored exactly as passed.
 */
package com.sap.opentennis.adapterdelegates.models;

/**
 * The best player of one stats category.
 */
public class StatsCategoryItemModel {

    public final int type;
    public final String category;
    public final String title;
    public final String wtaId;
    public final String player;
    public final String nationality;
    public final String stat;

    public StatsCategoryItemModel(final int type, final String category, final String title, final String wtaId,
                                  final String player, final String nationality, final String stat) {
        this.type = type;
        this.category = category;
        this.title = title;
        this.wtaId = wtaId;
        this.player = player;
        this.nationality = nationality;
        this.stat = stat;
    }
}
