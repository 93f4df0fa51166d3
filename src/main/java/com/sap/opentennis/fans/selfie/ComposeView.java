/*
 * Composites a selfie and a player image into a fixed 1080x540 bitmap with a coloured arc and a
 * red footer holding two text labels, then draws it scaled to the view's width at a 2:1 ratio.
 * setImages builds the bitmap; onDraw draws nothing until it has been called.
 */
package com.sap.opentennis.fans.selfie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.sap.opentennis.R;

public class ComposeView extends View {
    
    private Bitmap finalPhoto;
    private Paint mBitmapPaint, mBitmapDstPaint, mDrawPaint, clearPaint;

    public ComposeView(Context context) {
        super(context);
        init();
    }

    public ComposeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ComposeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Init all needed resources.
     */
    private void init() {

        mBitmapPaint = new Paint();

        mBitmapDstPaint = new Paint();
        mBitmapDstPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

        mDrawPaint = new Paint();
        mDrawPaint.setAntiAlias(true);

        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured width is stored for onDraw, and the height is forced to half of it to match
        // the 1080x540 composite.
        width = getMeasuredWidth();
        setMeasuredDimension(width, width / 2);
    }

    /**
     * Set the images to be used when compositing at 1080x540.
     * 
     * @param photo
     *            Selfie
     * @param imgRes
     *            Integer res with sport star.
     */
    public void setImages(Bitmap photo, int imgRes) {
        Bitmap imageBmp = BitmapFactory.decodeResource(getContext().getResources(), imgRes);
        BitmapFactory.decodeResource(getContext().getResources(), R.drawable.selfie_logo);

        final float footerSize = 70.129875f; // Footer bar height
        final float playerAspect = (float) imageBmp.getWidth() / (float) imageBmp.getHeight();

        // The player image is 540 high, so its width is 540 times its aspect ratio, right-aligned
        // at x=1080; e.g. aspect 0.75 gives left edge 675.
        final RectF mImageRect = new RectF(1080 - 1080 * playerAspect / 2, 0, 1080, 540);
        final RectF mPhotoRect = new RectF(0, 0, 540, 540);
        // Oval centred at (-540, 270) with radii 1080 and 1350; the 60 degree slice from 330
        // degrees points right, with its tip at x=540, the selfie's right edge.
        final RectF arcRect = new RectF(-1620, -1080, 540, 1620);

        finalPhoto = Bitmap.createBitmap(1080, 540, Bitmap.Config.ARGB_8888);
        // All images use DST_OVER, which puts new pixels underneath what is already drawn, so the
        // player is drawn first, the selfie fills only the space left transparent, and the arc
        // stays on top.
        Canvas c = new Canvas(finalPhoto);

        // Insert player image
        c.drawBitmap(imageBmp, null, mImageRect, mBitmapDstPaint);

        // Clear circle
        c.drawArc(arcRect, 330, 60, true, clearPaint);
        // Colour arc
        mDrawPaint.setColor(Color.parseColor("#6794CC"));
        mDrawPaint.setStrokeWidth(10);
        mDrawPaint.setStyle(Paint.Style.STROKE);
        c.drawArc(arcRect, 330, 60, false, mDrawPaint);

        // Insert selfie image
        c.drawBitmap(photo, null, mPhotoRect, mBitmapDstPaint);

        // Insert footer
        mDrawPaint.setColor(Color.parseColor("#B91B23"));
        mDrawPaint.setStyle(Paint.Style.FILL);
        c.drawRect(0, 540 - footerSize, 1080, 540, mDrawPaint);

        mDrawPaint.setColor(Color.WHITE);
        mDrawPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        mDrawPaint.setTextSize(36);

        String textToDraw = getContext().getString(R.string.selfie_footer);
        Rect rect = new Rect();
        mDrawPaint.getTextBounds(textToDraw, 0, textToDraw.length(), rect);
        // Text bounds are relative to the baseline, so subtracting half of top plus bottom centres
        // the text in the footer; e.g. top -26, bottom 0 gives baseline about 540 - 35.06 + 13 =
        // 517.9.
        c.drawText(textToDraw, 20, 540 - footerSize / 2 - (rect.top + rect.bottom) / 2, mDrawPaint);

        textToDraw = getContext().getResources().getString(R.string.selfie_hashtag);
        mDrawPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        mDrawPaint.getTextBounds(textToDraw, 0, textToDraw.length(), rect);
        // The hashtag is right-aligned with the same 20 pixel margin as the left label, using its
        // bold width.
        c.drawText(textToDraw, 1080 - 20 - rect.width(), 540 - footerSize / 2 - (rect.top + rect.bottom) / 2, mDrawPaint);

        invalidate();
    }

    public Bitmap getFinalPhoto() {
        return finalPhoto;
    }

    int width = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (finalPhoto != null) {
            // Scales the 1080x540 composite into the view's width by width/2 box.
            canvas.drawBitmap(finalPhoto, null, new RectF(0, 0, width, width / 2), mBitmapPaint);
        }
    }
}
