/*
 * Tests how FullScreenVideoAdImpl shows each network's full-screen, feed, splash and interstitial
 * ads. It checks which caller callbacks and tracker reports come out and in what order, when the
 * reward is granted, and which ad is picked when several are set. It also checks how validity
 * expires, that download events are reported once, and when the enable flag set through start
 * finishes the activity. The network ad objects built here play for a given number of
 * milliseconds, so idling the main looper by that amount plays an ad to its end.
 */
package com.lannevel.union.sdk.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.lannevel.union.sdk.TestSdk;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.loader.GdtShowHelper;
import com.lannevel.union.sdk.loader.KsClickHelper;
import com.lannevel.union.sdk.loader.SspShowHelper;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoAdImplTest {

    /**
     * Shared across each test's shows. Tests clear calls and the log before each new check.
     */
    private final TestSdk.Recorder caller = new TestSdk.Recorder();

    /**
     * Builds a tt full-screen ad whose player runs for playsMillis while adInfo claims
     * adInfoDuration. The two values can differ, which is how the reward rule is tested.
     */
    private FullScreenVideoAdImpl tt(long playsMillis, long adInfoDuration, int interactionType) {
        FullScreenVideoAdImpl ad = new FullScreenVideoAdImpl(new TTFullScreenVideoAd("a", "t", interactionType, playsMillis),
                TestSdk.adInfo("tt", adInfoDuration));
        ad.setUnionFullScreenAdInteractionListener(caller);
        return ad;
    }

    @Test
    public void ttFullScreenRelaysReportsAndRewardsByWatchTime() {
        Activity activity = TestSdk.start("unit.slot-1.tt", "tt-unit");
        tt(15000, 15000, 3).showFullScreenVideoAd(activity);
        TestSdk.idle(15000);
        // 15000 ms watched of a 15000 ms video meets the rule exactly, so the reward is granted.
        assertEquals(asList("show", "complete", "reward true", "close"), caller.calls);
        // Reports come in this fixed order, with play_duration before close and the reward report
        // last.
        assertEquals(asList("show tt", "complete tt", "play_duration tt", "close tt", "reward tt"), TestSdk.reports());

        // Closed after 5 s of a 30 s video: no reward.
        caller.calls.clear();
        ShadowLog.clear();
        tt(5000, 30000, 3).showFullScreenVideoAd(activity);
        TestSdk.idle(5000);
        // Completion is still relayed, but 5000 ms is below the 30000 ms length, so the reward is
        // false and no reward report is written.
        assertEquals(asList("show", "complete", "reward false", "close"), caller.calls);
        assertFalse(TestSdk.reports().contains("reward tt"));
    }

    @Test
    public void ksGdtAndSspFullScreenAdsShowThroughTheirNetworks() {
        Activity activity = TestSdk.start();
        for (String source : asList("ks", "gdt", "ssp")) {
            caller.calls.clear();
            caller.loaded.clear();
            ShadowLog.clear();
            AdLoadParams params = new AdLoadParams();
            // Only the reward listener is set, and the loaded ad arrives through its onLoad.
            params.rewardListener = caller;
            UnionAdSlot slot = TestSdk.slot("slot-1", source + "-unit");
            if (source.equals("ks")) {
                KsClickHelper.loadFullScreenAd(slot, params);
            } else if (source.equals("gdt")) {
                GdtShowHelper.loadFullScreenAd(slot, params);
            } else {
                SspShowHelper.loadFullScreenAd(slot, params);
            }
            TestSdk.idle(0);
            FullScreenVideoAdImpl ad = (FullScreenVideoAdImpl) caller.loaded.get(0);
            ad.setUnionFullScreenAdInteractionListener(caller);
            ad.showFullScreenVideoAd(activity);
            // Gives each network's ad time to play out before the end callbacks are checked.
            TestSdk.idle(60000);
            assertEquals(source, "show", caller.calls.get(0));
            // Only the first call and the last two are fixed, since networks differ in what they
            // relay between show and close.
            assertEquals(source, asList("reward true", "close"), caller.calls.subList(caller.calls.size() - 2, caller.calls.size()));
            assertTrue(source, TestSdk.reports().containsAll(asList("show " + source, "close " + source, "reward " + source)));
        }
    }

    @Test
    public void notReadySmbAndUnknownOrEmptySourcesReportShowFail() {
        Activity activity = TestSdk.start();
        final List<String> smbEvents = new ArrayList<>();
        FullScreenVideoAdImpl smb = new FullScreenVideoAdImpl(TestSdk.adInfo("smb", 0), "smb");
        // The interstitial built here shows and then closes 1000 ms later.
        smb.smbInterstitialAd = new WindNewInterstitialAd(1000, new WindNewInterstitialAd.WindNewInterstitialAdListener() {
            @Override
            public void onInterstitialAdShow() {
                smbEvents.add("show");
            }

            @Override
            public void onInterstitialAdClose() {
                smbEvents.add("close");
            }
        });
        smb.showFullScreenVideoAd(activity);
        TestSdk.idle(1000);
        assertEquals(asList("show", "close"), smbEvents);
        // A ready smb show relays only to its own listener and writes no tracker report.
        assertEquals(Collections.emptyList(), TestSdk.reports());

        // Shown once, it is no longer ready.
        smb.showFullScreenVideoAd(activity);
        // An unknown source and a tt ad with no network ad set both fail as well. Each writes one
        // show_fail report, in call order.
        new FullScreenVideoAdImpl(TestSdk.adInfo("xx", 0), "xx").showFullScreenVideoAd(activity);
        new FullScreenVideoAdImpl(TestSdk.adInfo("tt", 0), "tt").showFullScreenVideoAd(activity);
        TestSdk.idle(1000);
        assertEquals(asList("show", "close"), smbEvents);
        assertEquals(asList("show_fail smb", "show_fail xx", "show_fail tt"), TestSdk.reports());

        // A ks ad no longer enabled (here: shown once) is not shown again: show fail and a video error.
        FullScreenVideoAdImpl ks = new FullScreenVideoAdImpl(new KsFullScreenVideoAd("k", "t", 1000), TestSdk.adInfo("ks", 0));
        ks.setUnionFullScreenAdInteractionListener(caller);
        ks.showFullScreenVideoAd(activity);
        TestSdk.idle(1000);
        caller.calls.clear();
        ShadowLog.clear();
        // The second show relays only video error, with no show, and reports show_fail.
        ks.showFullScreenVideoAd(activity);
        TestSdk.idle(1000);
        assertEquals(asList("video error"), caller.calls);
        assertEquals(asList("show_fail ks"), TestSdk.reports());
    }

    @Test
    public void fullScreenIsShownBeforeFeedAndFeedBeforeSplash() {
        Activity activity = TestSdk.start();
        // All three tt ad kinds are set, to check which one the wrapper picks.
        FullScreenVideoAdImpl ad = tt(1000, 1000, 3);
        ad.ttFeedAd = new TTNativeExpressAd(activity, "f", "t", 3, 1000);
        ad.ttSplashAd = new CSJSplashAd(activity, "s", "t", 3, 1000);
        ad.showFullScreenVideoAd(activity);
        TestSdk.idle(1000);
        // The absence of any dialog shows that the full-screen ad won over the feed and the
        // splash.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(asList("show", "complete", "reward true", "close"), caller.calls);

        caller.calls.clear();
        // Clearing the full-screen ad makes the feed the next choice.
        ad.ttFullScreenAd = null;
        ad.showFullScreenVideoAd(activity);
        TestSdk.idle(1000);
        // The feed shows in its dialog; a splash would have closed and rewarded by now.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(asList("show"), caller.calls);
    }

    @Test
    public void stateFollowsAdInfoAgeAndNetwork() {
        Activity activity = TestSdk.start();
        FullScreenVideoAdImpl none = new FullScreenVideoAdImpl(null, "gdt");
        // With null adInfo the getters fall back to a cpm of "0", an empty id and wfSort, isApp
        // true and isClose false.
        assertEquals(asList("0", "", "", true, false), asList(none.getCpm(), none.getId(), none.getWfSort(), none.isApp(), none.isClose()));

        AdInfo info = TestSdk.adInfo("gdt", 0);
        info.cpm = "12";
        info.wfSort = "3";
        // A closeFlag of "1" makes isClose true.
        info.closeFlag = "1";
        info.validTime = 2000;
        FullScreenVideoAdImpl gdt = new FullScreenVideoAdImpl(info, "gdt");
        assertEquals(asList("12", "gdt-ad", "3", false, true), asList(gdt.getCpm(), gdt.getId(), gdt.getWfSort(), gdt.isApp(), gdt.isClose()));
        assertTrue(gdt.isValid());
        // After 2500 ms the cache time reads "2", in whole seconds. The 2000 ms validTime has
        // passed, so the ad is no longer valid.
        TestSdk.idle(2500);
        assertEquals("2", gdt.getCacheTime());
        assertFalse(gdt.isValid());

        // Without validTime the limit is 10 minutes.
        FullScreenVideoAdImpl ks = new FullScreenVideoAdImpl(new KsFullScreenVideoAd("k", "t", 1000), TestSdk.adInfo("ks", 0));
        // Valid at 599 s and invalid at exactly 600 s, so the age must stay under the limit.
        TestSdk.idle(599000);
        assertTrue(ks.isValid());
        TestSdk.idle(1000);
        assertFalse(ks.isValid());

        // Within the age limit the network decides: a destroyed gdt feed view is no longer valid.
        FullScreenVideoAdImpl feed = new FullScreenVideoAdImpl(TestSdk.adInfo("gdt", 0), "gdt");
        feed.gdtFeedView = new NativeExpressADView(activity, "g", "t", null);
        assertTrue(feed.isValid());
        // destroyAds destroys the feed view, which the gdt check then rejects.
        feed.destroyAds();
        assertFalse(feed.isValid());
    }

    @Test
    public void downloadsReportStartAndFinishOnceAndPrepareTheInstall() {
        Activity activity = TestSdk.start("unit.slot-1.tt", "tt-unit");
        // The download interaction type makes the ad send download events while it plays.
        FullScreenVideoAdImpl ad = tt(1000, 1000, TTAdConstant.INTERACTION_TYPE_DOWNLOAD);
        ad.adInfo.packageName = "com.example.game";
        ad.showFullScreenVideoAd(activity);
        TestSdk.idle(1000);
        // Start and finish are each reported exactly once for the ad.
        assertEquals(1, Collections.frequency(TestSdk.reports(), "download_start tt"));
        assertEquals(1, Collections.frequency(TestSdk.reports(), "download_finish tt"));
        // The package name appears in the UAD_LOG output, where the install step is logged.
        assertTrue(ShadowLog.getLogsForTag("UAD_LOG").toString().contains("com.example.game"));

        ShadowLog.clear();
        TtFeedDownloadListener feed = new TtFeedDownloadListener(ad);
        TtSplashDownloadListener splash = new TtSplashDownloadListener(new FullScreenVideoAdImpl(null, "tt"));
        // Three rounds of progress and finish still give one start and one finish per listener.
        for (int i = 0; i < 3; i++) {
            feed.onDownloadActive(10, i, "f", "a");
            feed.onDownloadFinished(10, "f", "a");
            splash.onDownloadFinished(10, "f", "a");
        }
        // The splash listener's ad has null adInfo, so its finish report carries an empty source.
        assertEquals(asList("download_start tt", "download_finish tt", "download_finish "), TestSdk.reports());
        // Without adInfo there is no package to install.
        assertEquals(1, ShadowLog.getLogsForTag("UAD_LOG").toString().split("install pending").length - 1);
    }

    @Test
    public void vivoClicksSkipsAndEndsFinishTheActivity() {
        Activity first = TestSdk.start("vivo_enable", "true");
        FullScreenVideoAdImpl ad = tt(1000, 1000, 3);
        TtFullScreenListener tt = new TtFullScreenListener(ad, caller);
        // The first click leaves the activity running. A second click on the same listener
        // finishes it.
        tt.onAdVideoBarClick();
        assertFalse(first.isFinishing());
        tt.onAdVideoBarClick();
        assertTrue(first.isFinishing());

        // Each start builds a fresh activity, and the later checks read that one.
        Activity second = TestSdk.start("vivo_enable", "true");
        tt.onVideoComplete();
        new KsFullScreenListener(ad, caller).onVideoPlayEnd();
        assertFalse("complete alone keeps it", second.isFinishing());
        // A skip finishes the activity, where play end alone did not.
        new KsFullScreenListener(ad, caller).onSkippedVideo();
        assertTrue(second.isFinishing());

        Activity third = TestSdk.start("vivo_enable", "true", "close", "true");
        // With close also set, play end alone is enough to finish the activity.
        new KsFullScreenListener(ad, caller).onVideoPlayEnd();
        assertTrue(third.isFinishing());

        Activity plain = TestSdk.start();
        // Without the enable flag, a skip and another click never finish the activity.
        tt.onSkippedVideo();
        tt.onAdVideoBarClick();
        assertFalse(plain.isFinishing());
    }

    @Test
    public void ksAppClickStartsTheDownloadOnce() {
        TestSdk.start();
        FullScreenVideoAdImpl ad = new FullScreenVideoAdImpl(new KsFullScreenVideoAd("k", "t", 1000), TestSdk.adInfo("ks", 0));
        // Marks the ad as an app, so a click can start its download.
        ad.adInfo.app = true;
        KsFullScreenListener ks = new KsFullScreenListener(ad, caller);
        ks.onAdClicked();
        ks.onAdClicked();
        // Only the first click adds download_start. Each click still reports and relays click.
        assertEquals(asList("click ks", "download_start ks", "click ks"), TestSdk.reports());
        assertEquals(asList("click", "click"), caller.calls);
    }
}
