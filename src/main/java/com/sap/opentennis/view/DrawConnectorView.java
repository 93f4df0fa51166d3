/*
 * Draws a connector in the left part of the view. A quarter arc starts at the left edge at
 * mid-height. A vertical line carries it to the top or bottom edge. At that edge a filled dot
 * sits, with a horizontal line from the dot to the right edge. orientation picks the top edge (UP)
 * or the bottom edge (DOWN); NONE, the default, draws nothing. The two Paints are created only in
 * the attribute constructor. setOrientation does not invalidate, so a redraw must be requested
 * separately.
 */
package com.sap.opentennis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sap.opentennis.R;
import com.sap.opentennis.util.UiUtils;

public class DrawConnectorView extends View {

    /**
     * In dp: the arc radius, and the x position of both the vertical line and the dot.
     */
    public static final int DISTANCE = 20;
    private Orientation orientation = Orientation.NONE;

    private Paint mPaint;
    private Paint mPaintCircle;

    public DrawConnectorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 of the styleable is the line color; black is used when it is unset.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DrawConnectorView, 0, 0);

        // Initialize
        int color;
        try {
            color = a.getColor(0, Color.BLACK);
        } finally {
            a.recycle();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        // Both paints use a 2dp stroke, and the line paint only outlines.
        mPaint.setStrokeWidth(UiUtils.dpToPx(getContext(), 2));

        mPaintCircle = new Paint();
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setColor(color);
        mPaintCircle.setStyle(Paint.Style.FILL);
        mPaintCircle.setStrokeWidth(UiUtils.dpToPx(getContext(), 2));
    }

    public DrawConnectorView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (orientation != Orientation.NONE) {
            // Integer division, so an odd height rounds down, e.g. 201 gives 100.
            int centerOfCardHeight = getHeight() / 2;
            // The dot is drawn last so it lies on top of the line ends.
            drawConnectorArc(canvas, centerOfCardHeight);
            drawConnectorLine(canvas, centerOfCardHeight);
            drawConnectorCircle(canvas);
        }
    }

    private void drawConnectorCircle(Canvas canvas) {
        float x = UiUtils.dpToPx(getContext(), DISTANCE);
        float radius = UiUtils.dpToPx(getContext(), 8);

        float y;
        // Any orientation other than UP puts the dot on the bottom edge; NONE never reaches here.
        if (orientation == Orientation.UP) {
            y = 0;
        } else {
            y = getHeight();
        }

        canvas.drawCircle(x, y, radius, mPaintCircle);

        canvas.drawLine(x, y, getWidth(), y, mPaint);
    }

    private void drawConnectorLine(Canvas canvas, int centerOfCardHeight) {
        int startY, endY;

        float circleRadius = UiUtils.dpToPx(getContext(), DISTANCE);
        if (orientation == Orientation.UP) {
            startY = 0;
            // Truncated to int; e.g. height 200 and a 40px radius give the line from 60 up to 0.
            endY = (int)(centerOfCardHeight - circleRadius);
        } else {
            startY = getHeight();
            endY = (int)(centerOfCardHeight + circleRadius);
        }

        int x = UiUtils.dpToPx(getContext(), DISTANCE);
        canvas.drawLine(x, endY, x, startY, mPaint);
    }

    private void drawConnectorArc(Canvas canvas, int centerOfCardHeight) {
        float startAngle;
        float centerOfCircleHeight;
        float circleRadius = UiUtils.dpToPx(getContext(), DISTANCE);
        if (orientation == Orientation.UP) {
            startAngle = 0.0f;
            // The arc circle is centred one radius above mid-height, so its 0° end (radius,
            // centre−radius) meets the vertical line and its 90° end (0, centre) touches the left
            // edge.
            centerOfCircleHeight = centerOfCardHeight - circleRadius;
        } else {
            // Angles run clockwise from the x axis with y down: 270° is (0, centre) and 360° is
            // (radius, centre+radius), where the line to the bottom starts.
            startAngle = 270.0f;
            centerOfCircleHeight = centerOfCardHeight + circleRadius;
        }

        // The arc circle is centred on the left edge, so only its right half lies inside the view.
        float centerOfCircleWidth = 0;

        float offsetLeft = centerOfCircleWidth - circleRadius;
        float offsetUp = centerOfCircleHeight - circleRadius;
        float offsetRight = centerOfCircleWidth + circleRadius;
        float offsetBottom = centerOfCircleHeight + circleRadius;

        RectF rectF = new RectF(offsetLeft, offsetUp, offsetRight, offsetBottom);

        final float sweepAngle = 90.0f;
        canvas.drawArc(rectF, startAngle, sweepAngle, false, mPaint);
    }

    public void setOrientation(Orientation orientation) {
        // Takes effect on the next draw only; call invalidate to redraw a view already on screen.
        this.orientation = orientation;
    }

    public enum Orientation {
        UP, DOWN, NONE
    }
}
