/*
 * Tests that feed and splash ads, once loaded as FullScreenVideoAdImpl, show inside a dialog,
 * relay show and click to the caller, and report to the tracker. They also check that the dialog
 * closes on dislike, close, render failure or the end of a splash. Each test starts the SDK, loads
 * or builds an ad per network, shows it through the shared show helper, and reads the latest
 * Robolectric dialog. The Recorder is reused across loads, so loadFeed removes the ad it takes and
 * show clears earlier calls.
 */
package com.lannevel.union.sdk.ad;

import android.app.Activity;
import android.app.Dialog;

import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.TestSdk;
import com.lannevel.union.sdk.loader.AdDownloadNotifier;
import com.lannevel.union.sdk.loader.GdtShowHelper;
import com.lannevel.union.sdk.loader.SspShowHelper;
import com.lannevel.union.sdk.strategy.SplashAdStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Feed and splash ads shown by showFullScreenVideoAd, each in the one dialog of FeedDialogUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedDialogTest {

    private final TestSdk.Recorder caller = new TestSdk.Recorder();

    /**
     * ks feeds are wrapped directly around a KsFeedAd built here. The other networks go through
     * their interaction-ad loaders, and idling once delivers onLoad into caller.loaded.
     */
    private FullScreenVideoAdImpl loadFeed(String source, Activity activity) {
        if (source.equals("ks")) {
            return new FullScreenVideoAdImpl(new KsFeedAd(activity), TestSdk.adInfo("ks", 0));
        }
        if (source.equals("tt")) {
            AdDownloadNotifier.loadInteractionAd(TestSdk.slot("slot-1", "tt-unit"), caller, null, "", false);
        } else if (source.equals("gdt")) {
            GdtShowHelper.loadInteractionAd(TestSdk.slot("slot-1", "gdt-unit"), caller, null, "", false);
        } else {
            SspShowHelper.loadInteractionAd(TestSdk.slot("slot-1", "ssp-unit"), caller, null, "", false);
        }
        TestSdk.idle(0);
        // Removing the ad keeps the list empty for the next load, so index 0 is always the newest
        // ad.
        return (FullScreenVideoAdImpl) caller.loaded.remove(0);
    }

    private FullScreenVideoAdImpl show(FullScreenVideoAdImpl ad, Activity activity) {
        // Clearing here means assertions made after show see only this ad's callbacks.
        caller.calls.clear();
        ad.setUnionFullScreenAdInteractionListener(caller);
        ad.showFullScreenVideoAd(activity);
        TestSdk.idle(0);
        return ad;
    }

    @Test
    public void feedAdsOpenTheirDialogOnRenderAndRelayShowAndClick() {
        Activity activity = TestSdk.start();
        for (String source : asList("tt", "ks", "ssp", "gdt")) {
            FullScreenVideoAdImpl ad = show(loadFeed(source, activity), activity);
            assertTrue(source, ShadowDialog.getLatestDialog().isShowing());
            // Expects exactly one show per ad: rendering opens the dialog and relays show without
            // any click or close.
            assertEquals(source, asList("show"), caller.calls);
            assertTrue(source, TestSdk.reports().contains("show " + source));
        }

        // Each show clears calls, so the call check below covers only the ssp ad, while the
        // reports keep all three clicks.
        FullScreenVideoAdImpl tt = show(loadFeed("tt", activity), activity);
        new TtFeedInteractionListener(tt, caller, tt.renderListener).onAdClicked(null, 0);
        FullScreenVideoAdImpl ks = show(loadFeed("ks", activity), activity);
        new KsFeedInteractionListener(ks, caller).onAdClicked();
        FullScreenVideoAdImpl ssp = show(loadFeed("ssp", activity), activity);
        new FeedInteractionListener(ssp, caller, ssp.renderListener).onAdClick();
        // Union clicks are not clicks.
        new FeedInteractionListener(ssp, caller, ssp.renderListener).onAdUnionClick();
        assertEquals(asList("show", "click"), caller.calls);
        List<String> clicks = new ArrayList<>(TestSdk.reports());
        // retainAll keeps order. This checks one click per network in tt, ks, ssp order, and that
        // the union click added no second ssp click.
        clicks.retainAll(asList("click tt", "click ks", "click ssp"));
        assertEquals(asList("click tt", "click ks", "click ssp"), clicks);
    }

    @Test
    public void feedDialogClosesOnTheSecondTtDislikeOnSspCloseAndOnRenderFail() {
        Activity activity = TestSdk.start();
        FullScreenVideoAdImpl tt = show(loadFeed("tt", activity), activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TtDislikeCallback dislike = new TtDislikeCallback(tt);
        // The first dislike selection keeps the dialog open, and only the second one dismisses it.
        dislike.onSelected(0, "boring", false);
        assertTrue(dialog.isShowing());
        dislike.onSelected(1, "boring", false);
        assertFalse(dialog.isShowing());

        FullScreenVideoAdImpl ssp = show(loadFeed("ssp", activity), activity);
        dialog = ShadowDialog.getLatestDialog();
        // An ssp dislike choice alone leaves the dialog open. The close listener is what dismisses
        // it.
        new FeedDislikeListener(ssp).onDislikeItemClick("boring");
        assertTrue(dialog.isShowing());
        new FeedCloseListener(ssp).onAdClose(null);
        assertFalse(dialog.isShowing());

        FullScreenVideoAdImpl ks = show(loadFeed("ks", activity), activity);
        dialog = ShadowDialog.getLatestDialog();
        // A ks render failure dismisses the dialog even though it was already showing.
        new KsFeedRenderListener(ks, ks.renderListener).onAdRenderFailed(3, "no view");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void splashAdsShowAtOnceRelayCloseWithRewardAndCloseTheDialog() {
        Activity activity = TestSdk.start();
        for (String source : asList("tt", "ks", "gdt", "ssp", "smb")) {
            // A waterfall with a single entry makes the strategy load this source only.
            List<AdSetting.Data.As.Wf.So> waterfall = new ArrayList<>(Collections.singletonList(
                    new AdSetting.Data.As.Wf.So(source, source + "-unit", 1, 0, "1")));
            new SplashAdStrategy(TestSdk.slot("slot-1", ""), waterfall, caller, 3000).loadPlatform("adx");
            TestSdk.idle(0);
            // The loaded splash reaches caller.loaded after idling, the same way the feed ads do.
            show((FullScreenVideoAdImpl) caller.loaded.remove(0), activity);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(source, dialog.isShowing());
            // Sixty seconds of clock time let the splash run out, which must reward, close and
            // dismiss the dialog.
            TestSdk.idle(60000);
            assertEquals(source, asList("show", "reward true", "close"), caller.calls);
            assertFalse(source, dialog.isShowing());
            assertTrue(source, TestSdk.reports().containsAll(asList("show " + source, "close " + source)));
        }

        // A ks skip also rewards and ends the dialog.
        FullScreenVideoAdImpl ks = new FullScreenVideoAdImpl(TestSdk.adInfo("ks", 0), "ks");
        // The splash object is attached by hand so the skip listener can be driven on a shown ad.
        ks.ksSplashAd = new com.kwad.sdk.api.KsSplashScreenAd("k", "t", 5000);
        show(ks, activity);
        new SplashScreenListener(ks, ks.renderListener).onSkippedAd();
        // A skip relays skip and then reward, with no close call, and still dismisses the dialog.
        assertEquals(asList("show", "skip", "reward true"), caller.calls);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
