package com.sap.opentennis;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.sap.opentennis.testing.CameraStandIn;
import com.sap.opentennis.testing.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start (run.sh): starts the manifest's launcher activity under
 * Robolectric, as a phone (w360dp-h640dp) or a tablet (sw720dp-w1280dp-h720dp-land, -Dlaunch.tablet=true), then
 * performs each step of -Dlaunch.steps (separated by ';') as a user would: a number is a location
 * code sent to the main activity's navigateTo(int), "tap:TEXT" clicks the first shown view with
 * that text ("tap:TEXT@N" the Nth, "tap:id/NAME" the first with that resource id), "back" presses
 * back. After the start and each step it prints the texts that the top activity shows (a web page's
 * URL or data, a video's URI, a switch's state too) and writes a PNG of it under target/launcher/.
 * The device's camera is CameraStandIn. Not a test: Surefire does not pick this class up by default.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CameraStandIn.Preview.class, CameraStandIn.Video.class, CameraStandIn.Picture.class})
public class AppLauncher {

    // Started activities form a stack with the top at the head. The tail is the launcher activity,
    // which receives the navigateTo codes.
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    // The request last answered. settle compares by identity, so the same request is never
    // answered twice.
    private ShadowActivity.PermissionsRequest answered;
    // Numbers the screenshots so their files sort in step order.
    private int shot;

    @Test
    public void launch() throws Exception {
        boolean tablet = Boolean.getBoolean("launch.tablet");
        // Qualifiers are set before any activity is built, so the layouts are chosen for the
        // chosen device.
        RuntimeEnvironment.setQualifiers(tablet ? "sw720dp-w1280dp-h720dp-land" : "w360dp-h640dp");
        TestSupport.startFeeds();
        // The device's cameras: a back and a front one.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("The manifest names no launcher activity");
        }
        Class<? extends Activity> launcher;
        try {
            launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(launch.getComponent().getClassName() + " is not in the build yet", e);
        }
        push(launcher, launch);
        report("start");

