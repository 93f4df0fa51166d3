/*
 * Rising-stars singles entry: LeaderboardSingles data kept in its own table.
 */
package com.sap.opentennis.data.player;

import co.uk.rushorm.core.annotations.RushCustomTableName;

@RushCustomTableName(name = "LeaderboardRisingStarsSingles")
public class LeaderboardRisingStarsSingles extends LeaderboardSingles {
}
