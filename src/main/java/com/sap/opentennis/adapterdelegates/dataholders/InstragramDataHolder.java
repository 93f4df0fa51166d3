/*
 * Instagram item with no model data; getData returns null, and its only state is the WebViewResize
 * passed in, kept in a public final field for the binding code.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.util.interfaces.WebViewResize;

/**
 * A DataHolder to support the Instagram delegate
 */
public class InstragramDataHolder implements DataHolder<Void>{

    public final WebViewResize webViewResize;


    public InstragramDataHolder (WebViewResize webViewResize) {
        this.webViewResize = webViewResize;
    }

    @Override
    public Void getData() {
        return null;
    }

}
