/*
 * Keeps the news and video sections of a RecyclerView's DataHolder list in step with freshly
 * loaded NewsList and VideoList data. Callers either insert a section header with addNews or
 * addVideos, or refresh an existing section with a show method. Each refresh sorts the source list
 * in place with NewsItemComparator and strips the old items of its kind from the section start
 * onward. It then hands off to addNewsItems, which merges up to ten items by published date
 * through a factory that picks the holder type and tells the adapter the whole data set changed.
 */
package com.sap.opentennis.util;

import android.support.v7.widget.RecyclerView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.MessageDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.NewsItemDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.NewsItemLargeVideoDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.ProgressSpinnerDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.SectionHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.models.SectionHeaderModel;
import com.sap.opentennis.data.news.NewsGenericListItem;
import com.sap.opentennis.data.news.NewsItemComparator;
import com.sap.opentennis.data.news.NewsList;
import com.sap.opentennis.data.news.VideoList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsAndVideoHelper {

    /**
     * Caps how many source items one addNewsItems call inserts.
     */
    private static final int ITEM_COUNT_PER_TYPE = 10;
    /**
     * Header index meaning the section is not shown; every show method returns without changes
     * when given it.
     */
    public static final int DATA_HOLDER_INDEX_NOT_SET = -1;
    /**
     * Header index meaning there is no header, so items are placed from position 0 of the list.
     */
    public static final int NO_HEADER = -2;

    /**
     * Chooses which DataHolder wraps each item, so the same merge code can produce small news rows
     * or large video cards.
     */
    private interface NewsItemDataHolderFactory {
        DataHolder getDataHolder(NewsGenericListItem model);
    }

    /**
     * Inserts the section header at headerIndex, fills the items in below it and returns the
     * header's index.
     */
    public static int addNews(RecyclerView.Adapter adapter, List<DataHolder> dataHolders, NewsList newsList, int headerIndex, SectionHeaderModel sectionHeaderModel) {
        int dataHolderIndexLatestNewsHeader = headerIndex;
        dataHolders.add(headerIndex, new SectionHeaderDataHolder(sectionHeaderModel));
        // The new header shifts the holder that was at headerIndex down by one, so showNews starts
        // its removal and insertion just below the header.
        showNews(adapter, dataHolders, newsList, dataHolderIndexLatestNewsHeader);
        return dataHolderIndexLatestNewsHeader;
    }

    public static void showNews(RecyclerView.Adapter adapter, List<DataHolder> dataHolders, NewsList newsList, int dataHolderIndexLatestNewsHeader) {
        if (newsList == null || newsList.newsList == null || newsList.newsList.size() <= 0 || dataHolderIndexLatestNewsHeader == DATA_HOLDER_INDEX_NOT_SET) {
            return;
        }

        Collections.sort(newsList.newsList, new NewsItemComparator());
        // Removes non-video news rows, spinners and messages from below the header to the end of
        // the list, so a refresh does not duplicate rows.
        removeDataHolders(dataHolders, dataHolderIndexLatestNewsHeader==NO_HEADER?0:dataHolderIndexLatestNewsHeader + 1, false);
        addNewsItems(
                adapter,
                dataHolders,
                newsList.newsList,
                dataHolderIndexLatestNewsHeader==NO_HEADER?0:dataHolderIndexLatestNewsHeader + 1,
                0,
                new NewsItemDataHolderFactory() {
                    @Override
                    public DataHolder getDataHolder(NewsGenericListItem model) {
                        return new NewsItemDataHolder(model);
                    }
                });
    }

    public static int addVideos(RecyclerView.Adapter adapter, List<DataHolder> dataHolders, VideoList videoList, int headerIndex, SectionHeaderModel sectionHeaderModel) {
        int dataHolderIndexLatestNewsHeader = headerIndex;
        dataHolders.add(headerIndex, new SectionHeaderDataHolder(sectionHeaderModel));
        showVideos(adapter, dataHolders, videoList, dataHolderIndexLatestNewsHeader);
        return dataHolderIndexLatestNewsHeader;
    }

    public static void showVideos(RecyclerView.Adapter adapter, List<DataHolder> dataHolders, VideoList videoList, int dataHolderIndexLatestNewsHeader) {
        showVideos(adapter, dataHolders, videoList, dataHolderIndexLatestNewsHeader, new NewsItemDataHolderFactory() {
            @Override
            public DataHolder getDataHolder(NewsGenericListItem model) {
                return new NewsItemLargeVideoDataHolder(model);
            }
        });
    }

    /**
     * Refreshes a headerless video list from position 0, using small news rows instead of large
     * cards.
     */
    public static void showVideosSmall(RecyclerView.Adapter adapter, List<DataHolder> dataHolders, VideoList videoList) {
        showVideos(adapter, dataHolders, videoList, NO_HEADER, new NewsItemDataHolderFactory() {
            @Override
            public DataHolder getDataHolder(NewsGenericListItem model) {
                return new NewsItemDataHolder(model);
            }
        });
    }

    private static void showVideos(RecyclerView.Adapter adapter, List<DataHolder> dataHolders, VideoList videoList, int dataHolderIndexLatestVideosHeader, NewsItemDataHolderFactory newsItemDataHolderFactory) {
        if (videoList == null || videoList.videoList == null || videoList.videoList.size() <= 0 || dataHolderIndexLatestVideosHeader == DATA_HOLDER_INDEX_NOT_SET) {
            return;
        }

        Collections.sort(videoList.videoList, new NewsItemComparator());
        removeDataHolders(dataHolders, dataHolderIndexLatestVideosHeader==NO_HEADER?0:dataHolderIndexLatestVideosHeader + 1, true);
        addNewsItems(
                adapter,
                dataHolders,
                videoList.videoList,
                dataHolderIndexLatestVideosHeader==NO_HEADER?0:dataHolderIndexLatestVideosHeader + 1,
                0,
                newsItemDataHolderFactory);
    }

    /**
     * Splits videos between two sections: the first latestVideosItemCount sorted videos go right
     * after the videos header as small rows, and the next ones, up to ten, go into the news
     * section as large cards. For example, with a count of 3 and 8 videos, videos 0 to 2 land
     * below the videos header and videos 3 to 7 merge into the news section. Returns the news
     * header's index, which moves when rows are inserted above it.
     */
    public static int showVideos(RecyclerView.Adapter adapter, List<DataHolder> dataHolders, VideoList videoList, int dataHolderIndexLatestNewsHeader, int dataHolderIndexLatestVideosHeader, int latestVideosItemCount) {
        if (videoList == null || videoList.videoList == null || videoList.videoList.size() <= 0 || dataHolderIndexLatestNewsHeader == DATA_HOLDER_INDEX_NOT_SET || dataHolderIndexLatestVideosHeader == DATA_HOLDER_INDEX_NOT_SET) {
            return dataHolderIndexLatestNewsHeader;
        }

        Collections.sort(videoList.videoList, new NewsItemComparator());
        // Video holders are cleared from below the videos header to the end of the list, which
        // also removes large cards left in the news section by an earlier call.
        removeDataHolders(dataHolders, dataHolderIndexLatestVideosHeader + 1, true);

        for(int i=0; i<latestVideosItemCount && i < videoList.videoList.size(); i++) {
            dataHolders.add(dataHolderIndexLatestVideosHeader + 1 + i,
                    new NewsItemDataHolder(videoList.videoList.get(i)));
        }

        // Finds the news header by its title resource because the small rows just inserted have
        // pushed it down; if it is not found, the passed index is kept.
        for (int i = dataHolderIndexLatestVideosHeader + 1; i < dataHolders.size(); i++) {
            if (dataHolders.get(i) instanceof SectionHeaderDataHolder
                    && ((SectionHeaderDataHolder) dataHolders.get(i)).getData().title == R.string.latest_from_wta_finals) {
                dataHolderIndexLatestNewsHeader = i;
                break;
            }
        }

        addNewsItems(
                adapter,
                dataHolders,
                videoList.videoList,
                dataHolderIndexLatestNewsHeader + 1,
                latestVideosItemCount,
                new NewsItemDataHolderFactory() {
                    @Override
                    public DataHolder getDataHolder(NewsGenericListItem model) {
                        return new NewsItemLargeVideoDataHolder(model);
                    }
                });
        return dataHolderIndexLatestNewsHeader;
    }


    private static void removeDataHolders(List<DataHolder> dataHolders, int startIndex, boolean removeVideos) {
        DataHolder dataHolder;

        // The index only advances when nothing is removed, because a removal shifts the next
        // holder into position i.
        for (int i = startIndex; i < dataHolders.size(); ) {
            dataHolder = dataHolders.get(i);
            // A NewsItemDataHolder goes only when its video flag equals removeVideos; large cards
            // go only when removing videos; spinners and messages go in either mode.
            if ((dataHolder instanceof NewsItemDataHolder
                    && ((NewsItemDataHolder) dataHolder).isVideo() == removeVideos)
                    || (dataHolder instanceof NewsItemLargeVideoDataHolder
                    && removeVideos)
                    || dataHolder instanceof ProgressSpinnerDataHolder
                    || dataHolder instanceof MessageDataHolder) {
                dataHolders.remove(i);
            } else {
                i++;
            }
        }
    }

    private static void addNewsItems(RecyclerView.Adapter adapter, List<DataHolder> dataHolders, ArrayList newsArray, int startIndex, int startFromSourceIndex, NewsItemDataHolderFactory dataHolderFactory) {
        int headerIndex = startIndex;
        NewsGenericListItem item;
        for (int i = startFromSourceIndex; i < startFromSourceIndex + ITEM_COUNT_PER_TYPE && i < newsArray.size(); i++) {
            item = ((NewsGenericListItem) newsArray.get(i));
            // Walks past holders whose item was published at the same time or later, and stops at
            // an older item or at any holder without a NewsGenericListItem, such as a section
            // header. The position is not reset between items, so it only moves forward. For
            // example, with existing dates 50 and 30, an item dated 40 passes 50 and is inserted
            // before 30.
            while (headerIndex < dataHolders.size()
                    && dataHolders.get(headerIndex).getData() instanceof NewsGenericListItem
                    && item.getPublishedDate() <= ((NewsGenericListItem) dataHolders.get(headerIndex).getData()).getPublishedDate()) {
                headerIndex++;
            }
            dataHolders.add(headerIndex, dataHolderFactory.getDataHolder(item));
        }
        // One full-set notification covers all the inserts and the earlier removals.
        adapter.notifyDataSetChanged();
    }

}
