/*
 * Fetches the latest-videos feed for a ListingRequest, which defaults to the request for all
 * items, using normal caching. Non-empty results are sorted with NewsItemComparator and cut to at
 * most 30 items. Each item is stamped with the request's player id when one is set, and the list
 * is saved with the request's category and player id. A failed fetch yields a new VideoList with
 * an empty list, which is returned without being saved.
 */
package com.sap.opentennis.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.sap.opentennis.R;
import com.sap.opentennis.connection.ConnectionManager;
import com.sap.opentennis.data.news.NewsGenericListItem;
import com.sap.opentennis.data.news.NewsItemComparator;
import com.sap.opentennis.data.news.VideoItem;
import com.sap.opentennis.data.news.VideoList;
import com.sap.opentennis.data.requests.ListingRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoListLoader extends AsyncTaskLoader {

	/**
	 * Upper bound on the sorted videos kept and saved: a feed of 45 leaves the first 30.
	 */
	private static final int NEWS_LIST_DB_CACHE_SIZE = 30;
	private final ListingRequest listingRequest;

	public VideoListLoader(Context context) {
		this(context, ListingRequest.getListingRequestForAll());
	}

	public VideoListLoader(Context context, ListingRequest listingRequest) {
		super(context);
		this.listingRequest = listingRequest;
	}

	@Override
	public Object loadInBackground() {
		Context context = getContext();
		ConnectionManager cm = ConnectionManager.getInstance(context);
		VideoList items;
		try {
			items = (VideoList) cm.getUrlObject(context.getString(R.string.feed_url_news_videos_latest), null, VideoList.class,
					false, ConnectionManager.cacheType.CACHE_TYPE_NORMAL, listingRequest);
		} catch (Exception e) {
			e.printStackTrace();
			items = new VideoList();
			items.videoList = new ArrayList<VideoItem>();
		}

		if (items != null && items.videoList != null && items.videoList.size() > 0) {
			Collections.sort(items.videoList, new NewsItemComparator());

			// subList is a view of its backing list, so this copy keeps the items while videoList
			// is cleared and refilled in place.
			List<VideoItem> rawItems = (List<VideoItem>) items.videoList.clone();
			items.videoList.clear();
			items.videoList.addAll(rawItems.subList(0, Math.min(rawItems.size(), NEWS_LIST_DB_CACHE_SIZE)));

			// A null or zero-length player id leaves each item's own playerId untouched. Otherwise
			// every kept item is tied to the requested player.
			if (listingRequest.playerId != null && listingRequest.playerId.length() > 0 && items.videoList.size() > 0) {
				for (NewsGenericListItem videoItem : items.videoList) {
					videoItem.playerId = listingRequest.playerId;
				}
			}

			// The request's category and player id are passed with the trimmed list.
			// listingRequest must be non-null once this branch is reached.
			items.save(true, listingRequest.category, listingRequest.playerId);
		}
		return items;
	}

}
