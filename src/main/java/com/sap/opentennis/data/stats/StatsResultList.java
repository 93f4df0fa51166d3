/*
 * Database form of one StatsResult map: a list of key and value items plus a category code, SEASON
 * or TOURNAMENT, that tells which map it came from. getHashMap turns the list back into a map.
 */
package com.sap.opentennis.data.stats;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushList;

import java.util.ArrayList;
import java.util.HashMap;

@RushCustomTableName(name = "StatsResultList")
public class StatsResultList extends RushObject {
    public static final int SEASON = 0;
    public static final int TOURNAMENT = 1;

    int category;
    @RushList(classType = StatsResultItem.class)
    ArrayList<StatsResultItem> items = new ArrayList<>();

    /**
     * Items with the same key keep the last one's value. A null list gives an empty map.
     */
    public HashMap<String, Stats> getHashMap() {
        HashMap<String, Stats> hashMap = new HashMap<>();

        if (items != null) {
            for (StatsResultItem item : items) {
                hashMap.put(item.getKey(), item.getValue());
            }
        }

        return hashMap;
    }
}
