/*
 * Test helpers that start both SDK layers under Robolectric, advance the main looper's clock,
 * build ad info and slots, and read back what happened. Report events are read from the log lines
 * written under the ReportTracker tag. Caller callbacks are collected by Recorder, so tests assert
 * on plain string lists. start clears the log, so reports() covers only what happens after it.
 */
package com.lannevel.union.sdk;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.ReportTracker;
import com.lannevel.union.sdk.ad.AdInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the SDK as a host app does and records what the caller and the report tracker are told.
 */
public final class TestSdk {

    /**
     * Inits both SDKs; settings are adx key/value pairs. Returns a resumed activity.
     */
    public static Activity start(String... settings) {
        Map<String, String> appIds = new HashMap<>();
        // Gives tt, gdt and ks fixed app ids. No other source gets one here.
        appIds.put("tt", "tt-app");
        appIds.put("gdt", "gdt-app");
        appIds.put("ks", "ks-app");
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), appIds);
        Map<String, String> map = new HashMap<>();
        // Settings are read as key and value pairs. An odd count throws on the missing value.
        for (int i = 0; i < settings.length; i += 2) {
            map.put(settings[i], settings[i + 1]);
        }
        AdTool.getAdTool().init(RuntimeEnvironment.getApplication(), map);
        // Clears the log lines written during init, so reports() starts empty for the test.
        ShadowLog.clear();
        // setup drives create, start and resume, so the activity is returned already resumed.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static void idle(long millis) {
        // Runs every main-looper task that falls due within the next millis of clock time. A value
        // of 0 runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The events handed to the report tracker, in order, as "event source" (e.g. "show tt").
     */
    public static List<String> reports() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ReportTracker.TAG)) {
            // For a message such as "show {slot=slot-1, source=tt}", this keeps "tt". A message
            // without source= keeps the whole message as its source, and an empty value keeps an
            // empty string.
            String source = item.msg.replaceAll(".*source=([^,}]*).*", "$1");
            // The event is the text before the first space, so every tracked message must contain
            // a space.
            events.add(item.msg.substring(0, item.msg.indexOf(' ')) + " " + source);
        }
        return events;
    }

    /**
     * Every ad info built here uses slot-1 and an id made of the source plus -ad, which matches
     * the slots the tests load.
     */
    public static AdInfo adInfo(String source, long videoDuration) {
        AdInfo adInfo = new AdInfo();
        adInfo.slotId = "slot-1";
        adInfo.adSource = source;
        adInfo.id = source + "-ad";
        adInfo.videoDuration = videoDuration;
        return adInfo;
    }

    public static UnionAdSlot slot(String slotId, String unitId) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(slotId);
        slot.setUnitId(unitId);
        return slot;
    }

    /**
     * Records every caller callback as a short word.
     */
    public static final class Recorder implements UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener,
            UnionFullScreenVideoAd.UnionFullScreenVideoAdListener, UnionRewardVideoAd.UnionRewardVideoAdListener,
            UnionSplashAd.UnionSplashAdListener, UnionInteractionAd.UnionInteractionAdListener,
            UnionBannerAd.UnionBannerAdListener, UnionDrawVideoAd.UnionDrawVideoAdListener {

        /**
         * Callback words in arrival order. Tests clear this list between shows.
         */
        public final List<String> calls = new ArrayList<>();
        /**
         * Every loaded ad or view, whichever onLoad overload delivered it. A draw list adds each
         * of its ads separately.
         */
        public final List<Object> loaded = new ArrayList<>();

        @Override
        public void onAdShow() {
            calls.add("show");
        }

        @Override
        public void onAdVideoBarClick() {
            calls.add("click");
        }

        @Override
        public void onAdClose() {
            calls.add("close");
        }

        @Override
        public void onVideoComplete() {
            calls.add("complete");
        }

        @Override
        public void onSkippedVideo() {
            calls.add("skip");
        }

        @Override
        public void onVideoError() {
            calls.add("video error");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            calls.add("reward " + rewardVerify);
        }

        @Override
        public void onError(int code, String message) {
            calls.add("error " + code);
        }

        @Override
        public void onLoad(UnionRewardVideoAd ad) {
            loaded.add(ad);
        }

        @Override
        public void onLoad(UnionFullScreenVideoAd ad) {
            loaded.add(ad);
        }

        @Override
        public void onLoad(View bannerView) {
            loaded.add(bannerView);
        }

        @Override
        public void onLoad(List<UnionDrawVideoAd> ads) {
            loaded.addAll(ads);
        }
    }
}
