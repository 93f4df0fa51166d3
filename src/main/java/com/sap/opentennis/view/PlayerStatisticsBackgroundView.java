/*
 * Draws a background of parallel diagonal lines inside a rectangular border. Colour, line
 * thicknesses and spacing are read once from styled attributes when the view is built. Each draw
 * fills the width with lines spaced distance pixels apart and then outlines the four edges.
 */
package com.sap.opentennis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sap.opentennis.R;

public class PlayerStatisticsBackgroundView extends View {

	private Paint mPaint;
	private Paint mPaintBorder;
	private int distance;

	public PlayerStatisticsBackgroundView(Context context) {
		this(context, null);
	}

	public PlayerStatisticsBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Load attributes (by index within the styleable)
		final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlayerStatisticsBackgroundView, 0, 0);

		int dashThickness, borderThickness, distanceAttr, color;

		try {
			// Attributes are read by index with defaults: colour opaque black, dash 1 px, spacing
			// 15, border 2 px.
			dashThickness = a.getDimensionPixelSize(1, 1);
			borderThickness = a.getDimensionPixelSize(3, 2);
			distanceAttr = a.getInt(2, 15);
			distance = distanceAttr;
			color = a.getColor(0, 0xff000000);
		} finally {
			// The TypedArray is released even if a read throws.
			a.recycle();
		}

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(color);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(dashThickness);

		mPaintBorder = new Paint();
		mPaintBorder.setAntiAlias(true);
		mPaintBorder.setColor(color);
		mPaintBorder.setStyle(Paint.Style.STROKE);
		mPaintBorder.setStrokeWidth(borderThickness);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Draw internal lines
		for (float pos = 0; pos < getWidth(); pos += distance) {

			// Each line rises from bottom-left to top-right, one view width across, shifted right
			// by pos. For a width of 100 and a spacing of 15, pos takes the values 0 through 90.
			canvas.drawLine(pos, getHeight(), getWidth() + pos, 0, mPaint);

			// The mirrored copy shifted left is skipped at 0, where it would redraw the same line.
			if (pos != 0) {
				canvas.drawLine(-pos, getHeight(), getWidth() - pos, 0, mPaint);
			}
		}

		// Draw borders
		canvas.drawLine(0, 0, getWidth(), 0, mPaintBorder);
		// The borders use their own paint so that they can be thicker than the dashes.
		canvas.drawLine(0, 0, 0, getHeight(), mPaintBorder);
		canvas.drawLine(getWidth(), 0, getWidth(), getHeight(), mPaintBorder);
		canvas.drawLine(0, getHeight(), getWidth(), getHeight(), mPaintBorder);
	}
}
