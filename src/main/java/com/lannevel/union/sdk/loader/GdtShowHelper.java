/*
 * Loads gdt ads of five formats through AdLoader and wraps them like the tt loader, but also owns
 * the after-load events. The interaction, full-screen and splash listeners keep the wrapper they
 * built in an impl field and forward later exposure, click, render, completion and close events to
 * the reporter, to the wrapper's listeners and to LoaderSupport. Load failures follow the same
 * three routes as tt: report and forward for banner and interaction, handBack first for draw and
 * splash, fullScreenFailed for full-screen.
 */
package com.lannevel.union.sdk.loader;

import android.app.Activity;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.ad.AdInfo;
import com.lannevel.union.sdk.ad.AdLoadParams;
import com.lannevel.union.sdk.ad.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.ad.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.strategy.AdStrategy;
import com.qq.e.ads.AdLoader;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * gdt loader: loads banner, draw, interaction, full-screen and splash ads, wraps them, and relays
 * the events gdt reports to its load-time listeners to the wrapper's listeners and the reporter.
 */
public final class GdtShowHelper {

    /**
     * Source tag written into each AdInfo and used in reports and handBack.
     */
    private static final String SOURCE = "gdt";

    public static void loadBannerAd(final UnionAdSlot slot, final UnionBannerAd.UnionBannerAdListener listener,
                                    AdStrategy strategy, String platform, boolean bidding) {
        // The received BannerView goes to the caller at once; there is no separate render step.
        AdLoader.loadBanner(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new BannerView.LoadListener() {
            @Override
            public void onADReceive(BannerView view) {
                listener.onLoad(view);
            }

            @Override
            public void onNoAD(AdError error) {
                // The failure is reported before the caller hears of it.
                AdEventReporter.reportError(slot.getSlotId(), SOURCE, error.getErrorCode(), error.getErrorMsg());
                listener.onError(error.getErrorCode(), error.getErrorMsg());
            }
        });
    }

