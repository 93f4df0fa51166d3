/*
 * Fetches the news feed for a ListingRequest, which defaults to the request for all items, through
 * ConnectionManager with normal caching. Non-empty results are sorted with NewsItemComparator, cut
 * to at most 30 items, and saved. A failed fetch yields a new NewsList with an empty list, which
 * is returned without being saved.
 */
package com.sap.opentennis.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.sap.opentennis.R;
import com.sap.opentennis.connection.ConnectionManager;
import com.sap.opentennis.data.news.NewsItem;
import com.sap.opentennis.data.news.NewsItemComparator;
import com.sap.opentennis.data.news.NewsList;
import com.sap.opentennis.data.requests.ListingRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsListLoader extends AsyncTaskLoader {

	/**
	 * Upper bound on the sorted items kept and saved: a feed of 45 items leaves the first 30, and
	 * one of 12 keeps all 12.
	 */
	private static final int NEWS_LIST_DB_CACHE_SIZE = 30;
	private final ListingRequest listingRequest;

	public NewsListLoader(Context context) {
		this(context, ListingRequest.getListingRequestForAll());
	}

	public NewsListLoader(Context context, ListingRequest listingRequest) {
		super(context);
		this.listingRequest = listingRequest;
	}

	@Override
	public Object loadInBackground() {
		Context context = getContext();
		ConnectionManager cm = ConnectionManager.getInstance(context);
		NewsList items;
		try {
			items = (NewsList) cm.getUrlObject(context.getString(R.string.feed_url_news), null, NewsList.class,
					false, ConnectionManager.cacheType.CACHE_TYPE_NORMAL, listingRequest);
		}
		catch (Exception e) {
			e.printStackTrace();
			items = new NewsList();
			items.newsList = new ArrayList<NewsItem>();
		}

		if (items != null && items.newsList != null && items.newsList.size() > 0) {
			Collections.sort(items.newsList, new NewsItemComparator());

			// subList returns a view of its backing list, so the copy holds the items while
			// newsList is cleared and refilled in place.
			List<NewsItem> rawItems = (List<NewsItem>) items.newsList.clone();
			items.newsList.clear();
			items.newsList.addAll(rawItems.subList(0, Math.min(rawItems.size(), NEWS_LIST_DB_CACHE_SIZE)));
			items.save(true);
		}


		return items;
	}

}
