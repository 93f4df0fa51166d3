/*
 * Rising-stars doubles entry: LeaderboardDoubles data kept in its own table.
 */
package com.sap.opentennis.data.player;

import co.uk.rushorm.core.annotations.RushCustomTableName;

@RushCustomTableName(name = "LeaderboardRisingStarsDoubles")
public class LeaderboardRisingStarsDoubles extends LeaderboardDoubles {
}
