// Stand-in for the ad-exchange SDK's report tracker, which would send each event to the exchange.
// Here each event is logged under the tag "ADX_REPORT" as "<event> <params>".
package com.lannevel.adx.sdk.tracker.report;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

import java.util.Map;

public final class ReportTracker {

    public static final String TAG = "ADX_REPORT";

    public static void track(String event, Map<String, String> params) {
        BLogger.d(TAG, event + " " + params);
    }
}
