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
import android.widget.AdapterView;
import android.widget.TextView;

import com.sap.opentennis.testing.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start (run.sh): starts the manifest's launcher activity under
 * Robolectric, as a phone (w360dp-h640dp) or a tablet (sw720dp-w1280dp-h720dp-land, -Dlaunch.tablet=true), then
 * performs each step of -Dlaunch.steps (separated by ';') as a user would: a number is a location
 * code sent to the main activity's navigateTo(int), "tap:TEXT" clicks the first shown view with
 * that text, "back" presses back. After the start and each step it prints the texts that the top
 * activity shows and writes a PNG of it under target/launcher/. Not a test: Surefire does not
 * pick this class up by default.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private ShadowActivity.PermissionsRequest answered;
    private int shot;

    @Test
    public void launch() throws Exception {
        boolean tablet = Boolean.getBoolean("launch.tablet");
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
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            step = step.trim();
            Activity top = stack.peek().get();
            if (step.equals("back")) {
                top.onBackPressed();
            } else if (step.startsWith("tap:")) {
                tap(top, step.substring(4));
            } else {
                Activity main = stack.peekLast().get();
                main.getClass().getMethod("navigateTo", int.class).invoke(main, Integer.parseInt(step));
            }
            report(step);
        }
    }

    private void push(Class<? extends Activity> cls, Intent intent) {
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Lets work finish, follows started and finished activities, answers permission requests. */
    private void settle() throws Exception {
        for (int round = 0; round < 20; round++) {
            TestSupport.settle(5000);
            // a frame or two passes, as on a screen
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Activity top = stack.peek().get();
            ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                System.out.println("permission request answered: Allow " + Arrays.toString(request.requestedPermissions));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                continue;
            }
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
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
                stack.pop().pause().stop().destroy();
                stack.peek().restart().resume();
                continue;
            }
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
        File png = new File(dir, String.format("%02d-%s.png", shot++, step.replaceAll("[^A-Za-z0-9]", "_")));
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
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private void tap(Activity top, String text) {
        View root = top.getWindow().getDecorView();
        View found = find(root, text);
        if (found == null) {
            // Scrolls each list until the text is laid out.
            for (RecyclerView list : recyclerViews(root, new java.util.ArrayList<RecyclerView>())) {
                for (int i = 0; found == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                    list.scrollToPosition(i);
                    shadowOf(Looper.getMainLooper()).idle();
                    found = find(root, text);
                }
            }
        }
        if (found == null) {
            throw new IllegalStateException("No shown view has the text \"" + text + "\"");
        }
        for (View view = found; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
        }
        found.performClick();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static java.util.List<RecyclerView> recyclerViews(View view, java.util.List<RecyclerView> out) {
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
