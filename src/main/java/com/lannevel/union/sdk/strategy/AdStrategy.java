/*
 * Contract between the loaders and a slot's waterfall. When a draw or splash load fails, loaders
 * call isReady and then loadPlatform. Full-screen loads call onSuccess, or handleError followed by
 * onFailed.
 */
package com.lannevel.union.sdk.strategy;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * Backfill of one slot: after a platform failed, loads the next network for it.
 */
public interface AdStrategy {

    void loadPlatform(String platform);

    void loadSdk(String name, String platform);

    void onSuccess(Object object);

    void onFailed(String platform);

    void onBackupList(List<String> backupList, UnionRewardVideoAd rewardVideoAd);

    /**
     * True when nothing is left to try.
     */
    boolean isReady();

    /**
     * True when the error was handled here and the load ends.
     */
    boolean handleError(int code, String msg);

    void onCancel();
}
