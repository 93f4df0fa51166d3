/*
 * Displays a URL in a WebView under a title, both passed as intent extras. getCallingIntent builds
 * that intent. onCreate reads both extras, puts the title in the action bar with the up arrow
 * enabled, and loads the URL with JavaScript on. Tapping the up arrow behaves like the back
 * button.
 */
package com.sap.opentennis.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;

/**
 * Shows a web page in a WebView, with the given title and an up arrow in the action bar.
 */
public class GenericWebViewActivity extends CoreActivity {

    private static final String TAG = GenericWebViewActivity.class.getSimpleName();
    /**
     * Prefixed with the class name so these extra keys do not clash with others in the same
     * intent.
     */
    private static final String BUNDLE_KEY_TITLE = TAG + ".BUNDLE_KEY_TITLE";
    private static final String BUNDLE_KEY_URL = TAG + ".BUNDLE_KEY_URL";

    public static Intent getCallingIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, GenericWebViewActivity.class);
        intent.putExtra(BUNDLE_KEY_TITLE, title);
        intent.putExtra(BUNDLE_KEY_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_web_view);

        ActionBar actionbar = getSupportActionBar();
        // The action bar can be null, depending on the theme; the page still loads but no title is
        // shown.
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle(getIntent().getStringExtra(BUNDLE_KEY_TITLE));
        }

        WebView webView = (WebView) findViewById(R.id.web_view);
        // Scripts on the loaded pages are allowed to run.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links inside the page open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(BUNDLE_KEY_URL));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up acts like back, returning to whichever screen launched this one rather than
                // to a fixed parent.
                onBackPressed();
                handled = true;
                break;
            default:
                // Any other menu item is left to the superclass.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
