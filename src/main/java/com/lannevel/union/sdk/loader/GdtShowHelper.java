package com.lannevel.union.sdk.loader;

import android.app.Activity;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.ad.AdInfo;
import com.lannevel.union.sdk.ad.AdLoadParams;
import com.lannevel.union.sdk.ad.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.ad.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.strategy.AdStrategy;
import com.lannevel.union.sdk.video.RewardChecker;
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

    private static final String SOURCE = "gdt";

    public static void loadBannerAd(final UnionAdSlot slot, final UnionBannerAd.UnionBannerAdListener listener,
                                    AdStrategy strategy, String platform, boolean bidding) {
        AdLoader.loadBanner(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new BannerView.LoadListener() {
            @Override
            public void onADReceive(BannerView view) {
                listener.onLoad(view);
            }

            @Override
            public void onNoAD(AdError error) {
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
                for (NativeUnifiedADData adData : ads) {
                    AdInfo adInfo = newAdInfo(slot);
                    adInfo.id = adData.getAdId();
                    adInfo.title = adData.getTitle();
                    adInfo.videoDuration = adData.getVideoDuration();
                    adInfo.app = adData.isAppAd();
                    adInfo.iconUrl = adData.getIconUrl();
                    if (adData.getAppMiitInfo() != null) {
                        adInfo.appName = adData.getAppMiitInfo().getAppName();
                    }
                    list.add(new UnionDrawVideoAdImpl(adData, adInfo, slot.getScene(), slot));
                }
                listener.onLoad(list);
            }

            @Override
            public void onNoAD(AdError error) {
                AdEventReporter.reportError(slot.getSlotId(), SOURCE, error.getErrorCode(), error.getErrorMsg());
                if (strategy != null && !strategy.isReady()) {
                    strategy.loadPlatform(SOURCE);
                } else {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        });
    }

    public static void loadInteractionAd(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener,
                                         AdStrategy strategy, String platform, boolean bidding) {
        AdLoader.loadNativeExpress(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), slot.getAdCount(),
                new NativeExpressADView.Listener() {
                    FullScreenVideoAdImpl impl;

                    @Override
                    public void onADLoaded(List<NativeExpressADView> views) {
                        NativeExpressADView view = views.get(0);
                        AdInfo adInfo = newAdInfo(slot);
                        adInfo.id = view.getAdId();
                        adInfo.title = view.getTitle();
                        impl = new FullScreenVideoAdImpl(adInfo, SOURCE);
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
                        if (impl.renderListener != null) {
                            impl.renderListener.onRenderSuccess();
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView view, AdError error) {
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
                        AdEventReporter.reportShow(impl.getAdInfo());
                        if (impl.interactionListener != null) {
                            impl.interactionListener.onAdShow();
                        }
                    }

                    @Override
                    public void onADClicked(NativeExpressADView view) {
                        AdEventReporter.reportClick(impl.getAdInfo());
                        if (impl.interactionListener != null) {
                            impl.interactionListener.onAdVideoBarClick();
                        }
                    }

                    @Override
                    public void onADClosed(NativeExpressADView view) {
                        AdEventReporter.reportClose(impl.getAdInfo());
                        if (impl.interactionListener != null) {
                            impl.interactionListener.onAdClose();
                        }
                        if (impl.renderListener != null) {
                            impl.renderListener.onRenderFail("gdt close");
                        }
                    }
                });
    }

    public static void loadFullScreenAd(final UnionAdSlot slot, final AdLoadParams params) {
        AdLoader.loadInterstitial(slot.getUnitId(), new UnifiedInterstitialAD.Listener() {
            FullScreenVideoAdImpl impl;

            @Override
            public void onADReceive(UnifiedInterstitialAD ad) {
                AdInfo adInfo = newAdInfo(slot);
                adInfo.id = ad.getAdId();
                adInfo.title = ad.getTitle();
                adInfo.videoDuration = ad.getVideoDuration();
                impl = new FullScreenVideoAdImpl(adInfo, SOURCE);
                impl.gdtInterstitialAd = ad;
                if (params.strategy != null) {
                    params.strategy.onSuccess(impl);
                } else if (params.rewardListener != null) {
                    params.rewardListener.onLoad(impl);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                int code = error.getErrorCode();
                String msg = error.getErrorMsg();
                AdEventReporter.reportError(slot.getSlotId(), SOURCE, code, msg);
                AdStrategy s = params.strategy;
                if (s != null) {
                    if (!s.handleError(code, msg)) {
                        s.onFailed(SOURCE);
                    }
                } else if (params.fullScreenListener != null) {
                    params.fullScreenListener.onError(code, msg);
                }
            }

            @Override
            public void onADExposure() {
                impl.showTime = System.currentTimeMillis();
                AdEventReporter.reportShow(impl.getAdInfo());
                if (impl.interactionListener != null) {
                    impl.interactionListener.onAdShow();
                }
            }

            @Override
            public void onADClicked() {
                AdEventReporter.reportClick(impl.getAdInfo());
                if (impl.interactionListener != null) {
                    impl.interactionListener.onAdVideoBarClick();
                }
            }

            @Override
            public void onVideoComplete() {
                AdEventReporter.reportComplete(impl.getAdInfo());
                if (impl.interactionListener != null) {
                    impl.interactionListener.onVideoComplete();
                }
            }

            @Override
            public void onADClosed() {
                AdInfo adInfo = impl.getAdInfo();
                long watch = System.currentTimeMillis() - impl.showTime;
                AdEventReporter.reportPlayDuration(adInfo, watch);
                AdEventReporter.reportClose(adInfo);
                boolean f = RewardChecker.check(adInfo, watch);
                if (f) {
                    AdEventReporter.reportReward(adInfo);
                }
                UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener l = impl.interactionListener;
                if (l != null) {
                    BLogger.d("UAD_LOG", "gdt isReward:" + f);
                    l.onRewardVerify(f, 0, "");
                    l.onAdClose();
                }
            }
        });
    }

    public static void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener,
                                    final AdStrategy strategy, final String platform, long timeoutMs, boolean bidding) {
        AdLoader.loadSplash(slot.getUnitId(), new SplashAD.Listener() {
            FullScreenVideoAdImpl impl;

            @Override
            public void onADLoaded(SplashAD ad) {
                AdInfo adInfo = newAdInfo(slot);
                adInfo.id = ad.getAdId();
                adInfo.title = ad.getTitle();
                impl = new FullScreenVideoAdImpl(adInfo, SOURCE);
                impl.gdtSplashAd = ad;
                listener.onLoad(impl);
            }

            @Override
            public void onNoAD(AdError error) {
                AdEventReporter.reportError(slot.getSlotId(), SOURCE, error.getErrorCode(), error.getErrorMsg());
                if (strategy != null && !strategy.isReady()) {
                    strategy.loadPlatform(platform);
                } else {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }

            @Override
            public void onADExposure() {
                AdEventReporter.reportShow(impl.getAdInfo());
                if (impl.interactionListener != null) {
                    impl.interactionListener.onAdShow();
                }
            }

            @Override
            public void onADClicked() {
                AdEventReporter.reportClick(impl.getAdInfo());
                if (impl.interactionListener != null) {
                    impl.interactionListener.onAdVideoBarClick();
                }
            }

            @Override
            public void onADDismissed() {
                AdEventReporter.reportClose(impl.getAdInfo());
                if (impl.interactionListener != null) {
                    impl.interactionListener.onAdClose();
                    impl.interactionListener.onRewardVerify(true, 0, "");
                }
                if (impl.renderListener != null) {
                    impl.renderListener.onRenderFail("gdt close");
                }
            }
        });
    }

    public static void show(UnifiedInterstitialAD ad, Activity activity) {
        ad.show(activity);
    }

    private static AdInfo newAdInfo(UnionAdSlot slot) {
        AdInfo adInfo = new AdInfo();
        adInfo.slotId = slot.getSlotId();
        adInfo.adSource = SOURCE;
        adInfo.cpm = slot.getCpm();
        adInfo.wfSort = slot.getWf_sort();
        adInfo.validTime = slot.getValid_time();
        return adInfo;
    }
}
