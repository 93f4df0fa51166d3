/*
 * Phone variant of the news detail screen: getCallingIntent targets this class and stores the item
 * through the base class, which does all the remaining work.
 */
package com.sap.opentennis.fans.news;

import android.content.Context;
import android.content.Intent;

import com.sap.opentennis.data.news.NewsItem;

public class NewsDetailActivity extends BaseNewsDetailActivity {

    static Intent getCallingIntent(Context context, NewsItem newsItem) {
        Intent callingIntent = new Intent(context, NewsDetailActivity.class);
        setCallingIntent(callingIntent, newsItem);
        return callingIntent;
    }
}
