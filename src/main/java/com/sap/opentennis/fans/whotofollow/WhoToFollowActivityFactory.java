/*
 * Chooses which who-to-follow activity to launch: the tablet one when the application reports a
 * tablet, otherwise the phone one.
 */
package com.sap.opentennis.fans.whotofollow;

import android.content.Context;
import android.content.Intent;

import com.sap.opentennis.CoreApplication;

public class WhoToFollowActivityFactory
{
    public static Intent getCallingIntent (final Context context)
    {
        return CoreApplication.getInstance().isTablet()
                ? WhoToFollowTabletActivity.getCallingIntent(context)
                : WhoToFollowActivity.getCallingIntent(context);
    }
}
