/*
 * Shows one text line with optional left and right icons over a background area, inflated from a
 * layout into this FrameLayout. All four constructors run init. When an AttributeSet is given,
 * init reads the XML attributes and applies them. Without one, the layout's own values stay.
 * Afterwards, text, icons, background and clicks are forwarded to the inner views with ids text
 * and background. String and resource text is upper-cased before display; Spannable text is shown
 * unchanged.
 */
package com.sap.opentennis.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sap.opentennis.R;

public class CentredCompoundDrawableButton extends FrameLayout {
    private TextView textView;
    /**
     * The inner background view, not this FrameLayout, receives click listeners and background
     * changes.
     */
    private View clickable;

    public CentredCompoundDrawableButton(Context context) {
        super(context);
        init(context, null);
    }

    public CentredCompoundDrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CentredCompoundDrawableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CentredCompoundDrawableButton(Context context, AttributeSet attrs, int defStyleAttr,
                                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // With this as root, inflate attaches the layout here and returns this, so the lookups
        // below search the inflated children.
        final View inflatedView = inflate(context, R.layout.view_centred_compound_drawable_button, this);
        clickable = inflatedView.findViewById(R.id.background);
        textView = (TextView) inflatedView.findViewById(R.id.text);
        if (attrs != null) {
            // The numeric indexes passed to the getters below are positions in the
            // CentredCompoundDrawableButton styleable array, so they follow the order of the
            // declared attributes.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CentredCompoundDrawableButton, 0, 0);

            int backgroundColor;

            int backgroundDrawable;
            int viewText;
            int textSize;
            int verticalPadding;
            int drawableRight;
            int drawableLeft;

            // Read before the try so the dimension getters fall back to these pixel sizes when an
            // attribute is absent.
            textSize = context.getResources().getDimensionPixelOffset(R.dimen.font_size_button);
            verticalPadding = context.getResources().getDimensionPixelOffset(R.dimen.standard_margin_double);

            try {
                // opaque black doubles as the "no background color set" marker
                backgroundColor = a.getColor(0, 0xFF000000);
                backgroundDrawable = a.getResourceId(1, 0);
                viewText = a.getResourceId(2, 0);
                textSize = a.getDimensionPixelSize(3, textSize);
                verticalPadding = a.getDimensionPixelSize(4, verticalPadding);
                drawableLeft = a.getResourceId(5, 0);
                drawableRight = a.getResourceId(6, 0);
            } finally {
                // Recycled in finally so the TypedArray goes back to its pool even if a getter
                // throws.
                a.recycle();
            }

            // An attribute of exactly opaque black is therefore not applied, and the layout's
            // background stays.
            if (backgroundColor != 0xFF000000) {
                clickable.setBackgroundColor(backgroundColor);
            }
            // Runs after the color, so when both attributes are set the drawable replaces the
            // color.
            if (backgroundDrawable != 0) {
                clickable.setBackgroundResource(backgroundDrawable);
            }
            if (viewText != 0) {
                setText(viewText);
            }
            // The size is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
            // second time as sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // A resource id of 0 leaves that side without an icon.
            textView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, drawableRight, 0);

            View containerView = findViewById(R.id.container);
            // Only top and bottom padding change; the container keeps its horizontal padding.
            containerView.setPadding(containerView.getPaddingLeft(), verticalPadding, containerView.getPaddingRight(), verticalPadding);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Routing the listener to the inner view makes taps on that view fire it.
        clickable.setOnClickListener(l);
    }

    public void setText(@StringRes int text) {
        // Upper-cases with the default locale before display.
        textView.setText(getResources().getString(text).toUpperCase());
    }

    public void setText(String text) {
        // Null clears the text instead of throwing in toUpperCase.
        textView.setText(text == null ? null : text.toUpperCase());
    }

    public void setText(Spannable text) {
        // Not upper-cased, so the spans stay as the caller built them.
        textView.setText(text);
    }


    public void setDrawableLeft(@DrawableRes int left) {
        // The call sets all four sides, so setting the left icon also removes any right icon.
        textView.setCompoundDrawablesWithIntrinsicBounds(left, 0, 0, 0);
    }

    public void setDrawableRight(@DrawableRes int right) {
        // Likewise, setting the right icon removes any left icon.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, right, 0);
    }

    public void setBackgroundDrawable(@DrawableRes int backgroundDrawable) {
        // Takes a resource id and changes only the inner view's background, not this frame's.
        clickable.setBackgroundResource(backgroundDrawable);
    }
}
