// Stand-in for the ad-exchange SDK's logger: writes to android.util.Log.
package com.lannevel.adx.sdk.tracker.report.util;

import android.util.Log;

public final class BLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
