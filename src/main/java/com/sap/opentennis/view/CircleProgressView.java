/*
 * Shows a ProgressBar with two text lines over it, all inflated from one layout. init finds the
 * three children and starts the bar at 10. With XML attributes, init sets both texts and their
 * colors. Without them, init hides both text lines. The public setters then change progress and
 * text directly on the children.
 */
package com.sap.opentennis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sap.opentennis.R;

public class CircleProgressView extends FrameLayout {

    ProgressBar mProgress;
    TextView mainText;
    TextView secondaryText;

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);

    }

    public CircleProgressView(Context context) {
        super(context);
        init(null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }


    private void init(AttributeSet set) {

        //inflate view and retrieve text views
        inflate(getContext(), R.layout.template_circle_progress_view, this);
        mainText = (TextView) findViewById(R.id.mainText);
        secondaryText = (TextView) findViewById(R.id.secondaryText);
        mProgress = (ProgressBar) findViewById(R.id.circle_progress_bar);
        // This starting value stays on screen until setProgress is called.
        mProgress.setProgress(10);

        if (set != null) {

            // The indexes read below are positions in the CircleProgressView styleable array.
            TypedArray a = getContext().getTheme().obtainStyledAttributes(set, R.styleable.CircleProgressView, 0, 0);

            try {
                //get the attrs set in the xml layout file
                String mainTextString = a.getString(0);
                String secondaryTextString = a.getString(1);
                // Both colors default to opaque black when the attribute is missing.
                int mainTextColor = a.getColor(2, 0xFF000000);
                int secondaryTextColor = a.getColor(3, 0XFF000000);

                setMainText(mainTextString);
                setSecondaryText(secondaryTextString);

                mainText.setTextColor(mainTextColor);
                secondaryText.setTextColor(secondaryTextColor);
            } finally {
                a.recycle();
            }

        } else {
            // Views built in code start with both lines hidden, and the text setters do not show
            // them again.
            mainText.setVisibility(GONE);
            secondaryText.setVisibility(GONE);
        }


    }

    public void setProgress(int progress) {
        mProgress.setProgress(progress);
    }

    public void setMainText(String text) {
        // Setting text does not change visibility.
        mainText.setText(text);
    }

    public void setSecondaryText(String text) {
        secondaryText.setText(text);
    }
}