        String steps = System.getProperty("launch.steps", "").trim();
        // An empty property means no steps. Splitting "" would give one empty step, and parseInt
        // would fail on it.
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            step = step.trim();
            // Taps and back act on the top activity. Numeric codes go to the bottom one.
            Activity top = stack.peek().get();
            if (step.equals("back")) {
                top.onBackPressed();
            } else if (step.startsWith("tap:")) {
                tap(top, step.substring(4));
            } else {
                Activity main = stack.peekLast().get();
                // Called reflectively. A launcher without navigateTo(int) throws
                // NoSuchMethodException, and any other word throws NumberFormatException.
                main.getClass().getMethod("navigateTo", int.class).invoke(main, Integer.parseInt(step));
            }
            report(step);
        }
    }

    private void push(Class<? extends Activity> cls, Intent intent) {
        if (!stack.isEmpty()) {
            // The old top is paused and stopped before the new one is set up, in the same order as
            // on a device.
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Lets work finish, follows started and finished activities, answers permission requests. */
    private void settle() throws Exception {
        // Each round handles at most one event and then settles again. After 20 rounds it returns
        // even if activity is still changing.
        for (int round = 0; round < 20; round++) {
            TestSupport.settle(5000);
            Activity top = stack.peek().get();
            // frames are drawn, as on a screen: a pager's scroll only advances when it draws
            for (int frame = 0; frame < 20; frame++) {
                View root = top.getWindow().getDecorView();
                if (root.getWidth() > 0 && root.getHeight() > 0) {
                    root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                System.out.println("permission request answered: Allow " + Arrays.toString(request.requestedPermissions));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                // Another round lets the activity act on the granted result.
                continue;
            }
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                // An intent without a component never goes onto the stack. Only ones other than
                // the permission dialog are reported.
                if (started.getComponent() == null) {
                    if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                        System.out.println("started outside the app: " + started);
                    }
                    continue;
                }
                push(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
                continue;
            }
            if (top.isFinishing() && stack.size() > 1) {
                // The finished top is destroyed and the one below is brought back. The launcher at
                // the bottom is never popped.
                stack.pop().pause().stop().destroy();
                stack.peek().restart().resume();
                continue;
            }
            // No new request, start or finish happened, so the screen has settled.
            return;
        }
    }

    private void report(String step) throws Exception {
        settle();
        Activity top = stack.peek().get();
        View root = top.getWindow().getDecorView();
        System.out.println("== " + step + ": " + top.getClass().getName());
        printTexts(root);
        File dir = new File("target/launcher");
        dir.mkdirs();
        // For example, step "tap:News@2" as the fourth shot becomes 03-tap_News_2.png.
        File png = new File(dir, String.format("%02d-%s.png", shot++, step.replaceAll("[^A-Za-z0-9]", "_")));
        // A view that was never laid out has no size. Bitmap.createBitmap rejects a zero size, so
        // no screenshot is taken.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getPath());
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        // CompoundButton extends TextView, so it is checked first to print its on/off state.
        if (view instanceof CompoundButton && onScreen(view)) {
            System.out.println((((CompoundButton) view).isChecked() ? "[on] " : "[off] ") + ((TextView) view).getText().toString().trim());
        } else if (view instanceof TextView && onScreen(view)) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(text.toString().trim());
            }
        } else if (view instanceof WebView && onScreen(sized(view))) {
            // Robolectric draws no web content: the page's URL, or the data the page was given
            ShadowWebView web = shadowOf((WebView) view);
            if (web.getLastLoadedUrl() != null) {
                System.out.println("[web page] " + web.getLastLoadedUrl());
            }
            if (web.getLastLoadDataWithBaseURL() != null) {
                // Style blocks and tags are replaced by spaces and runs of whitespace collapse.
                // For example, "<p>Hi</p>  <b>all</b>" prints "Hi all".
                System.out.println("[web page] " + web.getLastLoadDataWithBaseURL().data.replaceAll("(?s)<style.*?</style>|<[^>]*>", " ").replaceAll("\\s+", " ").trim());
            }
        } else if (view instanceof VideoView && onScreen(sized(view))) {
            System.out.println("[video] " + shadowOf((VideoView) view).getVideoURIString());
        }
        // Children of a view that is not shown are never reached, because of the check at the top.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /** TEXT, TEXT@N (the Nth shown view with that text) or id/NAME (a resource id). */
    private void tap(Activity top, String target) {
        View root = top.getWindow().getDecorView();
        int n = 1;
        // The greedy group splits at the last '@'. "a@b@2" means text "a@b", number 2.
        Matcher nth = Pattern.compile("(.*)@(\\d+)").matcher(target);
        if (nth.matches()) {
            target = nth.group(1);
            n = Integer.parseInt(nth.group(2));
        }
        String text = target.startsWith("id/") ? null : target;
        // getIdentifier returns 0 when the app has no id of that name.
        int id = text == null ? top.getResources().getIdentifier(target.substring(3), "id", top.getPackageName()) : 0;
        List<View> found = find(root, text, id, new ArrayList<View>());
        // A RecyclerView only lays out the rows near its position. Each row is scrolled into place
        // and the search is repeated until the Nth match turns up.
        if (found.size() < n) {
            // Scrolls each list until the view is laid out.
            for (RecyclerView list : recyclerViews(root, new ArrayList<RecyclerView>())) {
                for (int i = 0; found.size() < n && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                    list.scrollToPosition(i);
                    shadowOf(Looper.getMainLooper()).idle();
                    found = find(root, text, id, new ArrayList<View>());
                }
            }
        }
        if (found.size() < n) {
            throw new IllegalStateException("No shown view is \"" + target + "\" (number " + n + ")");
        }
        // N counts from 1.
        click(found.get(n - 1));
    }

    /** As a finger does: a view that takes the touch itself, else the nearest with its own click listener, else an AdapterView's item, else the nearest clickable view. */
    private static void click(View found) {
        if (found.isClickable()) {
            found.performClick();
            return;
        }
        for (View view = found; view != null; view = parent(view)) {
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
        }
        for (View view = found; view != null; view = parent(view)) {
            // Only a direct child of an AdapterView has a position there, so the walk looks for
            // the ancestor whose parent is the list.
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        for (View view = found; view != null; view = parent(view)) {
            if (view.isClickable()) {
                view.performClick();
                return;
            }
        }
        // Nothing on the path takes clicks, so the view is clicked anyway.
        found.performClick();
    }

    private static View parent(View view) {
        return view.getParent() instanceof View ? (View) view.getParent() : null;
    }

    /** The shown views with the text (or, when text is null, the id), in drawing order. */
    private static List<View> find(View view, String text, int id, List<View> out) {
        if (!view.isShown()) {
            return out;
        }
        // Text is compared trimmed. A null text becomes "null".
        boolean match = text == null ? view.getId() == id
                : view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim());
        if (match && onScreen(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), text, id, out);
            }
        }
        return out;
    }

    private static boolean onScreen(View view) {
        // False when no part of the view is inside the visible area.
        return view.getGlobalVisibleRect(new Rect());
    }

    /** The view, or where Robolectric gives it no size (a web page, a video), its parent. */
    private static View sized(View view) {
        // The parent may be null for a root view.
        return view.getWidth() > 0 && view.getHeight() > 0 ? view : parent(view);
    }

    private static List<RecyclerView> recyclerViews(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView && view.isShown()) {
            out.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                recyclerViews(group.getChildAt(i), out);
            }
        }
        return out;
    }
}
