/*
 * Holds one key and Stats pair, the form a map entry takes when StatsResultList stores it with
 * RushORM.
 */
package com.sap.opentennis.data.stats;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;

@RushCustomTableName(name = "StatsResultItem")
public class StatsResultItem extends RushObject {
    String key;
    Stats value;

    /**
     * Called by preSaveDatabase for each map entry.
     */
    public StatsResultItem(String key, Stats value) {
        this.key = key;
        this.value = value;
    }

    public StatsResultItem() {
    }

    public String getKey() {
        return key;
    }

    public Stats getValue() {
        return value;
    }
}
