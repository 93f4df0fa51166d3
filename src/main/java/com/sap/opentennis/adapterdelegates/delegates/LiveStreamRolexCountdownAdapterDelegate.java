/*
 * Shows a live-stream card with an embedded countdown page. It lets an owned
 * LiveStreamAdapterDelegate bind the image, title and button, then loads a bundled HTML asset into
 * a WebView. Its ViewHolder extends the live-stream holder, so the inner delegate can fill it
 * directly.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.LiveStreamDataHolder;

public class LiveStreamRolexCountdownAdapterDelegate
        extends DataHolderAdapterDelegate<LiveStreamDataHolder, LiveStreamRolexCountdownAdapterDelegate.ViewHolder> {

    private final LiveStreamAdapterDelegate liveStreamAdapterDelegate;

    public LiveStreamRolexCountdownAdapterDelegate(Context context) {
        super(context);

        // The inner delegate is used only for binding and never inflates views here. Constructing
        // it also sets up the shared corner transformation its bind needs.
        liveStreamAdapterDelegate = new LiveStreamAdapterDelegate(context);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof LiveStreamDataHolder;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_live_stream_rolex_countdown, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull LiveStreamDataHolder item, @NonNull ViewHolder viewHolder) {
        // This works because this ViewHolder is a subclass of the live-stream holder, and the
        // protected method is reachable within the same package.
        liveStreamAdapterDelegate.onBindViewHolder(item, viewHolder);

        WebView webView = viewHolder.webView;
        // JavaScript is enabled before the page loads, so the countdown script runs on the first
        // bind too.
        webView.getSettings().setJavaScriptEnabled(true);
        // The asset page is reloaded on every bind, including rebinds of a recycled row.
        webView.loadUrl("file:///android_asset/WTA_responsive_mobile_app/rolex.html");
    }

    static class ViewHolder extends LiveStreamAdapterDelegate.ViewHolder {

        public final WebView webView;

        public ViewHolder(View itemView) {
            super(itemView);

            webView = (WebView) itemView.findViewById(R.id.web_view);
        }
    }
}
