/*
 * Tablet variant of the who-to-follow screen: it keeps the base setup and then resizes the
 * activity window through UiUtils.
 */
package com.sap.opentennis.fans.whotofollow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sap.opentennis.util.UiUtils;

public class WhoToFollowTabletActivity extends BaseWhoToFollowActivity
{
    static Intent getCallingIntent(final Context context)
    {
        return new Intent(context, WhoToFollowTabletActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Resized only after super.onCreate has set the content view and added the fragment.
        UiUtils.setActivityDialogSize(this, 500);
    }
}
