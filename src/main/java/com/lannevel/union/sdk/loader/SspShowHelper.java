/*
 * Loads ssp ads of three kinds and relays their events. Interaction ads go straight to the caller
 * on both outcomes. Full-screen interstitials go through LoaderSupport's strategy-or-listener
 * helpers. Splash failures may be handed back to the strategy. For interstitials and splashes,
 * each anonymous listener keeps the impl it built at load time, so later exposure, click and close
 * callbacks reach the wrapper's listeners through it. show then plays a loaded interstitial.
 */
package com.lannevel.union.sdk.loader;

import android.app.Activity;

import com.baidu.mobads.sdk.api.BaiduAdLoader;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.SplashAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.ad.AdInfo;
import com.lannevel.union.sdk.ad.AdLoadParams;
import com.lannevel.union.sdk.ad.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.strategy.AdStrategy;

/**
 * The ssp loader (interaction, full-screen, splash) and the interstitial show. Interstitial and
 * splash events come to the load-time listener and are relayed to the wrapper.
 */
public final class SspShowHelper {

    private static final String SOURCE = "ssp";

    public static void loadInteractionAd(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener, AdStrategy strategy, String platform, boolean bidding) {
        // Loads with the context held by AdUnionTool, not with an Activity.
        BaiduAdLoader.loadExpressAd(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new BaiduAdLoader.ExpressAdListener() {
            @Override
            public void onExpressAdLoaded(ExpressResponse response) {
                AdInfo adInfo = LoaderSupport.newAdInfo(slot, SOURCE);
                adInfo.id = response.getId();
                adInfo.title = response.getTitle();
                // Unlike the other loaders, interaction results go straight to the listener with
                // no strategy step, on success and on failure alike.
                listener.onLoad(new FullScreenVideoAdImpl(response, adInfo));
            }

            @Override
            public void onAdFailed(int code, String msg) {
                // The error is reported, then passed to the caller; no backfill is tried for this
                // kind.
                AdEventReporter.reportError(slot.getSlotId(), SOURCE, code, msg);
                listener.onError(code, msg);
            }
        });
    }

    public static void loadFullScreenAd(final UnionAdSlot slot, final AdLoadParams params) {
        BaiduAdLoader.loadInterstitialAd(slot.getUnitId(), new ExpressInterstitialAd.InterstitialAdListener() {
            // Shared between onAdLoaded and the exposure, click and close callbacks.
            FullScreenVideoAdImpl impl;

            @Override
            public void onAdLoaded(ExpressInterstitialAd ad) {
                AdInfo adInfo = LoaderSupport.newAdInfo(slot, SOURCE);
                adInfo.id = ad.getId();
                adInfo.title = ad.getTitle();
                // Only interstitials record a video duration in AdInfo.
                adInfo.videoDuration = ad.getVideoDuration();
                impl = new FullScreenVideoAdImpl(adInfo, SOURCE);
                impl.sspInterstitialAd = ad;
                LoaderSupport.fullScreenLoaded(params, impl);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                // Reports the error, then lets the strategy handle it or fail over, or tells the
                // full-screen listener when there is no strategy.
                LoaderSupport.fullScreenFailed(slot, SOURCE, params, code, msg);
            }

            @Override
            public void onAdExposed() {
                // Exposure sets showTime, the start of the watch that decides the reward verdict
                // at close.
                LoaderSupport.interstitialShown(impl);
            }

            @Override
            public void onAdClick() {
                LoaderSupport.adClicked(impl);
            }

            @Override
            public void onAdClose() {
                // Close computes the watch time from exposure, reports it and tells the listener
                // whether that watch earned the reward.
                LoaderSupport.interstitialClosed(impl);
            }
        });
    }

    public static void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdStrategy strategy, final String platform, long timeoutMs, boolean bidding) {
        BaiduAdLoader.loadSplashAd(slot.getUnitId(), new SplashAd.SplashAdListener() {
            FullScreenVideoAdImpl impl;

            @Override
            public void onAdLoaded(SplashAd ad) {
                AdInfo adInfo = LoaderSupport.newAdInfo(slot, SOURCE);
                adInfo.id = ad.getId();
                adInfo.title = ad.getTitle();
                impl = new FullScreenVideoAdImpl(adInfo, SOURCE);
                // Read by FeedDialogUtils.showSplashFullDialog to show the ad in its dialog.
                impl.sspSplashAd = ad;
                listener.onLoad(impl);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                if (!LoaderSupport.handBack(slot, SOURCE, code, msg, strategy, platform)) {
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onAdPresent() {
                LoaderSupport.adShown(impl);
            }

            @Override
            public void onAdClick() {
                LoaderSupport.adClicked(impl);
            }

            @Override
            public void onAdDismissed() {
                // Dismissal reports the close, verifies the reward and ends the dialog through
                // endSignal.
                LoaderSupport.splashClosed(impl);
            }
        });
    }

    /**
     * Shows a loaded interstitial; one that is no longer ready is reported as a show failure.
     */
    public static void show(ExpressInterstitialAd ad, AdInfo adInfo, Activity activity) {
        // An ad that is no longer ready is not shown; only a show_fail event with source ssp is
        // tracked, and no listener is told.
        if (ad.isReady()) {
            ad.show(activity);
        } else {
            AdEventReporter.reportShowFail(adInfo, SOURCE);
        }
    }
}
