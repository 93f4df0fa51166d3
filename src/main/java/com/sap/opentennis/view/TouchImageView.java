/*
 * Shows a drawable that starts scaled to fit the view and centred, then can be pinch-zoomed and,
 * once zoomed in, dragged with one finger. All of this goes through one Matrix. fitImage rebuilds
 * the matrix whenever the image or the view size changes. The scale listener and the drag code in
 * onTouchEvent post changes onto that same matrix and then call keepInside, which maps the
 * drawable's bounds through it and shifts the image back into place. zoom records the current
 * multiple of the fitted scale.
 */
package com.sap.opentennis.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image starts fitted to the view and can be zoomed with two fingers (up to
 * {@link #setMaxZoom(float)} times the fitted size) and dragged while zoomed.
 */
public class TouchImageView extends ImageView {

    /**
     * The matrix shared by fitImage, the scale listener and the drag code; each change reaches the
     * view through setImageMatrix in fitImage or keepInside.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * The last touch position; each ACTION_MOVE drags by the distance from it.
     */
    private final PointF last = new PointF();
    /**
     * Scratch rectangle that keepInside refills on every call rather than allocating a new one per
     * touch event.
     */
    private final RectF bounds = new RectF();

    private float maxZoom = 3f;
    /**
     * The current scale relative to the fitted scale: 1 means fitted, and onScale keeps it between
     * 1 and maxZoom.
     */
    private float zoom = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the view draw with setImageMatrix instead of its own scaling.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float newZoom = Math.max(1f, Math.min(maxZoom, zoom * factor));
                // Rescales the factor to what the clamp allows. For example, with zoom 2.5,
                // maxZoom 3 and a detector factor of 1.5, the product 3.75 is clamped to 3, so the
                // matrix scales only by 3 / 2.5 = 1.2.
                factor = newZoom / zoom;
                zoom = newZoom;
                // Scaling about the focus point keeps the content between the fingers in place.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
    }

    /**
     * @param maxZoom the largest zoom, as a multiple of the fitted size
     */
    public void setMaxZoom(float maxZoom) {
        // This takes effect from the next pinch; the current zoom and matrix are left as they are.
        this.maxZoom = maxZoom;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // A new drawable has a new intrinsic size, so the fit is recomputed.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // fitImage does nothing while the view has no size, so the first real fit often happens
        // here, after layout.
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress below reflects the current gesture.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && zoom > 1f) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    keepInside();
                }
                // last is updated even when no drag happens, so a drag that follows a pinch starts
                // from the current finger position without a jump.
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the reference point moves to a finger that stays: index 1
                // if pointer 0 lifted, otherwise index 0.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(stay), event.getY(stay));
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Scales the image to fit the view and centres it, at zoom 1.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Returns early when there is no drawable, the view is not laid out, or the drawable has
        // no intrinsic size, so the divisions below never use zero.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        // Example: a 1000x500 image in a 400x400 view gives min(0.4, 0.8) = 0.4, so the image is
        // drawn at 400x200 and shifted down by (400 - 200) / 2 = 100.
        float fitScale = Math.min(getWidth() / imageWidth, getHeight() / imageHeight);
        zoom = 1f;
        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate((getWidth() - imageWidth * fitScale) / 2f, (getHeight() - imageHeight * fitScale) / 2f);
        setImageMatrix(matrix);
    }

    /**
     * Moves the image back so that it covers the view where it is larger than the view, and stays
     * centred where it is smaller.
     */
    private void keepInside() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // bounds now holds where the image lies on screen.
        matrix.mapRect(bounds);
        matrix.postTranslate(correction(bounds.left, bounds.right, getWidth()),
                correction(bounds.top, bounds.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    /**
     * Returns the shift along one axis. An image no larger than the view is centred: start 10, end
     * 210 in a 400-pixel view gives (400 - 200) / 2 - 10 = 90. A larger image that leaves a gap at
     * the start moves back by start. A larger image that leaves a gap at the end moves forward by
     * viewSize - end.
     */
    private static float correction(float start, float end, float viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
