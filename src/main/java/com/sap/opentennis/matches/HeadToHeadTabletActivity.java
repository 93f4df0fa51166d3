/*
 * Shows the same head-to-head screen, started through its own intent factory and resized as a
 * dialog once the base onCreate has built it.
 */
package com.sap.opentennis.matches;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sap.opentennis.util.UiUtils;

/**
 * The head to head shown as a dialog-sized window on tablets.
 */
public class HeadToHeadTabletActivity extends BaseHeadToHeadActivity {

    public static Intent getCallingIntent(Context context, String matchId, boolean isDoubles) {
        Intent intent = new Intent(context, HeadToHeadTabletActivity.class);
        setCallingIntent(intent, matchId, isDoubles);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The resize runs after super.onCreate has set the content and started the loader.
        UiUtils.setActivityDialogSize(this, 500);
    }
}
