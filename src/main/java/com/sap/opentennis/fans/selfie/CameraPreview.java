/*
 * Camera preview surface for taking selfies with the old android.hardware.Camera API. Init picks
 * the front camera; the camera is opened and the preview started when the surface is created, and
 * released when it is destroyed. startPreview computes the display rotation, chooses preview and
 * picture sizes, and re-measures the view to the preview's aspect ratio. Button handlers cycle
 * flash modes, switch cameras and take a picture; the picture callback mirrors and rotates the
 * result and hands the bitmap to the listener. The rotation computed at preview start is reused
 * when the picture arrives.
 */
package com.sap.opentennis.fans.selfie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.sap.opentennis.R;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final int PICTURE_SIZE_MAX_WIDTH = 1500;
    /**
     * Height divided by width used by onMeasure; starts at 4:3 and is replaced by the chosen
     * preview size's width over height in setupCamera.
     */
    private double aspectRatio = 4.0 / 3;
    private CameraPreviewListener mListener;

    /**
     * Interface to update parent activity.
     */
    public interface CameraPreviewListener {
        void setNewPhoto(Bitmap newPhoto);

        void updateFlashButton(int newResource);
    }

    private Camera mCamera;
    /**
     * Set by determineDisplayOrientation and added together in the picture callback to get the
     * bitmap rotation.
     */
    private int displayOrientation, layoutOrientation;
    private List<String> flashModes;
    private int mNumberOfCameras;
    private int mCurrentCameraId;
    private boolean previewIsRunning;
    /**
     * Blocks further shots from takePicture until onPictureTaken clears it.
     */
    private boolean waitingForPictureResult = false;
    /**
     * Only these three modes are offered when cycling; other supported modes such as torch are
     * skipped by nextFlashMode.
     */
    private String[] allowedFlashModes = new String[] { Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_OFF };
    String mFlashMode = Camera.Parameters.FLASH_MODE_AUTO;

    public CameraPreview(Context context) {
        super(context);
        init();
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Save new reference to parent Activity to communicate events (interface).
     * 
     * @param listener Parent
     */
    public void setPreviewListener(CameraPreviewListener listener) {
        mListener = listener;
    }

    private void init() {
        getHolder().addCallback(this);

        mNumberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Each pass stores the index, so without a front camera the loop ends on the last camera;
        // with zero cameras the id stays 0.
        for (int i = 0; i < mNumberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            mCurrentCameraId = i;
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Use front camera as default
                mCurrentCameraId = i;
                break;
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Height is derived from width, e.g. width 1080 with ratio 1440/1080 gives height 1440, so
        // a landscape preview size yields a taller portrait view.
        final int height = (int) (width * aspectRatio);
        setMeasuredDimension(width, height);
    }

    /**
     * Does nothing until the surface is valid, which surfaceCreated guarantees; the camera is
     * opened only once and reused while mCamera is non-null.
     */
    public void startPreview() {
        if (getHolder().getSurface().isValid()) {
            if (mNumberOfCameras > 0) {
                if (mCamera == null) {
                    mCamera = Camera.open(mCurrentCameraId);
                }
                if (!previewIsRunning) {
                    try {
                        determineDisplayOrientation();
                        setupCamera();
                        mCamera.setPreviewDisplay(getHolder());
                        mCamera.startPreview();
                        previewIsRunning = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(getContext(), "No camera available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void stopPreview() {
        // The camera is released only while the preview is running, so a camera opened by a failed
        // startPreview stays open here.
        if (previewIsRunning && mCamera != null) {
            // Call stopPreview() to stop updating the preview surface.
            mCamera.stopPreview();
            // Important: Call release() to release the camera for use by other
            // applications.
            mCamera.release();
            mCamera = null;
            previewIsRunning = false;
        }
    }

    /**
     * Sets the camera display orientation to match the current screen
     * rotation.
     */
    public void determineDisplayOrientation() {
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(mCurrentCameraId, cameraInfo);

            // Clockwise rotation needed to align the window display to the
            // natural position
            int screenRotation = 0;
            int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getRotation();
            switch (rotation) {
            case Surface.ROTATION_0:
                screenRotation = 0;
                break;
            case Surface.ROTATION_90:
                screenRotation = 90;
                break;
            case Surface.ROTATION_180:
                screenRotation = 180;
                break;
            case Surface.ROTATION_270:
                screenRotation = 270;
                break;
            }

            int displayRotation = 0;
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // The front camera's preview is mirrored, so its rotation is measured the other
                // way: orientation 270 and screen 90 give (270+90)%360 = 0, then (360-0)%360 = 0.
                displayRotation = (cameraInfo.orientation + screenRotation) % 360;
                displayRotation = (360 - displayRotation) % 360;
            } else {
                // Back camera example: orientation 90 and screen 0 give 90; adding 360 before the
                // modulo keeps the result non-negative.
                displayRotation = (cameraInfo.orientation - screenRotation + 360) % 360;
            }
            this.displayOrientation = displayRotation;
            this.layoutOrientation = screenRotation;

            mCamera.setDisplayOrientation(displayRotation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupCamera() {
        try {
            if (mCamera != null) {
                Camera.Parameters parameters = mCamera.getParameters();

                Camera.Size bestPreviewSize = determineBestSize(parameters.getSupportedPreviewSizes());
                Camera.Size bestPictureSize = determineBestSize(parameters.getSupportedPictureSizes());

                parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
                parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);

                // Preview sizes are reported in landscape terms, so this ratio is applied to width
                // by onMeasure, and requestLayout triggers that re-measure.
                aspectRatio = (double) bestPreviewSize.width / (double) bestPreviewSize.height;
                requestLayout();

                List<String> focusModes = parameters.getSupportedFocusModes();
                if (focusModes != null) {
                    if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    }
                }

                flashModes = parameters.getSupportedFlashModes();
                // Devices without flash report null or empty here, which leaves flashModes empty
                // so flash clicks and icon updates return early.
                if (flashModes != null && flashModes.size() > 0) {
                    mFlashMode = parameters.getFlashMode();
                }
                updateFlashButton();

                mCamera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the best size for the camera: the widest 4:3 size whose smaller
     * dimension is at most 1500, or the first size if none matches.
     */
    protected Camera.Size determineBestSize(List<Camera.Size> newSizes) {
        Camera.Size bestSize = null;
        for (Camera.Size currentSize : newSizes) {
            // Integer division makes this a loose 4:3 test: 1440x1080 gives 360 and 360 and
            // passes, while 1920x1080 gives 480 and 360 and fails.
            boolean isDesiredRatio = (currentSize.width / 4) == (currentSize.height / 3);
            boolean isBetterSize = (bestSize == null) || currentSize.width > bestSize.width;
            // Square sizes fail both branches; 2048x1536 fails because 1536 exceeds 1500, while
            // 1920x1440 passes.
            boolean isWithinMaxSize = (currentSize.width < currentSize.height && currentSize.width <= PICTURE_SIZE_MAX_WIDTH)
                    || (currentSize.width > currentSize.height && currentSize.height <= PICTURE_SIZE_MAX_WIDTH);

            if (isDesiredRatio && isWithinMaxSize && isBetterSize) {
                bestSize = currentSize;
            }
        }

        // Falls back to the camera's first listed size, so the list must not be empty.
        if (bestSize == null) {
            return newSizes.get(0);
        }

        return bestSize;
    }

    public void flashButtonClicked() {
        if (mCamera == null || (flashModes == null || flashModes.size() == 0)) {
            return;
        }

        Camera.Parameters parameters = mCamera.getParameters();
        // Check if camera flash exists
        if (flashModes != null && flashModes.size() > 0) {
            int currIndex = flashModes.indexOf(parameters.getFlashMode());
            nextFlashMode(currIndex);
        }
    }

    private void nextFlashMode(int currIndex) {
        Camera.Parameters parameters = mCamera.getParameters();
        // Wraps to index 0 after the last mode; an index of -1 from indexOf also gives 0. With
        // [off, auto, on, torch] and current on (2), index 3 is torch, not allowed, so the
        // recursion moves on to 0, off.
        int nextIndex = (currIndex < flashModes.size() - 1) ? currIndex + 1 : 0;
        if (flashModeAllowed(flashModes.get(nextIndex))) {
            mFlashMode = flashModes.get(nextIndex);
            parameters.setFlashMode(mFlashMode);
            updateFlashButton();
            mCamera.setParameters(parameters);
        } else {
            nextFlashMode(nextIndex);
        }
    }

    private boolean flashModeAllowed(String mode) {
        boolean res = false;
        for (String modeAllowed : allowedFlashModes) {
            if (mode.equals(modeAllowed)) {
                res = true;
                break;
            }
        }
        return res;
    }

    public void updateFlashButton() {
        if (flashModes == null || flashModes.size() == 0 || mListener == null) {
            return;
        }

        // Any mode outside the allowed three shows the auto icon.
        switch (mFlashMode) {
        case Camera.Parameters.FLASH_MODE_AUTO:
            mListener.updateFlashButton(R.drawable.ic_flash_auto);
            break;
        case Camera.Parameters.FLASH_MODE_ON:
            mListener.updateFlashButton(R.drawable.ic_flash_on);
            break;
        case Camera.Parameters.FLASH_MODE_OFF:
            mListener.updateFlashButton(R.drawable.ic_flash_off);
            break;
        default:
            mListener.updateFlashButton(R.drawable.ic_flash_auto);
            break;
        }
    }

    public void switchCameraClicked() {
        if (mCamera != null) {
            stopPreview();
        }

        // Cycles through camera ids, e.g. with two cameras 1 becomes 0.
        mCurrentCameraId = (mCurrentCameraId + 1) % mNumberOfCameras;
        startPreview();
    }

    public void takeShotButtonClicked() {
        if (waitingForPictureResult || mCamera == null) {
            return;
        }

        // The preview stops while the picture is taken; the callback restarts it.
        mCamera.takePicture(null, null, mPictureCallback);

        waitingForPictureResult = true;
    }

    // Surface lifecycle events are required to start preview and destroy
    // resources at right time.
    // #########################################
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopPreview();
    }

    // ############################################

    /**
     * Callback called after takePicture. Mirrors front camera shots and
     * rotates the bitmap if needed.
     */
    public Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            Bitmap photo = BitmapFactory.decodeByteArray(data, 0, data.length);
            Matrix matrix = new Matrix();
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCurrentCameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                matrix.preScale(-1.0f, 1.0f);
            }

            // Uses the rotation captured at the last preview start; e.g. front camera orientation
            // 270 in portrait gives displayOrientation 90 plus layout 0, a 90 degree turn.
            int rotation = (displayOrientation + layoutOrientation) % 360;

            if (rotation != 0) {
                matrix.postRotate(rotation);
                photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, false);
            }

            if (mListener != null) {
                mListener.setNewPhoto(photo);
            }

            waitingForPictureResult = false;

            // Restarts the preview that takePicture stopped so the next shot can be taken.
            mCamera.startPreview();
        }
    };
}
