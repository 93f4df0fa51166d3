package com.sap.opentennis.eventinfo;

import android.content.Context;
import android.content.Intent;

import com.sap.opentennis.R;
import com.sap.opentennis.common.GenericWebViewActivity;

/**
 * Shows the getting-there page like the other event info web pages.
 */
public class GettingThereActivity extends GenericWebViewActivity {

    public static Intent getCallingIntent(Context context) {
        // Uses the parent's intent builder so the title and URL extras are stored under the keys
        // the web view screen reads.
        Intent intent = GenericWebViewActivity.getCallingIntent(context, context.getString(R.string.getting_there),
                context.getString(R.string.url_getting_there));
        // setClass changes only the target component and keeps the extras set above, so this
        // subclass opens with the getting-there title and URL.
        intent.setClass(context, GettingThereActivity.class);
        return intent;
    }
}
