/*
 * Opens a web view on a URL built from a string resource and the pulse match id carried in the
 * intent. getCallingIntent builds that intent so that the extra's key matches the one onCreate
 * reads. Up in the action bar behaves like back.
 */
package com.sap.opentennis.virtualreplay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;

/**
 * Shows the virtual replay page of one match, found by its pulse match id, in a web view.
 */
public class VirtualReplayActivity extends CoreActivity {

    private static final String TAG = VirtualReplayActivity.class.getSimpleName();
    /**
     * The key is prefixed with the class name so it cannot collide with other extras.
     */
    private static final String BUNDLE_KEY_PULSE_MATCH_ID = TAG + ".BUNDLE_KEY_PULSE_MATCH_ID";

    public static Intent getCallingIntent(Context context, String pulseMatchId) {
        Intent intent = new Intent(context, VirtualReplayActivity.class);
        intent.putExtra(BUNDLE_KEY_PULSE_MATCH_ID, pulseMatchId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_replay);
        // getSupportActionBar is used without a null check, so this activity's theme must provide
        // an action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.virtual_replay_title);

        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links inside the replay stay in this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        // If the extra is absent, getStringExtra returns null and the formatted URL contains the
        // text "null".
        webView.loadUrl(getString(R.string.url_virtual_replay, getIntent().getStringExtra(BUNDLE_KEY_PULSE_MATCH_ID)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes back to whichever screen started this one, rather than to a fixed parent.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
