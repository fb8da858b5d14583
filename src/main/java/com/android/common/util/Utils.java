/*
 * Shares the chosen frame's index across screens and converts density-independent pixels to screen
 * pixels using the system display metrics.
 */
package com.android.common.util;

import android.content.res.Resources;

public class Utils {
    // The selected frame's position in the editor's strip, or -1 for no frame.
    public static int frameIndex = -1;

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Rounds to the nearest pixel, so 48 dp at density 2.625 gives 126 px.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
