/*
 * Robolectric tests of the selfie screen, run with native graphics so that bitmaps hold real
 * pixels, and with the camera shadows from CameraStandIn. setUp registers a back camera at index 0
 * and a front camera at index 1 before each test. The first test picks a player, switches camera
 * and takes a shot, then follows the picture through composing, saving and the share chooser. The
 * second test blocks the picture folder and checks that sharing still opens, with no picture
 * attached.
 */
package com.sap.opentennis.fans.selfie;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sap.opentennis.R;
import com.sap.opentennis.testing.CameraStandIn;
import com.sap.opentennis.testing.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The selfie (405): a shot beside the picked player is composed into one picture, which is saved
 * to the device and offered for sharing, through the activity's buttons. The host's camera
 * stand-in (CameraStandIn) gets a front and a back camera.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CameraStandIn.Preview.class, CameraStandIn.Video.class, CameraStandIn.Picture.class})
public class SelfieActivityTest {

    @Before
    public void setUp() {
        // ShadowCamera reports only the cameras added here, so the screen sees exactly two and
        // switch_camera has another camera to move to.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
    }

    @Test
    public void shotBesideThePickedPlayerIsComposedSavedAndShared() throws Exception {
        SelfieActivity activity = Robolectric.buildActivity(SelfieActivity.class,
                SelfieActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Settling lets the picker fill before its adapter and view holders are read.
        TestSupport.settle();
        RecyclerView picker = (RecyclerView) activity.findViewById(R.id.selfie_picker);
        assertEquals(6, picker.getAdapter().getItemCount());
        View second = picker.findViewHolderForAdapterPosition(1).itemView;
        // The division happens first, so a 1200-pixel picker gives 1200 / 6 * 2 = 400, which is a
        // third of its height, for the item at position 1.
        assertEquals(picker.getHeight() / 6 * 2, second.getHeight());
        second.performClick();
        // The border view inside the clicked item becomes visible to mark it as the pick.
        assertEquals(View.VISIBLE, second.findViewById(R.id.selfie_pick_border).getVisibility());

        // the back camera takes a shot: the camera stand-in hands over a yellow picture
        activity.findViewById(R.id.switch_camera).performClick();
        // No settle comes between the shot and the asserts, so composing must be finished by the
        // time the click returns.
        activity.findViewById(R.id.take_shot).performClick();
        ComposeView compose = (ComposeView) activity.findViewById(R.id.compose_view);
        assertEquals(View.VISIBLE, compose.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_buttons).getVisibility());
        Bitmap picture = compose.getFinalPhoto();
        // In the 1080 by 540 picture, (100,100) falls in the shot's part and must be nearly pure
        // yellow, within a small margin on each channel. (1000,100) falls in the other part and
        // must match one exact color.
        assertEquals(1080, picture.getWidth());
        assertEquals(540, picture.getHeight());
        int shot = picture.getPixel(100, 100);
        assertTrue(Color.red(shot) > 240 && Color.green(shot) > 240 && Color.blue(shot) < 15);
        assertEquals(0xFF1E88E5, picture.getPixel(1000, 100));

        // save writes the picture and opens a chooser that wraps an ACTION_SEND.
        activity.findViewById(R.id.save).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The stream Uri's path names the saved file, and its first two bytes 0xFF 0xD8 are the
        // JPEG start-of-image marker.
        File saved = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void aFolderThatCannotBeWrittenStillLeavesTheShareOpen() throws Exception {
        SelfieActivity activity = Robolectric.buildActivity(SelfieActivity.class,
                SelfieActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get();
        TestSupport.settle();
        // a plain file where the app's picture folder goes, so the picture can't be opened there
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                activity.getString(R.string.app_name));
        // mkdirs creates the DCIM folder if needed, so that createNewFile can put a plain file
        // under the app name. The assert checks that no such file existed before.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());

        // No camera switch happens here, so the default camera takes the shot.
        activity.findViewById(R.id.take_shot).performClick();
        activity.findViewById(R.id.save).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Saving can't write the picture, yet the send intent still opens, without a stream extra.
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
