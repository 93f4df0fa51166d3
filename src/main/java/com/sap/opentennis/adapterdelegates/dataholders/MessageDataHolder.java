/*
 * Holds one message string for a message row; getData returns it exactly as passed to the
 * constructor, null included.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;

/**
 * A DataHolder to support the Message delegate
 */
public class MessageDataHolder implements DataHolder<String> {

    private final String message;


    public MessageDataHolder (String message) {
        this.message = message;
    }

    @Override
    public String getData() {
        return message;
    }
}
