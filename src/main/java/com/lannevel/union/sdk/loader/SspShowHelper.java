package com.lannevel.union.sdk.loader;

import android.app.Activity;

import com.baidu.mobads.sdk.api.BaiduAdLoader;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.SplashAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.ad.AdInfo;
import com.lannevel.union.sdk.ad.AdLoadParams;
import com.lannevel.union.sdk.ad.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.strategy.AdStrategy;
import com.lannevel.union.sdk.video.RewardChecker;

/**
 * The ssp loader (interaction, full-screen, splash) and the interstitial show. Interstitial and
 * splash events come to the load-time listener and are relayed to the wrapper.
 */
public final class SspShowHelper {

    private static final String SOURCE = "ssp";

    public static void loadInteractionAd(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener, AdStrategy strategy, String platform, boolean bidding) {
        BaiduAdLoader.loadExpressAd(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new BaiduAdLoader.ExpressAdListener() {
            @Override
            public void onExpressAdLoaded(ExpressResponse response) {
                AdInfo adInfo = newAdInfo(slot);
                adInfo.id = response.getId();
                adInfo.title = response.getTitle();
                listener.onLoad(new FullScreenVideoAdImpl(response, adInfo));
            }

            @Override
            public void onAdFailed(int code, String msg) {
                AdEventReporter.reportError(slot.getSlotId(), SOURCE, code, msg);
                listener.onError(code, msg);
            }
        });
    }

    public static void loadFullScreenAd(final UnionAdSlot slot, final AdLoadParams params) {
        BaiduAdLoader.loadInterstitialAd(slot.getUnitId(), new ExpressInterstitialAd.InterstitialAdListener() {
            FullScreenVideoAdImpl impl;

            @Override
            public void onAdLoaded(ExpressInterstitialAd ad) {
                AdInfo adInfo = newAdInfo(slot);
                adInfo.id = ad.getId();
                adInfo.title = ad.getTitle();
                adInfo.videoDuration = ad.getVideoDuration();
                impl = new FullScreenVideoAdImpl(adInfo, SOURCE);
                impl.sspInterstitialAd = ad;
                if (params.strategy != null) {
                    params.strategy.onSuccess(impl);
                } else if (params.rewardListener != null) {
                    params.rewardListener.onLoad(impl);
                }
            }

            @Override
            public void onAdFailed(int code, String msg) {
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
            public void onAdExposed() {
                impl.showTime = System.currentTimeMillis();
                AdEventReporter.reportShow(impl.getAdInfo());
                UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener l = impl.interactionListener;
                if (l != null) {
                    l.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                AdEventReporter.reportClick(impl.getAdInfo());
                UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener l = impl.interactionListener;
                if (l != null) {
                    l.onAdVideoBarClick();
                }
            }

            @Override
            public void onAdClose() {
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
                    l.onRewardVerify(f, 0, "");
                    l.onAdClose();
                }
            }
        });
    }

    public static void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdStrategy strategy, final String platform, long timeoutMs, boolean bidding) {
        BaiduAdLoader.loadSplashAd(slot.getUnitId(), new SplashAd.SplashAdListener() {
            FullScreenVideoAdImpl impl;

            @Override
            public void onAdLoaded(SplashAd ad) {
                AdInfo adInfo = newAdInfo(slot);
                adInfo.id = ad.getId();
                adInfo.title = ad.getTitle();
                impl = new FullScreenVideoAdImpl(adInfo, SOURCE);
                impl.sspSplashAd = ad;
                listener.onLoad(impl);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                AdEventReporter.reportError(slot.getSlotId(), SOURCE, code, msg);
                if (strategy != null && !strategy.isReady()) {
                    strategy.loadPlatform(platform);
                } else {
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onAdPresent() {
                AdEventReporter.reportShow(impl.getAdInfo());
                UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener l = impl.interactionListener;
                if (l != null) {
                    l.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                AdEventReporter.reportClick(impl.getAdInfo());
                UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener l = impl.interactionListener;
                if (l != null) {
                    l.onAdVideoBarClick();
                }
            }

            @Override
            public void onAdDismissed() {
                AdEventReporter.reportClose(impl.getAdInfo());
                UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener l = impl.interactionListener;
                if (l != null) {
                    l.onAdClose();
                    l.onRewardVerify(true, 0, "");
                }
                // The dialog's end signal.
                if (impl.renderListener != null) {
                    impl.renderListener.onRenderFail("ssp close");
                }
            }
        });
    }

    /**
     * Shows a loaded interstitial; one that is no longer ready is reported as a show failure.
     */
    public static void show(ExpressInterstitialAd ad, AdInfo adInfo, Activity activity) {
        if (ad.isReady()) {
            ad.show(activity);
        } else {
            AdEventReporter.reportShowFail(adInfo, SOURCE);
        }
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
