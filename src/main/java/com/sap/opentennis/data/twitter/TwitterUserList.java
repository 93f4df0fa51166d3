/*
 * Holds a list of TwitterUser, returned as is by getUsers.
 */
package com.sap.opentennis.data.twitter;

import java.util.List;

public class TwitterUserList {
    public List<TwitterUser> users;

    public List<TwitterUser> getUsers() {
        return users;
    }
}
