/*
 * Tablet variant of the news detail screen. It behaves like the base class, but after the base
 * onCreate it passes 500 to UiUtils.setActivityDialogSize to size its window.
 */
package com.sap.opentennis.fans.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sap.opentennis.data.news.NewsItem;
import com.sap.opentennis.util.UiUtils;

public class NewsDetailTabletActivity extends BaseNewsDetailActivity {

    static Intent getCallingIntent(Context context, NewsItem newsItem) {
        Intent callingIntent = new Intent(context, NewsDetailTabletActivity.class);
        setCallingIntent(callingIntent, newsItem);
        return callingIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setActivityDialogSize(this, 500);
    }
}
