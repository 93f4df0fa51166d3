/*
 * Abstract persistable base for results, adding a cacheType code (network 1, cache 2) and a
 * WsError.
 */
package com.sap.opentennis.data;

import co.uk.rushorm.core.RushObject;

import com.sap.opentennis.connection.WsError;

public abstract class WsRushObjectResult extends RushObject {

    public static final int RESPONSE_NETWORK = 1;

    public static final int RESPONSE_CACHE = 2;

    public int cacheType;

    public WsError error;
}
