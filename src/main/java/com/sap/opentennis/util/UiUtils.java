/*
 * Helpers for Android screens: converting between dp and pixels, circular reveal and hide
 * animations, launching the right video player, footer and about-dialog wiring, saving a bitmap as
 * a JPEG under the public DCIM folder, sizing an activity window as a centred dialog, and a
 * parallax scroll listener. The dp helpers share one cached density field, which the dialog sizing
 * also uses through dpToPx. All methods are static and keep no other state.
 */
package com.sap.opentennis.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.sap.opentennis.R;
import com.sap.opentennis.data.news.VideoItem;
import com.sap.opentennis.eventinfo.AboutFragment;
import com.sap.opentennis.video.player.ExoPlayerActivity;
import com.sap.opentennis.video.player.VideoLoadingActivity;
import com.sap.opentennis.video.player.VideoPlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class UiUtils {

    /**
     * Display density cached by the first dpToPx or pxtoDp call; zero means it hasn't been read
     * yet, so every later call reuses the first context's value.
     */
    public static float mDensity = 0;


    public static int dpToPx(Context ctx, int dpValue) {

        if (mDensity == 0) {
            mDensity = ctx.getResources().getDisplayMetrics().density;
        }

        // Rounds to the nearest pixel, e.g. 15 dp at density 1.5 gives 22.5, which rounds to 23.
        return Math.round(dpValue * mDensity);
    }

    /**
     * Converts a value in the given unit into pixels using the system display metrics.
     **/
    public static int getPixels(int unit, float value) {
        // Uses the system resources rather than a context, so no activity is needed; the result is
        // truncated toward zero, not rounded.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) TypedValue.applyDimension(unit, value, metrics);
    }

    /**
     * Converts a pixel value into a dp value
     **/
    public static int pxtoDp(Context context, int pixelValue) {

        if (mDensity == 0) {
            mDensity = context.getResources().getDisplayMetrics().density;
        }

        // Truncates, e.g. 45 px at density 1.5 gives 30 dp; a non-positive density returns 0
        // rather than dividing by it.
        if (mDensity > 0) {
            return (int) (pixelValue / mDensity);
        }
        return 0;
    }


    public static void doCircularReveal(View view) {
        try {
            // Below Lollipop nothing happens and the view keeps its current visibility; any
            // exception from the animation is printed and swallowed.
            if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int cx = view.getMeasuredWidth() / 2;
                int cy = view.getMeasuredHeight() / 2;
                // The circle grows from the centre to half the larger side, e.g. 0 to 200 px for a
                // 400 by 300 view.
                Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0f, Math.max(view.getWidth(), view.getHeight()) / 2);
                // The view must be made visible before the reveal starts, or the animation has
                // nothing to show.
                view.setVisibility(View.VISIBLE);
                anim.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void doCircularHide(final View view) {
        try {
            if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int cx = view.getMeasuredWidth() / 2;
                int cy = view.getMeasuredHeight() / 2;
                int initialRadius = view.getWidth() / 2;
                // Shrinks from half the width down to zero around the centre.
                Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, initialRadius, 0);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Hiding only happens once the shrink ends; setting it earlier would cut
                        // the animation off.
                        view.setVisibility(View.INVISIBLE);
                    }
                });
                anim.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void launchVideoPlayer(Context ctx, VideoItem video, int startedFrom) {
        if (ctx != null) {
            // A null video or one without a URL goes to the loading screen instead of a player.
            if (video == null || video.getUrl() == null) {
                ctx.startActivity(VideoLoadingActivity.getCallingIntent(ctx, video));
            } else {
                // API 16 and above gets the ExoPlayer activity and the startedFrom value; older
                // devices get the basic player, which ignores it.
                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    ctx.startActivity(ExoPlayerActivity.getCallingIntent(ctx, video, startedFrom));
                } else {
                    ctx.startActivity(VideoPlayerActivity.getCallingIntent(ctx, video));
                }
            }
        }
    }

    public static void launchVideoPlayer(Context ctx, VideoItem video) {
        launchVideoPlayer(ctx, video, 3);
    }

    public static void setQuickReturnBottom(NestedScrollView scrollView, View bottomView) {
        QuickReturnBottomOnScrollChangedListener quickReturnBottomOnScrollChangedListener = new QuickReturnBottomOnScrollChangedListener(scrollView, bottomView);
        // The listener is registered on the scroll view's tree observer, so it is called on every
        // scroll change in that view tree.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(quickReturnBottomOnScrollChangedListener);
    }

    public static void addSapFooter(final Context ctx, ListView listview) {
        // Inflated with the list as parent but not attached, so the list's layout params apply
        // before addFooterView adds it.
        View sapFooter = LayoutInflater.from(ctx).inflate(R.layout.template_sap_footer, listview, false);
        sapFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAboutDialog(ctx);
            }
        });
        listview.addFooterView(sapFooter);
    }

    public static void showAboutDialog(Context ctx) {
        // The context must be an AppCompatActivity; any other context throws ClassCastException at
        // the cast.
        AboutFragment.newInstance(true).show(((AppCompatActivity)ctx).getSupportFragmentManager(), "about_frag");
    }

    @SuppressLint("NewApi")
    public static void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Jelly Bean renamed the removal method; older devices need the deprecated name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }


    public static Uri saveImageToDevice(Context context, Bitmap inBitmap, String folderName, String filename) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + folderName + File.separator);
        // Creates the folder under the public DCIM directory if it's missing.
        myDir.mkdirs();

        if (filename == null) {
            // A null filename becomes a random UUID with a .jpg extension, so repeated saves don't
            // overwrite each other.
            filename = UUID.randomUUID() + ".jpg";
        }

        File file = new File(myDir, filename);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the file can't be opened, the method returns null and sends no media scan.
            return null;
        }
        // Writes the bitmap as a JPEG at maximum quality (100) straight into the file stream.
        inBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // Let the media scanner pick up the new image
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);

        return Uri.fromFile(file);
    }

    /**
     * Sizes the activity window as a centered dialog.
     *
     * @param activity                the activity to size as a dialog
     * @param pctWidth                proportion of the display height to use as the dialog width
     */
    public static void setActivityDialogSize(Activity activity, double pctWidth) {
        // Width is pctWidth times the display height, e.g. 0.5 on a 1080 by 1920 display gives 960
        // px.
        setActivityDialogSize(activity,0,pctWidth);
    }


    /**
     * Sizes the activity window as a centered dialog.
     *
     * @param activity                the activity to size as a dialog
     * @param widthDP               width of the dialog in dp
     */
    public static void setActivityDialogSize(Activity activity, int widthDP) {
        // A positive widthDP is converted to pixels with the cached density.
        setActivityDialogSize(activity,widthDP,0);
    }

    private static void setActivityDialogSize(Activity activity, int widthDP, double heightWidthRatio) {
        // get window manager
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // calculate display height and width
        final int HEIGHT_MARGIN = 10;
        // Holds the display height, size.y, even though the variable is named for width.
        int screenWidth = size.y;  //when rotating this has to be flipped to match portrait

        // The height keeps 90 % of the display's y size, e.g. floor(1920 × 0.9) = 1728.
        int height = (int) Math.floor(screenWidth * (1-HEIGHT_MARGIN/100.0));
        int width = widthDP > 0 ? dpToPx(activity, widthDP) : (int) Math.floor(screenWidth * heightWidthRatio);

        // When the width is larger than the display's x size, it is set to the same value as the
        // height.
        if (width > size.x) {
            width = (int) Math.floor(screenWidth * (1-HEIGHT_MARGIN/100.0)); //this is ok to make the dialog width square with the dialog height
            // todo: if dialog height is changed above final dialog will not be square
        }

        // set layout params on the root activity layout
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Centres the window through its attributes before setLayout applies the pixel size.
        window.setAttributes(layoutParams);
        window.setLayout(width, height);    //this uses WINDOW and not LAYOUT
        window.setGravity(Gravity.CENTER);
    }



    /**
     * Moves a background view up at half the list's scroll speed, giving a parallax effect.
     */
    public static class BackgroundParallaxScroll extends RecyclerView.OnScrollListener {
        private final View view;

        public BackgroundParallaxScroll(View view) {
            this.view = view;
        }


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // dy is halved with integer division, e.g. dy 5 moves the view 2 px; from y = -10, a
            // dy of 30 gives -25.
            float y = view.getY() - (dy / 2);
            // Clamped at 0 so that scrolling back up never pushes the background below its
            // starting top edge.
            if (y > 0)
                y = 0;
            view.setY(y);
        }
    }


}
