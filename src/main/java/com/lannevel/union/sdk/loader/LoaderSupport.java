/*
 * Helpers shared by the per-network loaders. newAdInfo fills the AdInfo fields that come from the
 * slot. The load-result helpers send a loaded or failed ad either to the waterfall strategy or
 * straight to the caller's listener. The event relays report each show, click and close before
 * passing it to the wrapper's interaction listener. The wrapper's listeners (interactionListener,
 * renderListener) are read when each event fires, not at load time. showTime links
 * interstitialShown to interstitialClosed, which measures the watch from it.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.ad.AdInfo;
import com.lannevel.union.sdk.ad.AdLoadParams;
import com.lannevel.union.sdk.ad.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.strategy.AdStrategy;
import com.lannevel.union.sdk.video.RewardChecker;

/**
 * What the network loaders share: the AdInfo from the slot, the hand-over of a loaded or failed
 * load, and the relays of the load-time listener events to a wrapper's listeners and the reporter.
 */
final class LoaderSupport {

    /**
     * The AdInfo part that comes from the slot, for an ad of the given network.
     */
    static AdInfo newAdInfo(UnionAdSlot slot, String source) {
        // Only slot-level fields are set here; callers add the network's own id and title and, for
        // interstitials, the video duration.
        AdInfo adInfo = new AdInfo();
        adInfo.slotId = slot.getSlotId();
        adInfo.adSource = source;
        adInfo.cpm = slot.getCpm();
        adInfo.wfSort = slot.getWf_sort();
        adInfo.validTime = slot.getValid_time();
        return adInfo;
    }

    /**
     * A loaded full-screen ad goes to the strategy, or else to the reward listener.
     */
    static void fullScreenLoaded(AdLoadParams params, FullScreenVideoAdImpl impl) {
        // With a strategy present, the reward listener is never called here; the ad goes to the
        // strategy alone.
        if (params.strategy != null) {
            params.strategy.onSuccess(impl);
        } else if (params.rewardListener != null) {
            params.rewardListener.onLoad(impl);
        }
    }

    /**
     * A failed full-screen load: reported, then to the strategy, or else to the full-screen listener.
     */
    static void fullScreenFailed(UnionAdSlot slot, String source, AdLoadParams params, int code, String msg) {
        // Every failure is reported first, whoever handles it next.
        AdEventReporter.reportError(slot.getSlotId(), source, code, msg);
        AdStrategy strategy = params.strategy;
        if (strategy != null) {
            // onFailed only runs when handleError returns false, that is, when the strategy did
            // not end the load itself.
            if (!strategy.handleError(code, msg)) {
                strategy.onFailed(source);
            }
        } else if (params.fullScreenListener != null) {
            params.fullScreenListener.onError(code, msg);
        }
    }

    /**
     * A failed draw or splash load: reported, then handed back to the strategy (which loads
     * platform) when it is not ready. Returns false when the caller's listener gets the error.
     */
    static boolean handBack(UnionAdSlot slot, String source, int code, String msg, AdStrategy strategy, String platform) {
        AdEventReporter.reportError(slot.getSlotId(), source, code, msg);
        // isReady is true when nothing is left to try. A ready strategy, like a null one, leaves
        // the error to the caller: a present but exhausted strategy gives false, and the caller
        // calls listener.onError.
        if (strategy != null && !strategy.isReady()) {
            strategy.loadPlatform(platform);
            return true;
        }
        return false;
    }

    /**
     * The show is reported before the wrapper's listener runs; with no listener set, the report
     * still goes out.
     */
    static void adShown(FullScreenVideoAdImpl impl) {
        AdEventReporter.reportShow(impl.getAdInfo());
        if (impl.interactionListener != null) {
            impl.interactionListener.onAdShow();
        }
    }

    static void adClicked(FullScreenVideoAdImpl impl) {
        AdEventReporter.reportClick(impl.getAdInfo());
        if (impl.interactionListener != null) {
            impl.interactionListener.onAdVideoBarClick();
        }
    }

    /**
     * An interstitial is shown: its show time starts the watch.
     */
    static void interstitialShown(FullScreenVideoAdImpl impl) {
        // Must run before interstitialClosed, which subtracts this value from the close time.
        impl.showTime = System.currentTimeMillis();
        adShown(impl);
    }

    /**
     * An interstitial closed: the watch is reported and decides the reward verdict.
     */
    static void interstitialClosed(FullScreenVideoAdImpl impl) {
        AdInfo adInfo = impl.getAdInfo();
        // Watch time in milliseconds; for example, shown at 1,000 and closed at 16,000 gives
        // 15,000, which is both reported and passed to RewardChecker.
        long watch = System.currentTimeMillis() - impl.showTime;
        AdEventReporter.reportPlayDuration(adInfo, watch);
        AdEventReporter.reportClose(adInfo);
        boolean rewarded = RewardChecker.check(adInfo, watch);
        if (rewarded) {
            AdEventReporter.reportReward(adInfo);
        }
        // Tracker order is duration, close, then reward when granted; the listener hears the
        // verdict before the close.
        UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener = impl.interactionListener;
        if (listener != null) {
            BLogger.d("UAD_LOG", impl.adSource + " isReward:" + rewarded);
            listener.onRewardVerify(rewarded, 0, "");
            listener.onAdClose();
        }
    }

    /**
     * A splash always verifies as rewarded, with no watch time, before the close; endSignal then
     * ends any dialog showing it.
     */
    static void splashClosed(FullScreenVideoAdImpl impl) {
        AdEventReporter.reportClose(impl.getAdInfo());
        if (impl.interactionListener != null) {
            impl.interactionListener.onRewardVerify(true, 0, "");
            impl.interactionListener.onAdClose();
        }
        endSignal(impl);
    }

    /**
     * The dialog's end signal for a closed splash or feed ad.
     */
    static void endSignal(FullScreenVideoAdImpl impl) {
        // onRenderFail serves as the end signal, so FeedDialogUtils' render listener dismisses its
        // dialog; with no render listener attached, nothing happens.
        if (impl.renderListener != null) {
            impl.renderListener.onRenderFail(impl.adSource + " close");
        }
    }
}
