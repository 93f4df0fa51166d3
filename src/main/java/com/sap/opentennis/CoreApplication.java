/*
 * Sets up process-wide services when the app starts. It registers the persisted data classes and
 * two JSON-backed column types with RushOrm, and deletes the database when the manifest's database
 * version steps up to certain values. It then starts RushOrm and Stetho and publishes itself as a
 * static singleton. The deletion runs before RushCore.initialize, so the ORM opens a fresh
 * database file. getInstance returns null until onCreate has finished.
 */
package com.sap.opentennis;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import co.uk.rushorm.android.AndroidInitializeConfig;
import co.uk.rushorm.core.Rush;
import co.uk.rushorm.core.RushColumn;
import co.uk.rushorm.core.RushCore;
import co.uk.rushorm.core.RushStringSanitizer;

import com.facebook.stetho.Stetho;
import com.google.gson.Gson;
import com.sap.opentennis.data.Court;
import com.sap.opentennis.data.MatchesList;
import com.sap.opentennis.data.ScheduleItems;
import com.sap.opentennis.data.cms.CmsArticleItem;
import com.sap.opentennis.data.cms.ContentItem;
import com.sap.opentennis.data.cms.ContentReferenceItem;
import com.sap.opentennis.data.cms.ContentTag;
import com.sap.opentennis.data.cms.PhotoItem;
import com.sap.opentennis.data.cms.PhotoVariant;
import com.sap.opentennis.data.draws.DrawDetails;
import com.sap.opentennis.data.draws.DrawGroupPlayer;
import com.sap.opentennis.data.news.NewsItem;
import com.sap.opentennis.data.news.NewsLink;
import com.sap.opentennis.data.news.VideoItem;
import com.sap.opentennis.data.news.VideoMedia;
import com.sap.opentennis.data.news.VideoMediaContent;
import com.sap.opentennis.data.news.VideoMediaThumbnail;
import com.sap.opentennis.data.photos.Photo;
import com.sap.opentennis.data.photos.PhotoAlbum;
import com.sap.opentennis.data.player.LeaderboardCompetitor;
import com.sap.opentennis.data.player.LeaderboardCompetitorInfo;
import com.sap.opentennis.data.player.LeaderboardCompetitorScore;
import com.sap.opentennis.data.player.LeaderboardDoubles;
import com.sap.opentennis.data.player.LeaderboardDoublesRanking;
import com.sap.opentennis.data.player.LeaderboardMatchesParticipatedAt;
import com.sap.opentennis.data.player.LeaderboardRisingStarsDoubles;
import com.sap.opentennis.data.player.LeaderboardRisingStarsSingles;
import com.sap.opentennis.data.player.LeaderboardSingles;
import com.sap.opentennis.data.score.ScoreMatchData;
import com.sap.opentennis.data.stats.Stats;
import com.sap.opentennis.data.stats.StatsObject;
import com.sap.opentennis.data.stats.StatsResult;
import com.sap.opentennis.data.stats.StatsResultItem;
import com.sap.opentennis.data.stats.StatsResultList;
import com.sap.opentennis.data.twitter.TwitterUser;
import com.sap.opentennis.data.yoursingapore.VisitSingapore;
import com.sap.opentennis.util.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs only if declared as the application class in the manifest; its onCreate then runs before
 * any activity is created.
 */
public class CoreApplication extends Application {

    /**
     * Assigned at the end of onCreate, and null before that.
     */
    private static CoreApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set up RushOrm
        // Enables you to create columns in the database of types that aren't natively supported by Rush.
        AndroidInitializeConfig config = new AndroidInitializeConfig(getApplicationContext());
        // Only classes listed here are registered with the ORM, so a new persisted data class has
        // to be added to this list.
        List<Class<? extends Rush>> classes = new ArrayList<>();
        classes.add(DrawDetails.class);
        classes.add(DrawGroupPlayer.class);
        classes.add(LeaderboardCompetitor.class);
        classes.add(LeaderboardCompetitorInfo.class);
        classes.add(LeaderboardDoubles.class);
        classes.add(LeaderboardDoublesRanking.class);
        classes.add(LeaderboardMatchesParticipatedAt.class);
        classes.add(LeaderboardSingles.class);
        classes.add(ScoreMatchData.class);
        classes.add(Court.class);
        classes.add(MatchesList.class);
        classes.add(ScheduleItems.class);
        classes.add(NewsItem.class);
        classes.add(VideoItem.class);
        classes.add(VideoMedia.class);
        classes.add(VideoMediaThumbnail.class);
        classes.add(VideoMediaContent.class);
        classes.add(NewsLink.class);
        classes.add(TwitterUser.class);
        classes.add(StatsResult.class);
        classes.add(StatsResultItem.class);
        classes.add(Stats.class);
        classes.add(StatsResultList.class);
        classes.add(StatsObject.class);
        classes.add(CmsArticleItem.class);
        classes.add(ContentItem.class);
        classes.add(ContentReferenceItem.class);
        classes.add(ContentTag.class);
        classes.add(PhotoItem.class);
        classes.add(PhotoVariant.class);
        classes.add(LeaderboardRisingStarsSingles.class);
        classes.add(LeaderboardRisingStarsDoubles.class);
        classes.add(LeaderboardCompetitorScore.class);
        classes.add(VisitSingapore.class);
        classes.add(PhotoAlbum.class);
        classes.add(Photo.class);
        // Lets fields of type String[] and NewsLink[] be stored as single text columns.
        config.addRushColumn(new ArrayStringColumn());
        config.addRushColumn(new ArrayNewsLinkColumn());
        config.setClasses(classes);

