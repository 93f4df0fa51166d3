package com.sap.opentennis.util.interfaces;

import android.webkit.WebView;

/**
 * Resizes a WebView to the height its page reports (called from the page's script bridge, not on
 * the UI thread).
 */
public interface WebViewResize {

    /**
     * Called off the UI thread, so implementations must post any view changes to the UI thread.
     */
    void resize(WebView webView, float height);
}
