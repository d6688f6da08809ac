/*
 * Common face of every full-screen style ad the loaders hand out: FullScreenVideoAdImpl wraps tt,
 * gdt and ks interstitial, splash and feed ads behind it, and the listener set here is what the
 * gdt relays call back into.
 */
package com.lannevel.union.sdk;

import android.app.Activity;

import com.lannevel.union.sdk.ad.AdInfo;

/**
 * A loaded full-screen ad of any network: shown once, with its events relayed to the caller.
 */
public interface UnionFullScreenVideoAd {

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    UnionFullScreenAdInteractionListener getAdInteractionListener();

    void setUnionFullScreenAdInteractionListener(UnionFullScreenAdInteractionListener listener);

    String getWfSort();

    void showFullScreenVideoAd(Activity activity);

    String getCacheTime();

    String source();

    String getCpm();

    String getId();

    boolean isApp();

    boolean isClose();

    boolean isValid();

    /**
     * The gdt relays null-check this listener before calling onVideoComplete, onAdClose or
     * onVideoError, so those events are dropped while it is unset.
     */
    interface UnionFullScreenAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    /**
     * Told when a full-screen load ends in an error with nothing left to try.
     */
    interface UnionFullScreenVideoAdListener {

        void onError(int code, String message);
    }
}
