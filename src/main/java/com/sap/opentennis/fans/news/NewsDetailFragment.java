/*
 * Shows one news article (title, date, image and an HTML body in a WebView) and fills in missing
 * parts from two loaders. It starts from the item in its arguments or saved state. If the body is
 * empty, onStart runs a database loader and a network loader, and each result goes through
 * populateNews, which redraws from whatever newsItem currently holds. A network item replaces the
 * current one, is saved, and destroys the database loader so a late database row is not delivered
 * over it. isNetworkLoadComplete decides whether an empty image or body shows a spinner or the
 * no-data state.
 */
package com.sap.opentennis.fans.news;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import co.uk.rushorm.core.RushSearch;

import com.sap.opentennis.R;
import com.sap.opentennis.data.news.NewsGenericListItem;
import com.sap.opentennis.data.news.NewsItem;
import com.sap.opentennis.data.requests.NewsDetailsRequest;
import com.sap.opentennis.loader.GenericDatabaseLoader;
import com.sap.opentennis.loader.GenericJsonLoader;
import com.sap.opentennis.util.UiUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsDetailFragment extends Fragment implements LoaderManager.LoaderCallbacks {

    private static final String TAG = NewsDetailFragment.class.getSimpleName();
    private static final String BUNDLE_KEY_NEWS_ITEM = TAG + ".BUNDLE_KEY_NEWS_ITEM";
    private static final String BUNDLE_KEY_FONT_ZOOM = TAG + ".BUNDLE_KEY_FONT_ZOOM";

    /**
     * Percent passed to WebSettings.setTextZoom; each button press moves it by 10, so three
     * increases give 130.
     */
    private static final int DEFAULT_ZOOM = 100;
    /**
     * max-width 100% keeps images and paragraphs within the WebView's width; the end template adds
     * blank lines below the last paragraph.
     */
    private static final String BODY_TEMPLATE_START = "<html><style>img, p{max-width: 100%;}</style><body>";
    private static final String BODY_TEMPLATE_END = "<br/><br/><br/></body></html>";
    /**
     * Day without padding, full month name and year, e.g. 5 March 2016.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM yyyy");

    /**
     * False until the network loader delivers; while false, empty fields show progress, and once
     * true they show as absent.
     */
    private boolean isNetworkLoadComplete;
    private int fontZoom = DEFAULT_ZOOM;
    private NewsItem newsItem;
    private TextView title;
    private TextView date;
    private WebView content;
    private WebSettings webSettings;
    private ImageView image;
    private View imageProgressBar;
    private View contentProgressBar;
    private View noData;
    private View shareButton;
    /**
     * Built only after an image has loaded, because it attaches that image as a saved file.
     */
    private Intent shareIntent = null;

    public static NewsDetailFragment newInstance(NewsGenericListItem newsItem) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_NEWS_ITEM, newsItem);

        NewsDetailFragment fragment = new NewsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation saved state wins over the arguments, so an item updated by the loaders
        // and the chosen zoom are kept.
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
        restoreInstance(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_detail, container, false);
        image = (ImageView) view.findViewById(R.id.image);
        imageProgressBar = view.findViewById(R.id.progress_bar_image);
        title = (TextView) view.findViewById(R.id.title);
        date = (TextView) view.findViewById(R.id.date);
        contentProgressBar = view.findViewById(R.id.progress_bar_content);
        content = (WebView) view.findViewById(R.id.content);
        noData = view.findViewById(R.id.no_data);
        shareButton = view.findViewById(R.id.share);
        content.getSettings().setJavaScriptEnabled(true);
        content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Returning true for ACTION_MOVE consumes drag moves so the WebView does not handle them;
        // every other action still reaches it.
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });
        webSettings = content.getSettings();
        // Applies the zoom restored in onCreate to the newly built WebView.
        webSettings.setTextZoom(fontZoom);
        view.findViewById(R.id.decrease_text_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTextSize(-10);
            }
        });
        view.findViewById(R.id.increase_text_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTextSize(10);
            }
        });
        // Draws the item known so far right away; the loaders may call this again with fuller
        // data.
        populateNews();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only an item without its body triggers loading, so an item that already has its text is
        // shown as is.
        if (newsItem.fullText == null || newsItem.fullText.length() == 0) {
            // Fetch full details from the network (18) and the database (10018)
            getLoaderManager().restartLoader(18, new Bundle(), this).forceLoad();
            getLoaderManager().restartLoader(10018, new Bundle(), this).forceLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The image callbacks use the fragment, so a load still running ends with its view.
        Picasso.with(getContext()).cancelRequest(image);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(BUNDLE_KEY_NEWS_ITEM, newsItem);
        outState.putInt(BUNDLE_KEY_FONT_ZOOM, fontZoom);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {

        AsyncTaskLoader loader = null;

        switch (id) {

            // Queries stored items by this item's id; the result arrives as a list.
            case 10018:
                loader = new GenericDatabaseLoader<>(
                        getActivity(),
                        NewsItem.class,
                        (new RushSearch()).whereEqual("id", newsItem.getId()));
                break;
            case 18:
                // Reset so the views show the loading state again while a new request runs.
                isNetworkLoadComplete = false;
                loader = new GenericJsonLoader<>(
                        getActivity(),
                        getActivity().getString(R.string.feed_url_news_details),
                        NewsItem.class,
                        new NewsDetailsRequest(newsItem.getId())
                );
                break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {

        switch (loader.getId()) {

            case 10018:
                // An empty or missing list means there is no stored copy, and the current item
                // stays as it is.
                if (data != null && data instanceof List) {
                    List<NewsItem> newsList = (List) data;
                    if (newsList.size() > 0) {
                        newsItem = newsList.get(0);
                        populateNews();
                    }
                }
                break;
            case 18:
                isNetworkLoadComplete = true;
                // Loading is marked done even for a null result, so populateNews switches the
                // spinners to the no-data state rather than leaving them running.
                if (data != null && data instanceof NewsItem) {
                    getLoaderManager().destroyLoader(10018);
                    newsItem = (NewsItem) data;
                    // Stores the fetched item, which is the table the database loader reads by id
                    // on a later visit.
                    newsItem.save();
                }
                populateNews();
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    private void restoreInstance(Bundle bundle) {
        if (bundle != null) {

            if (bundle.containsKey(BUNDLE_KEY_NEWS_ITEM)) {
                newsItem = bundle.getParcelable(BUNDLE_KEY_NEWS_ITEM);
            }

            if (bundle.containsKey(BUNDLE_KEY_FONT_ZOOM)) {
                fontZoom = bundle.getInt(BUNDLE_KEY_FONT_ZOOM);
            }
        }
    }

    private void populateNews() {

        if (isDetached()) {
            return;
        }

        // Empty fields leave the current text in place, so a sparse result does not blank what is
        // already shown.
        if (newsItem.title != null && newsItem.title.length() > 0) {
            title.setText(newsItem.title);
        }

        if (newsItem.publishedDate != null && newsItem.publishedDate.length() > 0) {
            // The string is only checked for presence; getPublishedDate supplies the value given
            // to Date.
            date.setText(dateFormat.format(new Date(newsItem.getPublishedDate())));
        }

        // The full image is tried first, with the intro image as a fallback on error. With no full
        // image, the intro image is shown while the spinner keeps running until the network
        // answers; after that the spinner is hidden.
        if (newsItem.fullImagePath != null && newsItem.fullImagePath.length() > 0) {
            Picasso.with(getContext())
                    .load(newsItem.fullImagePath)
                    .into(image, new Callback() {
                        @Override
                        public void onSuccess() {
                            imageProgressBar.setVisibility(View.GONE);
                            setupShareIntent();
                        }

                        @Override
                        public void onError() {

                            if (newsItem.introImagePath != null && newsItem.introImagePath.length() > 0) {

                                Picasso.with(getContext())
                                        .load(newsItem.introImagePath)
                                        .into(image, new Callback() {
                                            @Override
                                            public void onSuccess() {
                                                imageProgressBar.setVisibility(View.GONE);
                                                setupShareIntent();
                                            }

                                            @Override
                                            public void onError() {
                                                // Both images failed, so the spinner is hidden and
                                                // the share button stays unset.
                                                imageProgressBar.setVisibility(View.GONE);
                                            }
                                        });
                            }
                        }
                    });

        } else if (isNetworkLoadComplete) {
            imageProgressBar.setVisibility(View.GONE);
        } else {
            imageProgressBar.setVisibility(View.VISIBLE);

            if (newsItem.introImagePath != null && newsItem.introImagePath.length() > 0) {
                Picasso.with(getContext())
                        .load(newsItem.introImagePath)
                        .into(image, new Callback() {
                            @Override
                            public void onSuccess() {
                                setupShareIntent();
                            }

                            @Override
                            public void onError() {

                            }
                        });
            }

        }


        if (newsItem.fullText != null && newsItem.fullText.length() > 0) {

            contentProgressBar.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);

            // The article is wrapped in the style template, and relative paths inside it resolve
            // against the base URL given here.
            content.loadDataWithBaseURL(
                    "http://www.tour-events.example",
                    BODY_TEMPLATE_START + newsItem.fullText + BODY_TEMPLATE_END,
                    "text/html",
                    "utf-8",
                    "");

        } else {
            // Before the network answers this shows the spinner; afterwards an empty body shows
            // the no-data view instead.
            contentProgressBar.setVisibility(isNetworkLoadComplete ? View.GONE : View.VISIBLE);
            content.setVisibility(View.GONE);
            noData.setVisibility(isNetworkLoadComplete ? View.VISIBLE : View.GONE);
        }
    }

    private void setupShareIntent() {
        // Reads the bitmap currently in the ImageView, so it is called only from Picasso success
        // callbacks; the Uri of the saved file becomes the shared stream.
        Uri uri = UiUtils.saveImageToDevice(getContext(), ((BitmapDrawable) image.getDrawable()).getBitmap(), getString(R.string.app_name), null);
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, newsItem.title);
        shareButton.setVisibility(View.VISIBLE);
        // Each call resets the listener, and clicks use the latest intent.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(Intent.createChooser(shareIntent, getString(R.string.news_share)));
            }
        });
    }

    /**
     * No bounds are applied: two decreases from 100 give 80, and the value is kept through saved
     * state.
     */
    private void changeTextSize(int variation) {
        fontZoom += variation;
        webSettings.setTextZoom(fontZoom);
    }
}
