/*
 * Reward subtype of the full-screen ad, handed over through its own onLoad.
 */
package com.lannevel.union.sdk;

/**
 * A full-screen ad loaded for a reward slot.
 */
public interface UnionRewardVideoAd extends UnionFullScreenVideoAd {

    interface UnionRewardVideoAdListener {

        void onLoad(UnionRewardVideoAd ad);
    }
}
