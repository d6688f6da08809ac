/*
 * Turns ad lifecycle events into tracker calls. Each named event is built from a LinkedHashMap of
 * slot id, source, ad id, cpm and waterfall sort taken from AdInfo, with empty strings when AdInfo
 * is null, then passed to ReportTracker.track. Events that carry more, such as the show-failure
 * source or a duration, add to that map. Errors are built from the slot id and network directly,
 * without AdInfo.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.tracker.report.ReportTracker;
import com.lannevel.union.sdk.ad.AdInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds each ad event from the ad's AdInfo (a null AdInfo gives empty values) and hands it to the
 * ad exchange's report tracker.
 */
public final class AdEventReporter {

    public static void reportShow(AdInfo adInfo) {
        report("show", adInfo);
    }

    public static void reportClick(AdInfo adInfo) {
        report("click", adInfo);
    }

    public static void reportClose(AdInfo adInfo) {
        report("close", adInfo);
    }

    public static void reportReward(AdInfo adInfo) {
        report("reward", adInfo);
    }

    public static void reportComplete(AdInfo adInfo) {
        report("complete", adInfo);
    }

    public static void reportSkip(AdInfo adInfo) {
        report("skip", adInfo);
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        report("download_start", adInfo);
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
        report("download_finish", adInfo);
    }

    public static void reportExposeExtra(AdInfo adInfo) {
        report("expose_extra", adInfo);
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        report("video_complete", adInfo);
    }

    /**
     * source is the network the show was asked of; it wins over adInfo's.
     */
    public static void reportShowFail(AdInfo adInfo, String source) {
        Map<String, String> params = params(adInfo);
        // put replaces the source taken from AdInfo; String.valueOf turns a null source into the
        // text null.
        params.put("source", String.valueOf(source));
        ReportTracker.track("show_fail", params);
    }

    public static void reportPlayDuration(AdInfo adInfo, long millis) {
        Map<String, String> params = params(adInfo);
        // Milliseconds as given; for example, 15000 for a 15-second watch.
        params.put("duration", String.valueOf(millis));
        ReportTracker.track("play_duration", params);
    }

    public static void reportPlayPause(AdInfo adInfo, long millis) {
        Map<String, String> params = params(adInfo);
        params.put("duration", String.valueOf(millis));
        ReportTracker.track("play_pause", params);
    }

    public static void reportError(String slotId, String source, int code, String msg) {
        Map<String, String> params = new LinkedHashMap<>();
        // String.valueOf writes null arguments as the text null, unlike params, which writes an
        // empty string only for a null AdInfo.
        params.put("slot_id", String.valueOf(slotId));
        params.put("source", String.valueOf(source));
        params.put("code", String.valueOf(code));
        params.put("msg", String.valueOf(msg));
        ReportTracker.track("error", params);
    }

    private static void report(String event, AdInfo adInfo) {
        ReportTracker.track(event, params(adInfo));
    }

    /**
     * LinkedHashMap keeps the keys in insertion order. A non-null AdInfo with null fields passes
     * those nulls through as values.
     */
    private static Map<String, String> params(AdInfo adInfo) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("slot_id", adInfo == null ? "" : adInfo.slotId);
        params.put("source", adInfo == null ? "" : adInfo.adSource);
        params.put("ad_id", adInfo == null ? "" : adInfo.id);
        params.put("cpm", adInfo == null ? "" : adInfo.cpm);
        params.put("wf_sort", adInfo == null ? "" : adInfo.wfSort);
        return params;
    }
}
