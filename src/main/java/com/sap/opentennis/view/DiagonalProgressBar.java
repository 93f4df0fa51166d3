package com.sap.opentennis.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.sap.opentennis.R;

/**
 * Horizontal bar whose filled part ends in a slanted edge, animated in small steps toward the
 * target progress, which is expected in the range 0 to 100.
 */
public class DiagonalProgressBar extends View {
    private int progressColor = Color.RED;

    /**
     * the main progress value
     */
    private int progress;

    /**
     * the skew factor for the diagonal,
     * if this is set to 0 the progress looks like a normal
     * progress bar.
     */
    private int diagonalOffset = 30;


    /**
     * this is the real progress used to calculate
     * the progress bar.
     */
    private float realProgress = 0;

    /**
     * this represents the value added to the real progress in every update,
     * so that a smooth transition can be made.
     */
    private float incrementValue = 0.2f;

    /**
     * this represent the time interval between updates
     * for the realProgress in millis.
     * The greater the delay the slower the update process.
     */
    private int updateInterval = 500;


    /**
     * The handler that update realProgress.
     */
    private Handler updaterHandle;
    /**
     * this is the main Runnable that updates the real progress value
     * and it's used by the updaterHandle
     */
    private Runnable updaterRunnable;

    /**
     * A boolean indicating whether the update should continue or not.
     * In case the realProgress reaches progress then the value is set to false
     */
    private boolean update = true;

    /**
     * This paint will be reused to draw the progress bar.
     */
    private Paint paint;

    /**
     * A Path reused in onDraw
     * for creating complex shapes.
     */
    private final Path path1 = new Path();

    /**
     * The interpolator used to fill the progress bar
     */
    private AnticipateOvershootInterpolator interpolator;

    //to account for the interpolator,
    //a new value is stored in this variable
    private float interpolatedProgress = realProgress;

    private boolean skipAnimation;

    public DiagonalProgressBar(Context context) {
        // Without an attribute set, init falls back to the default values.
        super(context);
        init(null, 0);
    }

    public DiagonalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public DiagonalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DiagonalProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {

        setWillNotDraw(false);
        loadAttributes(attrs, defStyle);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        updaterHandle = new Handler();
        interpolator = new AnticipateOvershootInterpolator();

        updaterRunnable = new Runnable() {
            @Override
            public void run() {
                // Each tick adds incrementValue. With the defaults 0.2 and 500 ms, reaching 50
                // takes 250 ticks, about 125 seconds.
                if (realProgress < progress && update) {
                    realProgress += incrementValue;
                    if (progress > 0) {
                        // The ratio realProgress / progress, from 0 to 1, is shaped by the
                        // interpolator and scaled back. At progress 50 and realProgress 25 the
                        // ratio is 0.5.
                        interpolatedProgress = interpolator.getInterpolation((100f / progress) * realProgress / 100) * realProgress;
                    } else {
                        interpolatedProgress = realProgress;
                    }
                    postInvalidate();
                    updaterHandle.postDelayed(this, updateInterval);
                } else {
                    //progress reached it's value so stop updating
                    update = false;
                }
            }
        };
        setProgress(progress);
    }


    private void loadAttributes(AttributeSet attrs, int defStyle) {

        // Attributes may come from the given default style attribute.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DiagonalProgressBar, defStyle, 0);
        if (a != null) {
            if (a.hasValue(0)) {
                progressColor = a.getColor(0, progressColor);
            }

            if (a.hasValue(2)) {
                progress = a.getInt(2, progress);
            }
            if (a.hasValue(4)) {
                updateInterval = a.getInt(4, updateInterval);
            }
            if (a.hasValue(3)) {
                incrementValue = a.getFloat(3, incrementValue);
            }
            if (a.hasValue(5)) {
                diagonalOffset = a.getInt(5, diagonalOffset);
            }

            a.recycle();
        }
    }

    /**
     * sets the progress value, by default the bar will animate from 0 to
     * {@param progress}. if {@link #setSkipAnimation(boolean)} has passed true
     * then the progress bar will be set to progress with no animation.
     */
    public void setProgress(int progress) {
        if (!skipAnimation) {
            // Restarting resets the fill to zero, so each call animates again from empty.
            realProgress = 0;
            interpolatedProgress = 0;
            this.progress = progress;
            update = true;
            // A runnable still queued from an earlier call is not removed, so repeated calls can
            // run several update chains at once and speed up the fill.
            updaterHandle.post(updaterRunnable);
        } else {
            this.progress = progress;
            realProgress = progress;
            interpolatedProgress = progress;
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // dispatchDraw is called here in place of super.onDraw.
        super.dispatchDraw(canvas);
        final int currentHeight = getMeasuredHeight();
        final int currentWidth = getMeasuredWidth();

        //interpolatedProgress gives the horizontal extent of the filled part
        float progress = interpolatedProgress;

        if (isInEditMode()) {
            // The layout editor runs no handler ticks, so it shows the target value directly.
            progress = this.progress;
        }

        // For example, a width of 400 px at progress 25 fills 100 px.
        float completed = currentWidth * (progress / 100f);

        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        path1.setFillType(Path.FillType.WINDING);

        path1.reset();
        path1.moveTo(0, 0);
        path1.lineTo(0, 0);
        path1.lineTo(completed, 0);
        // The bottom edge of the fill is diagonalOffset px left of the top edge, which gives the
        // slant. With 0 the end is vertical.
        path1.lineTo(completed - diagonalOffset, currentHeight);
        path1.lineTo(completed, currentHeight);
        path1.lineTo(0, currentHeight);
        path1.close();

        canvas.drawPath(path1, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        update = false;
        // Stops the ticks so the runnable no longer posts after the view has left the window.
        updaterHandle.removeCallbacksAndMessages(null);
    }

    /**
     * Defines whether the progress bar should animate or not,
     * otherwise just set the progress
     */
    public boolean isSkipAnimation() {
        return skipAnimation;
    }

    public void setSkipAnimation(boolean skipAnimation) {
        this.skipAnimation = skipAnimation;
    }

    /**
     * sets the progress color.
     */
    public void setProgressColor(int color) {
        // No invalidate is done, so the new color shows on the next redraw.
        progressColor = color;
    }
}