        // Delete database if version updated
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // Both values come from manifest meta-data entries. getInt yields 0 when its entry is
            // missing, and a missing metaData bundle throws into the catch below.
            int dbVersion = bundle.getInt("Rush_db_version");
            String dbName = bundle.getString("Rush_db_name");
            SharedPreferences prefs = getSharedPreferences(Constants.SHARED_PREFERENCES_CORE, Context.MODE_PRIVATE);
            // The default of -1 on first run makes any manifest version of 0 or more count as new.
            int oldDbVersion = prefs.getInt("key_db_version", -1);
            if(dbVersion > oldDbVersion) {
                // Only a step up to version 3 or 4 deletes the file; other new versions are just
                // recorded. Examples: stored 2 and manifest 4 deletes and stores 4; stored 4 and
                // manifest 4 does nothing; stored 4 and manifest 5 only stores 5.
                switch (dbVersion) {      //version number same to new version of db
                    case 3:
                    case 4:
                        Log.i("CoreApplication", "Deleting database");
                        deleteDatabase(dbName);
                        break;
                }
                // Recorded after the deletion so later launches with the same version skip this
                // block.
                prefs.edit().putInt("key_db_version", dbVersion).apply();
            }
        } catch (Exception e) {
            // Any failure here is logged, and startup continues with the existing database.
            Log.w("CoreApplication", "", e);
        }

        // Set up RushOrm
        RushCore.initialize(config);

        // Set up Stetho
        Stetho.initialize(Stetho.newInitializerBuilder(this)
                .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
                .build());

        instance = this;
    }

    /**
     * Returns the running application; callers that run before onCreate completes get null.
     */
    public static CoreApplication getInstance() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Reads the same is_tablet resource as CoreActivity, usable where no activity is at hand.
     */
    public boolean isTablet() {
        return getResources().getBoolean(R.bool.is_tablet);
    }

    /**
     * Stores a String[] as Gson JSON text passed through Rush's sanitizer before writing; e.g.
     * {"a","b"} becomes ["a","b"].
     */
    private class ArrayStringColumn implements RushColumn<String[]> {

        @Override
        public String sqlColumnType() {
            return "varchar(255)";
        }

        @Override
        public String serialize(String[] object, RushStringSanitizer stringSanitizer) {
            return stringSanitizer.sanitize(new Gson().toJson(object));
        }

        @Override
        public String[] deserialize(String value) {
            // Parses the stored JSON back into a new array; Gson returns null for null input.
            return new Gson().fromJson(value, String[].class);
        }

        @Override
        public Class[] classesColumnSupports() {
            // Tells Rush which field types this column handles.
            return new Class[]{String[].class};
        }

    }

    /**
     * Uses the same JSON scheme as ArrayStringColumn for NewsLink arrays, writing each element's
     * fields as a JSON object.
     */
    private class ArrayNewsLinkColumn implements RushColumn<NewsLink[]> {

        @Override
        public String sqlColumnType() {
            return "varchar(1024)";
        }

        @Override
        public String serialize(NewsLink[] object, RushStringSanitizer stringSanitizer) {
            return stringSanitizer.sanitize(new Gson().toJson(object));
        }

        @Override
        public NewsLink[] deserialize(String value) {
            // Rebuilds new NewsLink objects from the stored JSON through Gson's reflection.
            return new Gson().fromJson(value, NewsLink[].class);
        }

        @Override
        public Class[] classesColumnSupports() {
            return new Class[]{NewsLink[].class};
        }

    }

}
