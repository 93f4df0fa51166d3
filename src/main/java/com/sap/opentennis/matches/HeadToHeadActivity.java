/*
 * Provides the phone head-to-head screen; its getCallingIntent targets this class and fills the
 * match id and doubles extras through the base class.
 */
package com.sap.opentennis.matches;

import android.content.Context;
import android.content.Intent;

public class HeadToHeadActivity extends BaseHeadToHeadActivity {

    public static Intent getCallingIntent(Context context, String matchId, boolean isDoubles) {
        Intent intent = new Intent(context, HeadToHeadActivity.class);
        setCallingIntent(intent, matchId, isDoubles);
        return intent;
    }
}
