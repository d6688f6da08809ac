/*
 * Bundle passed to each network's loadFullScreenAd and then to LoaderSupport.fullScreenLoaded or
 * fullScreenFailed; the strategy is assigned after construction because the strategy itself is
 * built from these params.
 */
package com.lannevel.union.sdk.ad;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.strategy.AdStrategy;

/**
 * The caller's side of a full-screen load: its listeners and the strategy that a failed load hands
 * back to.
 */
public final class AdLoadParams {

    public UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener;
    public UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener;
    /**
     * The platform that failed last; set by RewardVideoAdStrategy.
     */
    public String slotId;
    public AdStrategy strategy;
}
