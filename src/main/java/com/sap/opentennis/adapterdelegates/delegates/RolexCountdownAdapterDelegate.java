/*
 * Shows a countdown page bundled in the app's assets inside a WebView row, with two optional
 * decorative views. The delegate claims RolexCountdownDataHolder items. On each bind it loads the
 * asset page, enables JavaScript, blocks focus and touch, and shows or hides the background and
 * logo according to the holder's showLogo flag.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.RolexCountdownDataHolder;

public class RolexCountdownAdapterDelegate
        extends DataHolderAdapterDelegate<RolexCountdownDataHolder, RolexCountdownAdapterDelegate.ViewHolder> {

    public RolexCountdownAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof RolexCountdownDataHolder;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_rolex_countdown, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull RolexCountdownDataHolder item, @NonNull ViewHolder viewHolder) {
        WebView webView = viewHolder.webView;
        // The page is loaded again on every bind, including when a recycled row is rebound.
        webView.loadUrl("file:///android_asset/WTA_responsive_mobile_app/rolex.html");
        webView.getSettings().setJavaScriptEnabled(true);
        // Being non-focusable keeps the WebView from taking focus away from the surrounding list.
        webView.setFocusable(false);
        // Swallow all touches so the countdown cannot be interacted with
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes each touch event, so the WebView's own touch handling
                // never receives it.
                return true;
            }
        });

        // findViewById returns null when the layout has no view with that id. Both views are
        // therefore checked before use, so layouts that leave them out still bind.
        if (viewHolder.backgroundBalls != null) {
            viewHolder.backgroundBalls.setVisibility(item.showLogo ? View.VISIBLE : View.GONE);
        }
        if (viewHolder.logo != null) {
            viewHolder.logo.setVisibility(item.showLogo ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Holds the WebView and the two optional views. Either optional view may be null depending on
     * the inflated layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public final WebView webView;
        public final View backgroundBalls;
        public final View logo;

        public ViewHolder(View itemView) {
            super(itemView);
            backgroundBalls = itemView.findViewById(R.id.background_balls);
            logo = itemView.findViewById(R.id.logo_bnp);
            webView = (WebView) itemView.findViewById(R.id.web_view);
        }
    }
}
