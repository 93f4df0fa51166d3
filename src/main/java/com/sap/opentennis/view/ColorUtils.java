package com.sap.opentennis.view;

import android.graphics.Color;

/**
 * Colour helpers for the tab views.
 */
class ColorUtils {

    /**
     * Blends two colours channel by channel; {@code ratio} is the weight of {@code color1}, so 1
     * gives color1 and 0 gives color2.
     */
    static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float a = (Color.alpha(color1) * ratio) + (Color.alpha(color2) * inverseRatio);
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        // Channels are truncated, not rounded: white and black at 0.5 give 127 per channel.
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
