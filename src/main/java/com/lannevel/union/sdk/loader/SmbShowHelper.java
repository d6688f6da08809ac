package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.ad.AdInfo;
import com.lannevel.union.sdk.ad.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.strategy.AdStrategy;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.WindAdLoader;

/**
 * The smb splash loader. Splash events come to the load-time listener and are relayed to the
 * wrapper.
 */
public final class SmbShowHelper {

    private static final String SOURCE = "smb";

    public static void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdStrategy strategy, final String platform, long timeoutMs, boolean bidding) {
        WindAdLoader.loadSplashAd(slot.getUnitId(), new WindSplashAD.WindSplashADListener() {
            FullScreenVideoAdImpl impl;

            @Override
            public void onSplashAdLoadSuccess(WindSplashAD ad) {
                AdInfo adInfo = new AdInfo();
                adInfo.slotId = slot.getSlotId();
                adInfo.adSource = SOURCE;
                adInfo.cpm = slot.getCpm();
                adInfo.wfSort = slot.getWf_sort();
                adInfo.validTime = slot.getValid_time();
                adInfo.id = ad.getId();
                adInfo.title = ad.getTitle();
                impl = new FullScreenVideoAdImpl(adInfo, SOURCE);
                impl.smbSplashAd = ad;
                listener.onLoad(impl);
            }

            @Override
            public void onSplashAdLoadFail(int code, String msg) {
                AdEventReporter.reportError(slot.getSlotId(), SOURCE, code, msg);
                if (strategy != null && !strategy.isReady()) {
                    strategy.loadPlatform(platform);
                } else {
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onSplashAdShow() {
                AdEventReporter.reportShow(impl.getAdInfo());
                UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener l = impl.interactionListener;
                if (l != null) {
                    l.onAdShow();
                }
            }

            @Override
            public void onSplashAdClick() {
                AdEventReporter.reportClick(impl.getAdInfo());
                UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener l = impl.interactionListener;
                if (l != null) {
                    l.onAdVideoBarClick();
                }
            }

            @Override
            public void onSplashAdClose() {
                AdEventReporter.reportClose(impl.getAdInfo());
                UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener l = impl.interactionListener;
                if (l != null) {
                    l.onAdClose();
                    l.onRewardVerify(true, 0, "");
                }
                // The dialog's end signal.
                if (impl.renderListener != null) {
                    impl.renderListener.onRenderFail("smb close");
                }
            }
        });
    }
}
