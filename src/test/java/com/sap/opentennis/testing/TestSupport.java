package com.sap.opentennis.testing;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import stubs.feeds.FeedServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test-only helpers: the feed stand-in (stubs/feeds) started in-process on the port that the
 * feed URL strings name, and waiting until loaders, network calls and image loads have finished.
 */
public final class TestSupport {

    public static final int FEED_PORT = 8765;
    private static boolean feedsStarted;

    private TestSupport() {
    }

    /** Starts the feed stand-in once per test JVM (an instance already listening on the port is used as it is). */
    public static synchronized void startFeeds() {
        if (feedsStarted) {
            return;
        }
        try {
            FeedServer.start(FEED_PORT, new File("stubs/feeds/data"));
        } catch (BindException alreadyRunning) {
            // a stand-in started by run.sh answers on the same port
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        feedsStarted = true;
    }

    /** Runs the main looper while background work goes on, until it and the loaders' background pools have been quiet for a while (at most 10 s). */
    public static void settle() {
        settle(10000);
    }

    public static void settle(long maxMillis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + maxMillis;
        int quiet = 0;
        while (quiet < 4 && System.currentTimeMillis() < end) {
            // a little time passes on the main looper too, for the next frame and short delays
            looper.idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            quiet = looper.isIdle() && !busy() ? quiet + 1 : 0;
        }
        looper.idle();
    }

    /** Whether a loader's background task (the support library's or the framework's pool) is running. */
    private static boolean busy() {
        for (String pool : new String[]{"android.support.v4.content.ModernAsyncTask", "android.os.AsyncTask"}) {
            try {
                Field field = Class.forName(pool).getDeclaredField("THREAD_POOL_EXECUTOR");
                field.setAccessible(true);
                Object executor = field.get(null);
                if (executor instanceof ThreadPoolExecutor && ((ThreadPoolExecutor) executor).getActiveCount() > 0) {
                    return true;
                }
            } catch (ReflectiveOperationException e) {
                // no such pool: nothing runs there
            }
        }
        return false;
    }
}
