/*
 * Chooses the launch intent for a news item by device type: tablets get the tablet detail
 * activity, other devices the phone one, and both carry the item the same way.
 */
package com.sap.opentennis.fans.news;

import android.content.Context;
import android.content.Intent;

import com.sap.opentennis.CoreApplication;
import com.sap.opentennis.data.news.NewsItem;

public class NewsDetailActivityFactory {

    public static Intent getCallingIntent(Context context, NewsItem newsItem) {
        return CoreApplication.getInstance().isTablet()
                ? NewsDetailTabletActivity.getCallingIntent(context, newsItem)
                : NewsDetailActivity.getCallingIntent(context, newsItem);
    }
}
