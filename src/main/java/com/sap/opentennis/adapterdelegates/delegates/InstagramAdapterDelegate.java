/*
 * Shows a web feed page in a RecyclerView row and reports the page's content height back through a
 * JavaScript bridge so the row can be resized. Each bind installs a fresh bridge object and
 * WebViewClient on the holder's WebView and loads a URL read once from resources. When a page
 * finishes, the client runs a script that measures the document and calls the bridge's resize,
 * which hands the WebView and height to the item's WebViewResize.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.InstragramDataHolder;
import com.sap.opentennis.util.interfaces.WebViewResize;

public class InstagramAdapterDelegate extends DataHolderAdapterDelegate<InstragramDataHolder, InstagramAdapterDelegate.ViewHolder> {

    /**
     * Static, so the URL is read from resources by the first constructor and shared by every
     * instance after that.
     */
    private static String url = "";

    static class ViewHolder extends RecyclerView.ViewHolder {
        public final WebView webView;

        public ViewHolder(View itemView) {
            super(itemView);
            webView = (WebView) itemView.findViewById(R.id.web_view);
            // Required for the javascript: URL injected when a page finishes and for page script
            // to call the bridge.
            webView.getSettings().setJavaScriptEnabled(true);
        }
    }

    public InstagramAdapterDelegate(Context activityContext) {
        super(activityContext);
        if (url.length() == 0) {
            url = activityContext.getString(R.string.feed_url_instagram);
        }
    }


    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof InstragramDataHolder;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_instagram, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull InstragramDataHolder dataHolder, @NonNull ViewHolder viewHolder) {
        Log.d("GTTAG", "PRE: " + viewHolder.webView.getUrl());
        JSInterface jsInterface = new JSInterface(dataHolder.webViewResize, viewHolder.webView);
        viewHolder.webView.setWebViewClient(new ResizingWebViewClient(viewHolder.webView));
        // "JSInterface" is the global name the injected script calls. An added interface is
        // exposed to the page only from the next load on, which is why it is added before loadUrl.
        viewHolder.webView.addJavascriptInterface(jsInterface, "JSInterface");
        viewHolder.webView.loadUrl(url);
    }

    public class JSInterface {
        private final WebViewResize webViewResize;
        private final WebView webView;

        public JSInterface(WebViewResize webViewResize, WebView webView) {
            this.webViewResize = webViewResize;
            this.webView = webView;
        }

        /**
         * The annotation makes this method callable from page script; the height passed in is the
         * largest of the measured document heights.
         */
        @JavascriptInterface
        public void resize(float height) {
            webViewResize.resize(webView, height);
        }

    }

    private class ResizingWebViewClient extends WebViewClient {
        private final WebView webView;

        private String currentUrl;

        private ResizingWebViewClient(WebView webView) {
            this.webView = webView;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("GTTAG", "onPageFinished: " + webView.getUrl());
            // The script runs on the first finish and again whenever the reported URL differs from
            // the stored currentUrl, so repeated finishes for an equal URL do not measure again.
            if (currentUrl == null || !currentUrl.equals(url)) {
                Log.d("GTTAG", "onPageFinished: currentUrl:" + currentUrl);
                currentUrl = url.toLowerCase();
                // Passes the maximum of five body and document height measures to resize, so the
                // tallest value reaches the row.
                webView.loadUrl("javascript:" +
                        "JSInterface.resize(Math.max(document.body.scrollHeight, document.body.offsetHeight, " +
                        "document.documentElement.clientHeight, document.documentElement.scrollHeight, " +
                        "document.documentElement.offsetHeight))");
            }

            super.onPageFinished(view, url);
        }
    }

}
