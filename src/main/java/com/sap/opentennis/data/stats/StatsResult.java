/*
 * Root object of a stats API response, with the season and tournament categories each held in a
 * map of Stats. RushORM stores the maps as lists, so preSaveDatabase copies each map into a
 * StatsResultList of key and value items before saving, and postLoadDatabase rebuilds both maps
 * from those lists after loading. Parcelling carries only the two maps, season first.
 */
package com.sap.opentennis.data.stats;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;

import java.util.HashMap;
import java.util.Map;

/**
 * Root object for parsing the result of the Stats API polls
 */
@RushCustomTableName(name = "StatsResult")
public class StatsResult extends RushObject implements Parcelable {

    /**
     * Filled by parsing and keyed by the strings of the response.
     */
    public HashMap<String, Stats> season;
    public HashMap<String, Stats> tournament;

    /**
     * Database form of the maps, built by preSaveDatabase.
     */
    public StatsResultList seasonList;
    public StatsResultList tournamentList;

    // ---------------------------------------------------------------------------------------------------------------

    public void preSaveDatabase() {
        // A list is built only when none exists yet and its map is present, so repeated calls add
        // no duplicates, but map changes made after the first call are not copied. Example: a
        // season map with two entries gives a list of two items in HashMap iteration order.
        if (seasonList == null && season != null) {
            seasonList = new StatsResultList();
            seasonList.category = StatsResultList.SEASON;

            for (Map.Entry<String, Stats> entry : season.entrySet()) {
                seasonList.items.add(new StatsResultItem(entry.getKey(), entry.getValue()));
            }
        }

        if (tournamentList == null && tournament != null) {
            tournamentList = new StatsResultList();
            tournamentList.category = StatsResultList.TOURNAMENT;

            for (Map.Entry<String, Stats> entry : tournament.entrySet()) {
                tournamentList.items.add(new StatsResultItem(entry.getKey(), entry.getValue()));
            }
        }
    }

    /**
     * Both lists must be non-null, which holds when both maps existed at save time, and each map
     * is replaced by a fresh one.
     */
    public void postLoadDatabase() {
        season = seasonList.getHashMap();
        tournament = tournamentList.getHashMap();
    }

    // ---------------------------------------------------------------------------------------------------------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // season is written before tournament, and the constructor reads them in that order.
        dest.writeMap(this.season);
        dest.writeMap(this.tournament);
    }

    public StatsResult() {
    }

    protected StatsResult(Parcel in) {
        // readMap fills an existing map, so both maps are created first. The Stats class loader
        // lets the values be unparcelled.
        this.season = new HashMap<String, Stats>();
        this.tournament = new HashMap<String, Stats>();
        in.readMap(this.season, Stats.class.getClassLoader());
        in.readMap(this.tournament, Stats.class.getClassLoader());
    }

    public static final Creator<StatsResult> CREATOR = new Creator<StatsResult>() {
        @Override
        public StatsResult createFromParcel(Parcel source) {
            return new StatsResult(source);
        }

        @Override
        public StatsResult[] newArray(int size) {
            return new StatsResult[size];
        }
    };
}
