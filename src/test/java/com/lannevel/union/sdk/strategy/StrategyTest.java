/*
 * Tests the strategies that move through ad platforms after one fails. Each test passes
 * TestSdk.start key and value pairs, such as a backup list under fs_backup.idx and unit ids under
 * unit.slot-1.<source>. It then calls loadPlatform with the failed platform, idles the looper, and
 * checks which source reached the Recorder, what errors were reported and what isReady returns. A
 * platform with no configured unit id fails and the walk moves on. The Recorder lasts the whole
 * test, so after a restart its lists keep earlier results.
 */
package com.lannevel.union.sdk.strategy;

import android.app.Activity;
import android.view.View;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.TestSdk;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.ad.AdInfo;
import com.lannevel.union.sdk.ad.AdLoadParams;
import com.qq.e.ads.banner.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Each strategy backfills through the loaders, and the result reaches the caller's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class StrategyTest {

    private final TestSdk.Recorder caller = new TestSdk.Recorder();

    /**
     * The Recorder serves as both listeners, and the "idx" given to the strategy matches the
     * fs_backup.idx key the tests configure.
     */
    private RewardVideoAdStrategy reward() {
        AdLoadParams params = new AdLoadParams();
        params.fullScreenListener = caller;
        params.rewardListener = caller;
        params.strategy = new RewardVideoAdStrategy(TestSdk.slot("slot-1", ""), params, "idx");
        return (RewardVideoAdStrategy) params.strategy;
    }

    /**
     * Builds an entry valid for 60000 ms with cpm set to pos times ten: pos 3 gives wfSort "3" and
     * cpm "30".
     */
    private static AdSetting.Data.As.Wf.So entry(String sdk, String unitId, int pos) {
        return new AdSetting.Data.As.Wf.So(sdk, unitId, pos, 60000, "" + pos * 10);
    }

    @Test
    public void rewardStrategySkipsTheFailedPlatformAndHandsAShowableAdToTheCaller() {
        Activity activity = TestSdk.start("fs_backup.idx", "__sdk__gdt, __sdk__tt", "unit.slot-1.tt.fs", "tt-unit",
                "unit.slot-1.gdt", "gdt-unit");
        RewardVideoAdStrategy strategy = reward();
        // gdt is named as failed, so the list skips it and tt fills, using the unit under
        // unit.slot-1.tt.fs.
        strategy.loadPlatform("gdt");
        TestSdk.idle(0);
        UnionRewardVideoAd ad = (UnionRewardVideoAd) caller.loaded.get(0);
        assertEquals("tt", ad.source());
        assertTrue(ad.isValid());
        assertTrue(strategy.isReady());
        ad.setUnionFullScreenAdInteractionListener(caller);
        ad.showFullScreenVideoAd(activity);
        // A long enough idle for the show to run to its close, giving show, complete, reward and
        // close in order.
        TestSdk.idle(60000);
        assertEquals(asList("show", "complete", "reward true", "close"), caller.calls);
    }

    @Test
    public void rewardStrategyMovesOnAfterAnErrorAndTellsTheCallerWhenNothingIsLeft() {
        TestSdk.start("fs_backup.idx", "__sdk__tt, __sdk__ks, __sdk__ssp", "unit.slot-1.ks", "ks-unit");
        RewardVideoAdStrategy strategy = reward();
        // tt has no unit id: its error moves on to ks.
        strategy.loadPlatform("gdt");
        TestSdk.idle(0);
        assertEquals("ks", ((UnionFullScreenVideoAd) caller.loaded.get(0)).source());
        assertEquals(asList("error tt"), TestSdk.reports());
        // isReady stays false after a fill and turns true only once the list is used up.
        assertFalse(strategy.isReady());

        // ssp fails with nothing left: the caller hears the error.
        strategy.loadPlatform("ks");
        TestSdk.idle(0);
        assertEquals(1, caller.loaded.size());
        assertEquals(1, caller.calls.size());
        assertTrue(caller.calls.get(0).startsWith("error "));
        assertTrue(strategy.isReady());

        // A repeat of the failed platform is skipped only while another entry is left.
        TestSdk.start("fs_backup.idx", "__sdk__ks", "unit.slot-1.ks", "ks-unit");
        reward().loadPlatform("ks");
        TestSdk.idle(0);
        assertEquals("ks", ((UnionFullScreenVideoAd) caller.loaded.get(1)).source());
    }

    @Test
    public void drawStrategyWalksTheRingTtGdtKsThenGivesUp() {
        TestSdk.start("unit.slot-1.gdt", "gdt-unit");
        UnionAdSlot slot = TestSdk.slot("slot-1", "");
        // adCount 2 makes a single gdt load hand two ads to the caller.
        slot.setAdCount(2);
        new DrawVideoAdStrategy(slot, caller).loadPlatform("tt");
        TestSdk.idle(0);
        assertEquals(2, caller.loaded.size());
        UnionDrawVideoAd ad = (UnionDrawVideoAd) caller.loaded.get(0);
        assertEquals("gdt", ad.getSource());
        final List<View> rendered = new ArrayList<>();
        // The listener is set without idling, yet render success has already arrived.
        ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                rendered.add(view);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onAdClick(View view, int type) {
            }
        });
        assertNotNull(rendered.get(0));

        // gdt fails, so ks is next; after ks nothing is tried again.
        TestSdk.start("unit.slot-1.ks", "ks-unit");
        caller.loaded.clear();
        new DrawVideoAdStrategy(TestSdk.slot("slot-1", ""), caller).loadPlatform("tt");
        TestSdk.idle(0);
        assertEquals("ks", ((UnionDrawVideoAd) caller.loaded.get(0)).getSource());
        // With no unit ids, gdt and ks both fail and tt, the failed platform, is not retried; the
        // caller gets a single call.
        TestSdk.start();
        new DrawVideoAdStrategy(TestSdk.slot("slot-1", ""), caller).loadPlatform("tt");
        TestSdk.idle(0);
        assertEquals(asList("error gdt", "error ks"), TestSdk.reports());
        assertEquals(1, caller.calls.size());
    }

    @Test
    public void splashStrategyWalksTheWaterfallInOrderSkippingFailures() {
        TestSdk.start();
        // Wrapped in an ArrayList because the strategy removes used entries, which a fixed-size
        // Arrays.asList list would refuse.
        List<AdSetting.Data.As.Wf.So> waterfall = new ArrayList<>(asList(entry("tt", "", 1), entry("noah", "n", 2),
                entry("gdt", "gdt-unit", 3), entry("ks", "ks-unit", 4)));
        SplashAdStrategy strategy = new SplashAdStrategy(TestSdk.slot("slot-1", ""), waterfall, caller, 3000);
        strategy.loadPlatform("adx");
        TestSdk.idle(0);
        assertEquals(1, caller.loaded.size());
        AdInfo adInfo = ((UnionFullScreenVideoAd) caller.loaded.get(0)).getAdInfo();
        assertEquals(asList("gdt", "3", "30", 60000L), asList(adInfo.adSource, adInfo.wfSort, adInfo.cpm, adInfo.validTime));
        // tt, noah and gdt were used up, leaving only ks.
        assertEquals(1, waterfall.size());
        assertFalse(strategy.isReady());
        assertEquals(asList("error tt", "error noah"), TestSdk.reports());

        // The last entry becomes smb with no unit id, so its failure leaves nothing: the caller
        // hears the error and isReady turns true.
        waterfall.set(0, entry("smb", "", 5));
        strategy.loadPlatform("adx");
        TestSdk.idle(0);
        assertTrue(strategy.isReady());
        assertEquals(1, caller.calls.size());
        assertTrue(caller.calls.get(0).startsWith("error "));
    }

    @Test
    public void bannerAndInfoFlowDeliverABannerViewAndAShowableFeedAd() {
        Activity activity = TestSdk.start("unit.slot-1.tt", "tt-unit", "unit.slot-1.gdt", "gdt-unit");
        BannerAdStrategy banner = new BannerAdStrategy(TestSdk.slot("slot-1", ""), caller);
        banner.loadPlatform("adx");
        new BannerAdStrategy(TestSdk.slot("slot-1", ""), caller).loadPlatform("tt");
        TestSdk.idle(0);
        assertTrue(banner.isReady());
        // After another platform tt fills the banner (a tt view); after tt, gdt (a gdt banner view).
        assertEquals(2, caller.loaded.size());
        // Exactly one of the two results is a gdt BannerView and the other is tt's view, whichever
        // load delivered first.
        assertTrue(caller.loaded.get(0) instanceof BannerView ^ caller.loaded.get(1) instanceof BannerView);
        assertEquals(asList("show tt"), TestSdk.reports());

        caller.loaded.clear();
        // After tt, gdt fills the info flow slot with an ad that opens a dialog when shown and
        // reports only show.
        new InfoFlowAdStrategy(TestSdk.slot("slot-1", ""), caller).loadPlatform("tt");
        TestSdk.idle(0);
        UnionFullScreenVideoAd feed = (UnionFullScreenVideoAd) caller.loaded.get(0);
        assertEquals("gdt", feed.source());
        feed.setUnionFullScreenAdInteractionListener(caller);
        feed.showFullScreenVideoAd(activity);
        TestSdk.idle(0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(asList("show"), caller.calls);
    }
}
