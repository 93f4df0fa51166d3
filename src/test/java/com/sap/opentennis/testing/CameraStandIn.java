package com.sap.opentennis.testing;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowVideoView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * A plain stand-in for the device's camera, for the host (Robolectric), not the app: on a device a
 * SurfaceView gets a surface once it is attached, and the camera hands takePicture's JPEG callback
 * the picture it took. Under Robolectric a SurfaceView has no surface and the picture is empty.
 * These shadows give a SurfaceView a valid surface when it is attached (telling its callbacks, as
 * a device does) and make takePicture hand over a small solid yellow JPEG. Registered with
 * {@code @Config(shadows = {CameraStandIn.Preview.class, CameraStandIn.Video.class, CameraStandIn.Picture.class})}.
 */
public final class CameraStandIn {

    /**
     * Only holds the nested shadows.
     */
    private CameraStandIn() {
    }

    /**
     * A SurfaceView's shadow. It extends Robolectric's VideoView shadow because a VideoView's shadow
     * must extend it (Video, below), and shadowOf(VideoView) expects that type.
     */
    @Implements(SurfaceView.class)
    public static class Preview extends ShadowVideoView {

        /**
         * One holder per shadowed view. Callbacks added through getHolder are the ones told at
         * attach.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Surface surface = new Surface() {
                @Override
                public boolean isValid() {
                    // Reports a usable surface to code that checks it before drawing or
                    // previewing.
                    return true;
                }
            };

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Implementation
        protected SurfaceHolder getHolder() {
            // A VideoView is a SurfaceView and is shadowed by Video, a subclass of this. Without
            // the check it would get the fake holder too.
            return realView instanceof VideoView ? super.getHolder() : holder;
        }

        @Implementation
        protected void onAttachedToWindow() {
            if (!(realView instanceof VideoView)) {
                // The callbacks are copied, so one that adds or removes a callback during
                // surfaceCreated cannot break the loop.
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceCreated(holder);
                }
            }
        }
    }

    /** A VideoView's shadow: records the video's URI as Robolectric's own does; the rest runs as written. */
    @Implements(VideoView.class)
    public static class Video extends Preview {

        @Implementation
        protected void setVideoURI(Uri uri) {
            super.setVideoURI(uri);
        }
    }

    @Implements(Camera.class)
    public static class Picture extends ShadowCamera {

        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // A 160×120 solid yellow picture, compressed as JPEG at quality 90.
            Bitmap picture = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.YELLOW);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Shutter and raw callbacks are never called. The JPEG callback is called at once,
            // inside takePicture, and only if one was passed.
            if (jpeg != null) {
                jpeg.onPictureTaken(out.toByteArray(), camera);
            }
        }
    }
}
