/*
 * Shows one photo, loaded from a URL in the launching intent, with a progress bar that is hidden
 * once the load ends, whether it succeeds or fails. Tapping the image or pressing the up button
 * closes the screen.
 */
package com.sap.opentennis.photos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;
import com.squareup.picasso.Picasso;

public class PhotoActivity extends CoreActivity
{
    private static final String TAG               = PhotoActivity.class.getSimpleName();
    private static final String BUNDLE_KEY_CAPTION = TAG + ".BUNDLE_KEY_CAPTION";
    private static final String BUNDLE_KEY_URL    = TAG + ".BUNDLE_KEY_URL";

    /**
     * Packs the caption and the URL as extras under keys prefixed with this class's name, which
     * onCreate reads back.
     */
    public static Intent getCallingIntent(Context context, String caption, String url)
    {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra(BUNDLE_KEY_CAPTION, caption);
        intent.putExtra(BUNDLE_KEY_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate runs, so the value is already in place for anything the base
        // activity does during its own onCreate.
        animation = ANIMATION_FADE;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        // Saved state is used only when it holds the URL key; otherwise, as on first launch when
        // savedInstanceState is null, the intent extras supply the URL.
        Bundle bundle = savedInstanceState == null || !savedInstanceState.containsKey(BUNDLE_KEY_URL)
                        ? getIntent().getExtras() : savedInstanceState;

        final String url = bundle.getString(BUNDLE_KEY_URL);

        final ImageView image = (ImageView) findViewById(R.id.image);
        final View progressBar = findViewById(R.id.progress_bar);

        // fit() waits until the ImageView has been measured and scales the bitmap to its bounds,
        // and centerInside keeps the whole photo visible.
        Picasso.with(image.getContext())
               .load(url)
               .fit().centerInside()
               .into(image, new com.squareup.picasso.Callback()
                {
                    @Override
                    public void onSuccess()
                    {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError()
                    {
                        // The progress bar is hidden on failure too, so a URL that fails to load
                        // leaves an empty view rather than a spinner that never stops.
                        progressBar.setVisibility(View.GONE);
                    }
                });

        image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result;
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
