/*
 * Reads the screen size from display metrics, and uses the system resources when the context is
 * null.
 */
package com.lannevel.union.sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes for ad views that report their own size.
 */
public final class UIUtils {

    /**
     * Screen width in dp.
     */
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = metrics(context);
        // Example: 1080 px wide at density 2.75 gives about 392.7 dp.
        return metrics.widthPixels / metrics.density;
    }

    /**
     * Screen height in px.
     */
    public static float getHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics();
    }
}
