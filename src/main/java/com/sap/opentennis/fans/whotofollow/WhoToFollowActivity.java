/*
 * Phone variant of the who-to-follow screen; it adds only an explicit launch intent.
 */
package com.sap.opentennis.fans.whotofollow;

import android.content.Context;
import android.content.Intent;

public class WhoToFollowActivity extends BaseWhoToFollowActivity
{
    static Intent getCallingIntent(final Context context)
    {
        return new Intent(context, WhoToFollowActivity.class);
    }
}