    public static void loadDrawAd(final UnionAdSlot slot, final AdStrategy strategy,
                                  final UnionDrawVideoAd.UnionDrawVideoAdListener listener, String platform, boolean bidding) {
        AdLoader.loadNativeUnified(slot.getUnitId(), slot.getAdCount(), new NativeUnifiedADData.LoadListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                List<UnionDrawVideoAd> list = new ArrayList<>();
                // One wrapper per returned ad, in order, each given the slot's scene.
                for (NativeUnifiedADData adData : ads) {
                    AdInfo adInfo = LoaderSupport.newAdInfo(slot, SOURCE);
                    adInfo.id = adData.getAdId();
                    adInfo.title = adData.getTitle();
                    // Taken as the network returns it, with no scaling, unlike the tt path.
                    adInfo.videoDuration = adData.getVideoDuration();
                    adInfo.app = adData.isAppAd();
                    adInfo.iconUrl = adData.getIconUrl();
                    // appName is filled only when the app info object exists; otherwise it stays
                    // as newAdInfo left it.
                    if (adData.getAppMiitInfo() != null) {
                        adInfo.appName = adData.getAppMiitInfo().getAppName();
                    }
                    list.add(new UnionDrawVideoAdImpl(adData, adInfo, slot.getScene(), slot));
                }
                listener.onLoad(list);
            }

            @Override
            public void onNoAD(AdError error) {
                // SOURCE stands for both source and platform; onError runs only if handBack
                // declines.
                if (!LoaderSupport.handBack(slot, SOURCE, error.getErrorCode(), error.getErrorMsg(), strategy, SOURCE)) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        });
    }

    public static void loadInteractionAd(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener,
                                         AdStrategy strategy, String platform, boolean bidding) {
        AdLoader.loadNativeExpress(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), slot.getAdCount(),
                new NativeExpressADView.Listener() {
                    // Set in onADLoaded and read by every later callback of this listener, so
                    // those callbacks assume the load came first.
                    FullScreenVideoAdImpl impl;

                    @Override
                    public void onADLoaded(List<NativeExpressADView> views) {
                        // Only the first view is kept even when adCount asks for more.
                        NativeExpressADView view = views.get(0);
                        AdInfo adInfo = LoaderSupport.newAdInfo(slot, SOURCE);
                        adInfo.id = view.getAdId();
                        adInfo.title = view.getTitle();
                        impl = new FullScreenVideoAdImpl(adInfo, SOURCE);
                        // The view is attached to the wrapper before the caller sees it.
                        impl.gdtFeedView = view;
                        listener.onLoad(impl);
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        AdEventReporter.reportError(slot.getSlotId(), SOURCE, error.getErrorCode(), error.getErrorMsg());
                        listener.onError(error.getErrorCode(), error.getErrorMsg());
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView view) {
                        // Render success is forwarded only when the wrapper has a render listener.
                        if (impl.renderListener != null) {
                            impl.renderListener.onRenderSuccess();
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView view, AdError error) {
                        // A render failure is reported, then reaches the caller as onVideoError
                        // and as onRenderFail with a "code:message" text, so code 3 and message
                        // "x" give "3:x".
                        AdEventReporter.reportError(slot.getSlotId(), SOURCE, error.getErrorCode(), error.getErrorMsg());
                        if (impl.interactionListener != null) {
                            impl.interactionListener.onVideoError();
                        }
                        if (impl.renderListener != null) {
                            impl.renderListener.onRenderFail(error.getErrorCode() + ":" + error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onADExposure(NativeExpressADView view) {
                        // Exposure and click go through LoaderSupport with the same wrapper the
                        // caller holds.
                        LoaderSupport.adShown(impl);
                    }

                    @Override
                    public void onADClicked(NativeExpressADView view) {
                        LoaderSupport.adClicked(impl);
                    }

                    @Override
                    public void onADClosed(NativeExpressADView view) {
                        // Close is reported and the caller told before LoaderSupport.endSignal
                        // runs.
                        AdEventReporter.reportClose(impl.getAdInfo());
                        if (impl.interactionListener != null) {
                            impl.interactionListener.onAdClose();
                        }
                        LoaderSupport.endSignal(impl);
                    }
                });
    }

    public static void loadFullScreenAd(final UnionAdSlot slot, final AdLoadParams params) {
        AdLoader.loadInterstitial(slot.getUnitId(), new UnifiedInterstitialAD.Listener() {
            // Same shared-wrapper pattern as the interaction listener: built in onADReceive,
            // reused by the event callbacks.
            FullScreenVideoAdImpl impl;

            @Override
            public void onADReceive(UnifiedInterstitialAD ad) {
                AdInfo adInfo = LoaderSupport.newAdInfo(slot, SOURCE);
                adInfo.id = ad.getAdId();
                adInfo.title = ad.getTitle();
                // Copied unscaled, as in the gdt draw path.
                adInfo.videoDuration = ad.getVideoDuration();
                impl = new FullScreenVideoAdImpl(adInfo, SOURCE);
                // The interstitial is attached before fullScreenLoaded hands the wrapper on.
                impl.gdtInterstitialAd = ad;
                LoaderSupport.fullScreenLoaded(params, impl);
            }

            @Override
            public void onNoAD(AdError error) {
                // Every failure routes through fullScreenFailed with params.
                LoaderSupport.fullScreenFailed(slot, SOURCE, params, error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADExposure() {
                // Exposure goes to interstitialShown rather than the adShown that the other gdt
                // formats use.
                LoaderSupport.interstitialShown(impl);
            }

            @Override
            public void onADClicked() {
                LoaderSupport.adClicked(impl);
            }

            @Override
            public void onVideoComplete() {
                // Completion is reported before the caller's listener is told.
                AdEventReporter.reportComplete(impl.getAdInfo());
                if (impl.interactionListener != null) {
                    impl.interactionListener.onVideoComplete();
                }
            }

            @Override
            public void onADClosed() {
                // Logs the verdict ("gdt isReward:").
                LoaderSupport.interstitialClosed(impl);
            }
        });
    }

    public static void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener,
                                    final AdStrategy strategy, final String platform, long timeoutMs, boolean bidding) {
        AdLoader.loadSplash(slot.getUnitId(), new SplashAD.Listener() {
            // Holds the splash wrapper for the exposure, click and dismiss callbacks.
            FullScreenVideoAdImpl impl;

            @Override
            public void onADLoaded(SplashAD ad) {
                AdInfo adInfo = LoaderSupport.newAdInfo(slot, SOURCE);
                adInfo.id = ad.getAdId();
                adInfo.title = ad.getTitle();
                impl = new FullScreenVideoAdImpl(adInfo, SOURCE);
                impl.gdtSplashAd = ad;
                // The splash object is attached before the caller receives the wrapper.
                listener.onLoad(impl);
            }

            @Override
            public void onNoAD(AdError error) {
                // The caller's platform goes to handBack, as in the tt splash path.
                if (!LoaderSupport.handBack(slot, SOURCE, error.getErrorCode(), error.getErrorMsg(), strategy, platform)) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }

            @Override
            public void onADExposure() {
                LoaderSupport.adShown(impl);
            }

            @Override
            public void onADClicked() {
                LoaderSupport.adClicked(impl);
            }

            @Override
            public void onADDismissed() {
                // Dismissal is the splash's close and goes to LoaderSupport.splashClosed.
                LoaderSupport.splashClosed(impl);
            }
        });
    }

    /**
     * Shows a loaded interstitial on the given Activity by delegating straight to the gdt ad.
     */
    public static void show(UnifiedInterstitialAD ad, Activity activity) {
        ad.show(activity);
    }
}
