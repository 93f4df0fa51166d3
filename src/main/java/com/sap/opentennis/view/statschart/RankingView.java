/*
 * Draws a line chart of ranking positions across years on a custom Android view, and shows a toast
 * with the rank when a marker is tapped. After initData stores a RankingData and requests a
 * redraw, onDraw derives layout sizes from the view's current size. Then calculation turns the
 * ranks into five axis labels and one pixel point per rank, and writes the points back into the
 * RankingData. The draw steps read those shared fields in a fixed order: background, dashed rank
 * gridlines, year labels, connecting line, markers. Touch handling hit-tests the points left by
 * the last draw.
 */
package com.sap.opentennis.view.statschart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.sap.opentennis.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RankingView extends View {

	private float mAxisTextSize;
	private int mAxisTextColor, mLineColor;
	private float mLineWidth;
	private int mBgColor;
	private int mTickColor;
	private float mMarkerSize, mBigMarkerSize;
	private int mMarkerColor, mBigMarkerColor;
	private int mMarkerLabelColor;
	private float mMarkerLabelTextSize;

    /**
     * Pixels per dp (densityDpi / 160), applied at draw time to every size kept in dp; at 480 dpi
     * it is 3.0.
     */
    private float mDensityMultiplier; 

	private RankingData mRankingData;

	private int mWidth, mHeight;
	private float mYearWidth;
	private float mFirstTickAxisX;
	private float mTickYearHeight;
	private float mTickLength;
	private float mRankBottom;
	private float mRankHeight;

	/**
	 * The five rank labels of the vertical axis, index 0 at the top gridline and index 4 at the
	 * bottom; they stay null until ranks are first processed.
	 */
	private String[] valuesToPrint;
	
	private List<Integer> mRanksToDraw;

	private static final int HORIZONTAL_ALIGN_LEFT = 1;
	private static final int HORIZONTAL_ALIGN_CENTER = 2;
	private static final int HORIZONTAL_ALIGN_RIGHT = 3;

	private static final int VERTICAL_ALIGN_TOP = 4;
	private static final int VERTICAL_ALIGN_CENTER = 5;
	private static final int VERTICAL_ALIGN_BOTTOM = 6;
	
	/**
	 * Extra dp added to the big marker radius when hit-testing, so taps near a marker still count.
	 */
	private static final int ADDITIONAL_CLICK = 10;
	
	/**
	 * Pixel distance from the top gridline to the bottom gridline.
	 */
	private float heightToDraw;
	/**
	 * Top margin in raw pixels, not scaled by density, added to every gridline and point height.
	 */
	private float offsetHeight;	

	public RankingView(Context context) {
		this(context, null, 0);
	}

	public RankingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RankingView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

		// Dimension attributes come back in pixels; they are kept in dp and scaled when drawn.
		float density = context.getResources().getDisplayMetrics().density;

		// Values are read by index, so each index must match the attribute order of the
		// RankingView styleable.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.RankingView);

		/* chart */
		mAxisTextSize = typedArray.getDimension(0, 12f * density) / density;
		mAxisTextColor = typedArray.getColor(1,
				Color.argb(255, 109, 110, 113));
		mLineColor = typedArray.getColor(2,
				Color.argb(255, 153, 155, 151));
		mLineWidth = typedArray.getDimension(3, 1f * density) / density;

		/* ticks */
		mBgColor = typedArray.getColor(4,
				Color.argb(255, 247, 247, 247));
		mTickColor = typedArray.getColor(5,
				Color.argb(255, 51, 51, 51));

		/* markers on/in the line */

		mMarkerSize = typedArray.getDimension(6, 2f * density) / density;
		mBigMarkerSize = typedArray.getDimension(7, 4f * density) / density;

		mMarkerColor = typedArray.getColor(8,
				Color.argb(255, 187, 33, 108));
		mBigMarkerColor = typedArray.getColor(9,
				Color.argb(255, 0, 0, 0));

		/* marker label */
		mMarkerLabelColor = typedArray.getColor(10,
				Color.argb(255, 51, 51, 51));
		mMarkerLabelTextSize = typedArray.getDimension(11, 12f);

		typedArray.recycle();

		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(metrics);
        // DisplayMetrics.DENSITY_DEFAULT is 160, so a 320 dpi screen gives a multiplier of 2.
        mDensityMultiplier = (float) metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;

		valuesToPrint = new String[5];

	}

	/**
	 * Replaces any previous data and schedules onDraw, which recomputes all layout from it.
	 */
	public void initData(RankingData rankingData) {
		this.mRankingData = rankingData;
		invalidate();
	}

	public boolean hasData() {
		return mRankingData != null;
	}
	
	@Override
    protected void onDraw(Canvas canvas) {
		if (hasData()) {
			
			mWidth = getWidth();
			mHeight = getHeight();

			// Held as a float so the width division keeps its fraction; 1000 px over 4 years gives
			// 250 px per year and a first tick at 125 px, the centre of the first column.
			float numberOfYears = mRankingData.getYears().size();
			mYearWidth = mWidth / numberOfYears;
			mFirstTickAxisX = mYearWidth/2;

			
			/* Logic to draw the Ranks */
			mTickYearHeight = mHeight / 6f;
			mTickLength = mTickYearHeight/16;
			mRankBottom = mHeight - mTickYearHeight;
			mRankHeight = mRankBottom / 5;

            offsetHeight = 20;
            // With a 600 px height the year strip is 100 px, the tick length 6.25 px and
            // heightToDraw is 600 - 93.75 - 20 = 486.25 px.
            heightToDraw = mHeight - (mTickYearHeight-mTickLength) - offsetHeight;
			
			// Must run before drawLinesAndRanks, line and markers, because it fills valuesToPrint,
			// heightList and the points they read.
			calculation();

			// Painted back to front, so the background goes first and the markers go over the
			// line's joints.
			drawBackground(canvas);
			drawLinesAndRanks(canvas);
			drawYear(canvas);
			drawLine(canvas);
			drawMarkers(canvas);
		}
	}
	
	private void drawLine(Canvas canvas) {

		Paint line = new Paint();

        line.setStrokeWidth(mLineWidth * mDensityMultiplier);
		line.setColor(mLineColor);
		line.setStyle(Paint.Style.STROKE);
		line.setAntiAlias(true);

        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);

		// With fewer than three points the path stays empty and no line is drawn, though markers
		// still are.
		if (mRankingData.getPoints() != null
				&& mRankingData.getPoints().size() >= 3) {
			for (int x = 0; x < mRankingData.getPoints().size(); x++) {
				Point thisPoint = mRankingData.getPoints().get(x);
				if(x == 0) {
					path.moveTo(thisPoint.getX(), thisPoint.getY());
				} else {
					path.lineTo(thisPoint.getX(), thisPoint.getY());
				}
			}
		}

		canvas.drawPath(path, line);
	}	

	private void drawMarkers(Canvas canvas) {
		
		Paint marker = new Paint();
		marker.setStyle(Paint.Style.FILL);
		marker.setColor(mMarkerColor);
		marker.setAntiAlias(true);
		
		Paint markerBig = new Paint();
		markerBig.setStyle(Paint.Style.FILL);
		markerBig.setColor(mBigMarkerColor);
		markerBig.setAntiAlias(true);

		for (int x = 0; x < mRankingData.getPoints().size(); x++) {
			Point thisPoint = mRankingData.getPoints().get(x);
			// The larger circle goes first and the smaller on top, so each marker shows as a
			// coloured dot inside a ring.
			canvas.drawCircle(thisPoint.getX(), thisPoint.getY(), mBigMarkerSize * mDensityMultiplier, markerBig);
			canvas.drawCircle(thisPoint.getX(), thisPoint.getY(), mMarkerSize * mDensityMultiplier, marker);	
		}

	}

	private void drawBackground(Canvas canvas) {
		Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
		background.setColor(mBgColor);
		canvas.drawRect(new RectF(0, 0, mWidth, mHeight), background);
	}
	
	/**
	 * Pairs rank i with year column i: x is the centre of column i and y comes from heightList[i].
	 */
	private void calculation() {

		/* Ranks Height */
		generateRanksToDraw();
		List<Integer> listRanks = mRankingData.getRanks();
		
		int numberRanks = listRanks.size();
		List<Point> tempPoints = new ArrayList<Point>();

		float axisX, axisY;

		for (int x = 0; x < numberRanks; x++) {
			axisX = mFirstTickAxisX + (mYearWidth * x);
			axisY = heightList.get(x) + offsetHeight;
			tempPoints.add(new Point(axisX, axisY));
		}
		// Overwrites any points set from outside, on every draw.
		mRankingData.setPoints(tempPoints);
	}

	/* Generate the numbers to draw */
	private void generateRanksToDraw() {		
		// Cleared first so heights from earlier data never remain; with no ranks the list stays
		// empty and valuesToPrint keeps its previous labels.
		heightList.clear();
		if(mRankingData.getRanks().size() != 0) {
			int numberRanks = mRankingData.getRanks().size();
			// Sorting a copy keeps the RankingData's own rank list in its original order.
			Integer[] temp = new Integer[numberRanks];
	        System.arraycopy(mRankingData.getRanks().toArray(), 0, temp, 0, numberRanks);
	        List<Integer> tempListRanks = Arrays.asList(temp);
	
            // Descending order, so index 0 holds the worst (largest) rank and the last index the
            // best.
            Collections.sort(tempListRanks, new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    return o2.intValue() - o1.intValue();
                }
            });
	        
	        // The axis spans five positions beyond the worst rank and five before the best,
	        // clamped to 1; ranks 12, 3 and 40 give a span of 1 to 45.
	        int firstElement = tempListRanks.get(0) + 5;
	        int lastElement = tempListRanks.get(numberRanks-1);
			int valuesRanks[] = new int[5];
	        
	        if((lastElement - 5) < 1) {
	        	lastElement = 1;
	        } else {
	        	lastElement = lastElement - 5;
	        }
	        
	        valuesToPrint[0] = String.valueOf(lastElement);
	        valuesRanks[0] = lastElement;
	        valuesToPrint[4] = String.valueOf(firstElement);
	        valuesRanks[4] = firstElement;
	        
	        // Splits the span into quarters with integer division; for 1 to 45, ranges is 45 and
	        // the inner labels are 12, 23 and 34.
	        int ranges = ((firstElement - lastElement) + 1);
			int aux = ((ranges/4)) + lastElement;
	        valuesToPrint[1] = String.valueOf(aux);
	        valuesRanks[1] = aux;
	        aux = ((ranges/2)) + lastElement;
	        valuesToPrint[2] = String.valueOf(aux);
	        valuesRanks[2] = aux;
	        aux = (((ranges)*3/4)) + lastElement;
	        valuesToPrint[3] = String.valueOf(aux);
	        valuesRanks[3] = aux;        
	
			float distance;
	
			// Maps each rank linearly inside its label segment; with heightToDraw 486.25, rank 12
			// sits at 121.56, and rank 40 sits at 364.69 + 6*486.25/44 = 431.0.
			for (Integer rank : mRankingData.getRanks()) {
                float rankHeight = heightToDraw;
				
				// Only indexes 0 to 3 are checked, so a rank equal to the bottom label matches
				// nothing and keeps the default height, which is the bottom gridline.
				for (int x=0;x<4;x++) {
					if (valuesRanks[x] == rank) {
						rankHeight = calculateHeightforPosition(x);
						break;
					} else if ((rank > valuesRanks[x]) && (rank < valuesRanks[x+1])) {
						distance = calculateDistance(valuesRanks[x+1] - valuesRanks[x], rank - valuesRanks[x]);
						float start = calculateHeightforPosition(x);
						rankHeight = start + distance;
						break;
					}
				}			
				heightList.add(rankHeight);
			}
		}
	}

	/**
	 * One height per rank, in the same order as the ranks, measured from the top gridline before
	 * the offset is added.
	 */
	ArrayList<Float> heightList = new ArrayList<Float>();
	
	/**
	 * Returns the given share of one quarter of heightToDraw: rank out of distance, times
	 * heightToDraw / 4.
	 */
	private float calculateDistance(int distance, Integer rank) {
		return (rank*heightToDraw)/(distance*4);
	}
	
	/**
	 * Maps label index 0 to 4 to evenly spaced gridline heights; any other index gives the bottom.
	 */
	private float calculateHeightforPosition (int x) {
		switch (x) {
		case 0: return 0;
		case 1: return heightToDraw / 4;
		case 2: return heightToDraw / 2;
		case 3: return 3*heightToDraw / 4;
		case 4: return heightToDraw; 		
		}
		return heightToDraw;
	}

	private void drawLinesAndRanks(Canvas canvas) {
		
		// Skipped until ranks have produced labels at least once.
		if(valuesToPrint[4] != null) {

			Paint ticks = new Paint(Paint.ANTI_ALIAS_FLAG);
			ticks.setColor(mTickColor);
			ticks.setStyle(Paint.Style.STROKE);
            ticks.setStrokeWidth((float)1 * mDensityMultiplier);
            ticks.setPathEffect(new DashPathEffect(new float[]{2 * mDensityMultiplier, 2 * mDensityMultiplier}, 0));

			Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mTextPaint.setColor(mTickColor);
			mTextPaint.setAntiAlias(true);
            mTextPaint.setTextSize(mAxisTextSize * mDensityMultiplier);
			mTextPaint.setStyle(Paint.Style.FILL);

			Rect bounds = new Rect();
			// Measures the bottom label with the tick paint, whose text size is never set, so the
			// width is at that paint's default size.
			ticks.getTextBounds(valuesToPrint[4], 0, valuesToPrint[4].length(),	bounds);

            // Gridlines start after twice that label width plus 5 dp, leaving room for the labels
            // drawn at x = 0.
            float f = (bounds.width()*2 + (float)5 * mDensityMultiplier);

			for (int x=0;x<=4;x++) {
				// Adding the text height puts each label's baseline just below its gridline.
				canvas.drawText(valuesToPrint[x], 0, calculateHeightforPosition(x)+bounds.height()+offsetHeight, mTextPaint);
				canvas.drawLine(f, calculateHeightforPosition(x)+offsetHeight, getWidth(), calculateHeightforPosition(x)+offsetHeight, ticks);
			}
		}		

	}

	private void drawYear(Canvas canvas) {

		Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setColor(mAxisTextColor);
		mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(mAxisTextSize * mDensityMultiplier);
		mTextPaint.setStyle(Paint.Style.FILL);

		List<Integer> years = mRankingData.getYears();

		float axisX = mFirstTickAxisX;
		// Centre of the year strip; for a 600 px height this is 600 - 93.75 / 2 = 553.125.
		float axisY = mHeight - (mTickYearHeight-mTickLength)/2;

		for (int a = 0; a < years.size(); a++) {

			drawText(String.valueOf(years.get(a)),
					axisX, axisY,
					mTextPaint, canvas, HORIZONTAL_ALIGN_CENTER, VERTICAL_ALIGN_CENTER);

			axisX += mYearWidth;
		}

	}

	private void drawText(String text, float x, float y, Paint paint,
			Canvas c, int horizontalAlign, int verticalAlign) {

		// Null or empty text draws nothing.
		if (text == null || "".equals(text)) {
			return;
		}

		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);

		float w = paint.measureText(text);
		float h = bounds.height();

		float realX = 0;
		float realY = 0;

		switch (horizontalAlign) {
		case HORIZONTAL_ALIGN_LEFT:
			realX = x;
			break;
		case HORIZONTAL_ALIGN_CENTER:
			realX = x - w / 2;
			break;
		case HORIZONTAL_ALIGN_RIGHT:
			realX = x - w;
			break;
		}

		// The y passed to drawText is a baseline, so centring adds half the text height; an
		// unknown alignment leaves the position at 0.
		switch (verticalAlign) {
		case VERTICAL_ALIGN_BOTTOM:
			realY = y;
			break;
		case VERTICAL_ALIGN_CENTER:
			realY = y + h / 2;
			break;
		case VERTICAL_ALIGN_TOP:
			realY = y + h;
			break;
		}

		c.drawText(text, realX, realY, paint);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Only ACTION_UP triggers a hit test, and every event is consumed, so the view keeps
		// receiving the gesture up to ACTION_UP.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			float touchX = event.getX();
			float touchY = event.getY();
			detectClick(touchX, touchY);
			break;
		default:
			break;
		}

		// Redraws after every touch event, not only after a tap.
		invalidate();

		return true;
	}

    /**
     * Method to detect the coordinates where the user has pressed
     * @param x Coordinate X in frame
     * @param y Coordinate Y in frame
     */
	private void detectClick(float x, float y) {

		try {
			for(Point point : mRankingData.getPoints()) {
				float centerx = point.getX();
				float centery = point.getY();
                // The hit area is a square with half-width (big marker size + 10) dp; at
                // multiplier 2 that is 28 px on each side of the centre, and every point whose
                // square contains the tap shows its own toast.
                if((x >= centerx - ((mBigMarkerSize + (float)ADDITIONAL_CLICK) * mDensityMultiplier)) && (x <= centerx + ((mBigMarkerSize + (float)ADDITIONAL_CLICK) * mDensityMultiplier)) && (y >= centery - (mBigMarkerSize + (float)ADDITIONAL_CLICK) * mDensityMultiplier) && (y <= centery + (mBigMarkerSize + (float)ADDITIONAL_CLICK) * mDensityMultiplier)) {
                    int position = mRankingData.getPoints().indexOf(point);
                    Toast.makeText(getContext(), "Ranking position: " + String.valueOf(mRankingData.getRanks().get(position)), Toast.LENGTH_SHORT).show();
                }
			}			
		} catch (Exception e) {
			// Any exception, including one from absent data or points, is only printed, and the
			// touch is ignored.
			e.printStackTrace();
		}
	}

}
